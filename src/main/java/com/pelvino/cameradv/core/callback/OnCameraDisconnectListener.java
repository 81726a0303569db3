/*
 * Callback with one method, called when a camera disconnects.
 */
package com.pelvino.cameradv.core.callback;

public interface OnCameraDisconnectListener {
    public void onCameraDisconnect();
}
