/*
 * Wraps the SDK property client and control client behind calls that do not throw
 * IchSocketException: each one catches it, logs the property id and returns a fallback. Generic
 * int and string get, set and list methods sit at the bottom. Named helpers such as stream info,
 * power off, reset, capture delay, recording time, battery and zoom build on them with a fixed
 * ICatchCamProperty id. Card presence and the storage figures go through the control client
 * instead. Every call goes to the SDK again; nothing is cached.
 */
package com.pelvino.cameradv.icatch.SdkApi;

import com.icatchtek.control.customer.ICatchCameraControl;
import com.icatchtek.control.customer.ICatchCameraProperty;
import com.icatchtek.control.customer.type.ICatchCamProperty;
import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.pelvino.cameradv.icatch.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's properties and storage figures. A lost link is logged and reads as false, -1, null
 * or an empty list.
 */
public class CameraProperties {
    private static final String TAG = "CameraProperties";
    private final ICatchCameraProperty property;
    private final ICatchCameraControl control;

    public CameraProperties(ICatchCameraProperty property, ICatchCameraControl control) {
        this.property = property;
        this.control = control;
    }

    /**
     * Fetches the whole supported-property list on every call, then checks whether it contains the
     * boxed id.
     */
    public boolean hasFunction(int propertyId) {
        try {
            return property.getSupportedProperties().contains(propertyId);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "hasFunction " + propertyId + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns -1 on a lost link; getCurrentCaptureDelay, getVideoRecordingTime and
     * getBatteryElectric pass it on unchanged, and getCurrentZoomRatio turns it into -0.1.
     */
    public int getCurrentPropertyValue(int propertyId) {
        try {
            return property.getCurrentPropertyValue(propertyId);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getCurrentPropertyValue " + propertyId + ": " + e.getMessage());
            return -1;
        }
    }

    public boolean setPropertyValue(int propertyId, int value) {
        try {
            return property.setPropertyValue(propertyId, value);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "setPropertyValue " + propertyId + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns an empty list on failure, so callers that loop over it, such as getMaxZoomRatio, see
     * no choices.
     */
    public List<Integer> getSupportedPropertyValues(int propertyId) {
        try {
            return property.getSupportedPropertyValues(propertyId);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getSupportedPropertyValues " + propertyId + ": " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Returns null on failure, which PropertyTypeString.label shows as an empty string.
     */
    public String getCurrentStringPropertyValue(int propertyId) {
        try {
            return property.getCurrentStringPropertyValue(propertyId);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getCurrentStringPropertyValue " + propertyId + ": " + e.getMessage());
            return null;
        }
    }

    public boolean setStringPropertyValue(int propertyId, String value) {
        try {
            return property.setStringPropertyValue(propertyId, value);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "setStringPropertyValue " + propertyId + ": " + e.getMessage());
            return false;
        }
    }

    public List<String> getSupportedStringPropertyValues(int propertyId) {
        try {
            return property.getSupportedStringPropertyValues(propertyId);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getSupportedStringPropertyValues " + propertyId + ": " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /** Stream description ("H264?W=..&H=..&BR=..&FPS=.."), or null when the camera has none. */
    public String getCurrentStreamInfo() {
        // Makes two SDK calls, a capability check and then the string read; null comes from either
        // an unsupported property or a failed read.
        if (!hasFunction(ICatchCamProperty.ICH_CAM_CAP_STREAM_INFO)) {
            return null;
        }
        return getCurrentStringPropertyValue(ICatchCamProperty.ICH_CAM_CAP_STREAM_INFO);
    }

    /**
     * Power off and reset are triggered by writing 1 to their property; the result is that of
     * setPropertyValue.
     */
    public boolean turnOff() {
        return setPropertyValue(ICatchCamProperty.ICH_CAM_CAP_POWER_OFF, 1);
    }

    public boolean resetCamera() {
        return setPropertyValue(ICatchCamProperty.ICH_CAM_CAP_RESET_SETTINGS, 1);
    }

    public boolean isSDCardExist() {
        try {
            return control.isSDCardExist();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "isSDCardExist: " + e.getMessage());
            return false;
        }
    }

    /** Seconds of video the card still holds. */
    public int getRecordingRemainTime() {
        // Unlike the property reads, the storage figures fall back to 0, not -1, when the link is
        // lost.
        try {
            return control.getRemainRecordingTime();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getRecordingRemainTime: " + e.getMessage());
            return 0;
        }
    }

    public int getRemainImageNum() {
        try {
            return control.getFreeSpaceInImages();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getRemainImageNum: " + e.getMessage());
            return 0;
        }
    }

    /** Capture delay in ms. */
    public int getCurrentCaptureDelay() {
        return getCurrentPropertyValue(ICatchCamProperty.ICH_CAM_CAP_CAPTURE_DELAY);
    }

    /** Seconds recorded so far by the running recording or time-lapse. */
    public int getVideoRecordingTime() {
        return getCurrentPropertyValue(ICatchCamProperty.ICH_CAM_CAP_RECORDING_TIME);
    }

    /** Battery level in percent. */
    public int getBatteryElectric() {
        return getCurrentPropertyValue(ICatchCamProperty.ICH_CAM_CAP_BATTERY_LEVEL);
    }

    /** Largest zoom ratio (the zoom property counts tenths). */
    public int getMaxZoomRatio() {
        // Starts at 10 so the result is at least 1, even for an empty list; integer division drops
        // the tenths, e.g. supported values 10, 20, 35 give a max of 35 and a ratio of 3.
        int max = 10;
        for (int v : getSupportedPropertyValues(ICatchCamProperty.ICH_CAM_CAP_DIGITAL_ZOOM)) {
            max = Math.max(max, v);
        }
        return max / 10;
    }

    public float getCurrentZoomRatio() {
        // Float division keeps the tenths: a value of 25 gives 2.5.
        return getCurrentPropertyValue(ICatchCamProperty.ICH_CAM_CAP_DIGITAL_ZOOM) / 10f;
    }
}
