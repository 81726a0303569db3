/*
 * Turns each camera command into one boolean: every public method hands a name and a lambda to
 * call, which runs it, logs the result under that name and returns it. Only IchSocketException is
 * caught, so a lost link becomes false after an error log, while unchecked exceptions pass to the
 * caller. Event listeners are registered and removed by event id through the same path.
 */
package com.pelvino.cameradv.icatch.SdkApi;

import com.icatchtek.control.customer.ICatchCameraControl;
import com.icatchtek.control.customer.ICatchCameraListener;
import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.pelvino.cameradv.icatch.AppLog;

/**
 * Commands to the camera. Preview modes: 1 photo, 2 video, 3 time-lapse still, 4 time-lapse
 * video. A lost link is logged and reads as false.
 */
public class CameraAction {
    private static final String TAG = "CameraAction";
    private final ICatchCameraControl control;

    public CameraAction(ICatchCameraControl control) {
        this.control = control;
    }

    /**
     * The functional shape of an SDK command, declared so that lambdas and method references may
     * throw IchSocketException.
     */
    private interface Call {
        boolean run() throws IchSocketException;
    }

    /**
     * Both the logged name and the returned value come from here, so a command the camera reports
     * as failed and one that lost the link both give false; only the log tells them apart.
     */
    private boolean call(String name, Call call) {
        try {
            boolean ret = call.run();
            AppLog.i(TAG, name + " ret=" + ret);
            return ret;
        } catch (IchSocketException e) {
            AppLog.e(TAG, name + ": " + e.getMessage());
            return false;
        }
    }

    public boolean changePreviewMode(int previewMode) {
        return call("changePreviewMode " + previewMode, () -> control.changePreviewMode(previewMode));
    }

    public boolean startMovieRecord() {
        return call("startMovieRecord", control::startMovieRecord);
    }

    public boolean stopVideoCapture() {
        return call("stopVideoCapture", control::stopMovieRecord);
    }

    public boolean startTimeLapse() {
        return call("startTimeLapse", control::startTimeLapse);
    }

    public boolean stopTimeLapse() {
        return call("stopTimeLapse", control::stopTimeLapse);
    }

    public boolean triggerCapturePhoto() {
        return call("triggerCapturePhoto", control::triggerCapturePhoto);
    }

    public boolean formatStorage() {
        return call("formatStorage", control::formatStorage);
    }

    public boolean zoomIn() {
        // zoomIn and zoomOut return nothing, so true here means only that no socket exception was
        // thrown.
        return call("zoomIn", () -> {
            control.zoomIn();
            return true;
        });
    }

    public boolean zoomOut() {
        return call("zoomOut", () -> {
            control.zoomOut();
            return true;
        });
    }

    public boolean addEventListener(int eventId, ICatchCameraListener listener) {
        return call("addEventListener " + eventId, () -> control.addEventListener(eventId, listener));
    }

    public boolean delEventListener(int eventId, ICatchCameraListener listener) {
        return call("delEventListener " + eventId, () -> control.delEventListener(eventId, listener));
    }

    public boolean addCustomEventListener(int eventId, ICatchCameraListener listener) {
        return call("addCustomEventListener " + eventId, () -> control.addCustomEventListener(eventId, listener));
    }

    public boolean delCustomEventListener(int eventId, ICatchCameraListener listener) {
        return call("delCustomEventListener " + eventId, () -> control.delCustomEventListener(eventId, listener));
    }
}
