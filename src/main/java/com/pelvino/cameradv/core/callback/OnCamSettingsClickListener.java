/*
 * Callback that reports a click in camera settings by its index.
 */
package com.pelvino.cameradv.core.callback;

public interface OnCamSettingsClickListener {
    public void onCamSettingsClick(int index);
}
