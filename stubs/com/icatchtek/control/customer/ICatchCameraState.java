package com.icatchtek.control.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;

/**
 * Stand-in for the iCatch SDK's state client (not the real SDK). getCameraMode: 3 photo, 1 video
 * idle, 17 recording, 9 / 7 time-lapse still idle / running, 10 / 8 time-lapse video idle /
 * running.
 */
public class ICatchCameraState {
    private final ICatchCameraSession session;

    ICatchCameraState(ICatchCameraSession session) {
        this.session = session;
    }

    public boolean isMovieRecording() throws IchSocketException {
        return session.camera().isRecording();
    }

    public boolean isTimeLapseVideoOn() throws IchSocketException {
        return session.camera().isTimeLapseOn(4);
    }

    public boolean isTimeLapseStillOn() throws IchSocketException {
        return session.camera().isTimeLapseOn(3);
    }

    public int getCameraMode() throws IchSocketException {
        return session.camera().getCameraMode();
    }
}
