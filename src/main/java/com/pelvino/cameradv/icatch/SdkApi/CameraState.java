/*
 * Wraps the SDK state client; each query catches IchSocketException, logs it and falls back to
 * false or, for getCurrentMode, -1. A false therefore means either that the camera is not in that
 * state or that the link is lost; only the log tells them apart.
 */
package com.pelvino.cameradv.icatch.SdkApi;

import com.icatchtek.control.customer.ICatchCameraState;
import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.pelvino.cameradv.icatch.AppLog;

/**
 * What the camera is doing. getCurrentMode: 3 photo, 1 video, 17 recording, 9 / 7 time-lapse still
 * idle / running, 10 / 8 time-lapse video idle / running; -1 when the link is lost.
 */
public class CameraState {
    private static final String TAG = "CameraState";
    private final ICatchCameraState state;

    public CameraState(ICatchCameraState state) {
        this.state = state;
    }

    /**
     * Each of the three state checks asks the camera again on every call.
     */
    public boolean isMovieRecording() {
        try {
            return state.isMovieRecording();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "isMovieRecording: " + e.getMessage());
            return false;
        }
    }

    public boolean isTimeLapseVideoOn() {
        try {
            return state.isTimeLapseVideoOn();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "isTimeLapseVideoOn: " + e.getMessage());
            return false;
        }
    }

    public boolean isTimeLapseStillOn() {
        try {
            return state.isTimeLapseStillOn();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "isTimeLapseStillOn: " + e.getMessage());
            return false;
        }
    }

    public int getCurrentMode() {
        try {
            // Returns the SDK's mode code unchanged; -1 is this wrapper's own fallback and is not
            // among the listed codes.
            return state.getCameraMode();
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getCurrentMode: " + e.getMessage());
            return -1;
        }
    }
}
