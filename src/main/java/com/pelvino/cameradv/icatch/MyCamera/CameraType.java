package com.pelvino.cameradv.icatch.MyCamera;

/**
 * How the iCatch camera is reached: over WiFi, or over USB (which streams a fixed format).
 */
public final class CameraType {
    public static final int WIFI_CAMERA = 1;
    public static final int USB_CAMERA = 2;

    private CameraType() {
    }
}
