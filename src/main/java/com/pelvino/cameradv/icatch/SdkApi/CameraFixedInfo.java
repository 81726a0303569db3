/*
 * Reads the product name and firmware version once, in the constructor, and returns the stored
 * strings afterward; a socket error is logged and leaves the fields at their initial values.
 */
package com.pelvino.cameradv.icatch.SdkApi;

import com.icatchtek.control.customer.ICatchCameraInfo;
import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.pelvino.cameradv.icatch.AppLog;

/**
 * The camera's product name and firmware version, read once at connection.
 */
public class CameraFixedInfo {
    private String cameraName = "";
    private String cameraVersion = "";

    public CameraFixedInfo(ICatchCameraInfo info) {
        try {
            cameraName = info.getCameraProductName();
            // Read after the name, so a failure here keeps the name already read.
            cameraVersion = info.getCameraFWVersion();
        } catch (IchSocketException e) {
            AppLog.e("CameraFixedInfo", e.getMessage());
        }
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraVersion() {
        return cameraVersion;
    }
}
