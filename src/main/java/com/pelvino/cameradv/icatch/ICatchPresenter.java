package com.pelvino.cameradv.icatch;

import android.app.Activity;

import com.icatchtek.control.customer.type.ICatchCamEventID;
import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.CameraType;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.data.GlobalApp.GlobalInfo;
import com.pelvino.cameradv.utils.PelviNoTools;

/**
 * Connects to an iCatch camera through its SDK, off the UI thread. On success the camera becomes
 * the current one (CameraManager and GlobalInfo, which then follows its card and time-lapse-stop
 * events) and the listener gets, on the UI thread, a CameraInfoModel with the model "ICatch";
 * otherwise its error callback.
 */
public class ICatchPresenter {
    private static final String TAG = "ICatchPresenter";
    private final Activity activity;
    private final OnConnectionCameraListener listener;

    public ICatchPresenter(Activity activity, OnConnectionCameraListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** ip is the camera's address as the WiFi names it, name its SSID. */
    public void beginConnectCamera(String ip, String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyCamera camera = new MyCamera(CameraType.WIFI_CAMERA, name, PelviNoTools.cameraHost(ip));
                if (!camera.connect()) {
                    AppLog.e(TAG, "connect " + name + " failed");
                    listener.onConnectionToCameraError();
                    return;
                }
                CameraManager.getInstance().setCurCamera(camera);
                GlobalInfo globalInfo = GlobalInfo.getInstance();
                globalInfo.setCurrentCamera(camera);
                globalInfo.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_SDCARD_IN);
                globalInfo.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_SDCARD_OUT);
                globalInfo.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_TIMELAPSE_STOP);
                CameraInfoModel info = new CameraInfoModel("ICatch");
                info.setFirVersion(camera.getCameraFixedInfo().getCameraVersion());
                activity.runOnUiThread(() -> listener.onConnectionToCameraSuccess(info));
            }
        }, "ICatchConnect").start();
    }
}
