/*
 * Receives each non-null reply passed to LYCameraProtocol.onCallbackComplete.
 */
package com.pelvino.cameradv.ly;

/**
 * response callback interface.
 */

public interface ResponseCallback {

    void onResponseCallback(LYCamResponse response);

}
