/*
 * Callback for a connection attempt: a CameraInfoModel on success, no data on error.
 */
package com.pelvino.cameradv.core.callback;

import com.pelvino.cameradv.core.CameraInfoModel;

public interface OnConnectionCameraListener {

    public void onConnectionToCameraSuccess(CameraInfoModel info);
    public void onConnectionToCameraError();
}
