/*
 * Forwards each call through the session to the simulated camera; the session throws
 * IchSocketException once it is destroyed or the camera is off. The add methods always return true
 * and remember each registration, so that removeAllListeners, called when the session is
 * destroyed, can detach them. Zoom moves the camera's digital zoom one unit per call.
 */
package com.icatchtek.control.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iCatch SDK's control client (not the real SDK): capture, recording, time-lapse,
 * preview mode, storage, zoom and event listeners of the simulated camera.
 */
public class ICatchCameraControl {
    private final ICatchCameraSession session;
    private final List<Object[]> registered = new ArrayList<>();

    ICatchCameraControl(ICatchCameraSession session) {
        this.session = session;
    }

    public boolean triggerCapturePhoto() throws IchSocketException {
        return session.camera().triggerCapturePhoto();
    }

    public boolean startMovieRecord() throws IchSocketException {
        return session.camera().startMovieRecord();
    }

    public boolean stopMovieRecord() throws IchSocketException {
        return session.camera().stopMovieRecord();
    }

    public boolean startTimeLapse() throws IchSocketException {
        return session.camera().startTimeLapse();
    }

    public boolean stopTimeLapse() throws IchSocketException {
        return session.camera().stopTimeLapse();
    }

    public boolean changePreviewMode(int previewMode) throws IchSocketException {
        return session.camera().changePreviewMode(previewMode);
    }

    public boolean formatStorage() throws IchSocketException {
        return session.camera().formatStorage();
    }

    public boolean isSDCardExist() throws IchSocketException {
        return session.camera().isSdCardIn();
    }

    public int getFreeSpaceInImages() throws IchSocketException {
        return session.camera().getFreeSpaceInImages();
    }

    public int getRemainRecordingTime() throws IchSocketException {
        return session.camera().getRemainRecordingTime();
    }

    public void zoomIn() throws IchSocketException {
        session.camera().zoom(1);
    }

    public void zoomOut() throws IchSocketException {
        session.camera().zoom(-1);
    }

    public boolean addEventListener(int eventId, ICatchCameraListener listener) throws IchSocketException {
        session.camera().addListener(false, eventId, listener);
        synchronized (registered) {
            registered.add(new Object[]{false, eventId, listener});
        }
        return true;
    }

    public boolean delEventListener(int eventId, ICatchCameraListener listener) throws IchSocketException {
        return session.camera().removeListener(false, eventId, listener);
    }

    public boolean addCustomEventListener(int eventId, ICatchCameraListener listener) throws IchSocketException {
        session.camera().addListener(true, eventId, listener);
        synchronized (registered) {
            registered.add(new Object[]{true, eventId, listener});
        }
        return true;
    }

    public boolean delCustomEventListener(int eventId, ICatchCameraListener listener) throws IchSocketException {
        return session.camera().removeListener(true, eventId, listener);
    }

    void removeAllListeners() {
        synchronized (registered) {
            for (Object[] r : registered) {
                try {
                    session.camera().removeListener((Boolean) r[0], (Integer) r[1], (ICatchCameraListener) r[2]);
                } catch (IchSocketException ignored) {
                    // the camera is off: its listeners went with it
                }
            }
            registered.clear();
        }
    }
}
