package com.icatchtek.control.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;

/**
 * Stand-in for the iCatch SDK's info client (not the real SDK): product name and firmware version
 * of the simulated camera.
 */
public class ICatchCameraInfo {
    private final ICatchCameraSession session;

    ICatchCameraInfo(ICatchCameraSession session) {
        this.session = session;
    }

    public String getCameraProductName() throws IchSocketException {
        return session.camera().getProductName();
    }

    public String getCameraFWVersion() throws IchSocketException {
        return session.camera().getFirmwareVersion();
    }
}
