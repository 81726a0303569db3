/*
 * Callback with a single no-argument method, onRefreshCameraConfig.
 */
package com.pelvino.cameradv.core.callback;

public interface OnRefreshCameraConfigListener {
    public void onRefreshCameraConfig();
}
