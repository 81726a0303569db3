package com.pelvino.cameradv.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvino.cameradv.core.callback.CamHandlerMessageCallback;

/**
 * Brings a camera's events onto the main thread. A lost connection goes to the camera's
 * listeners; any other message goes to the camera when it is a CamHandlerMessageCallback.
 */
public class CameraHandler extends Handler {

    public static final int MSG_LOST_CONNECTION = 0x10;

    private final SJCamera mCamera;

    public CameraHandler(SJCamera camera) {
        super(Looper.getMainLooper());
        this.mCamera = camera;
    }

    /** Reports, on the main thread, that the camera dropped the connection. */
    public void syncCameraLostConnection() {
        sendEmptyMessage(MSG_LOST_CONNECTION);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOST_CONNECTION) {
            mCamera.notifyCameraLostConnection();
        } else if (mCamera instanceof CamHandlerMessageCallback) {
            ((CamHandlerMessageCallback) mCamera).camHandlerMessage(mCamera, msg);
        }
    }
}
