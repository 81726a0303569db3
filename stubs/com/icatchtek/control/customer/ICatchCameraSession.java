package com.icatchtek.control.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.icatchtek.reliant.customer.transport.ICatchINETTransport;
import com.icatchtek.sim.SimCamera;

/**
 * Stand-in for the iCatch SDK's camera control session (not the real SDK): opened on a transport,
 * it reaches the simulated camera (SimCamera) and hands out the control, property, playback, state
 * and info clients. Every client call fails with IchSocketException once the session is destroyed
 * or the camera is off.
 */
public class ICatchCameraSession {
    private SimCamera camera;
    private boolean open;
    private final ICatchCameraControl control = new ICatchCameraControl(this);
    private final ICatchCameraProperty property = new ICatchCameraProperty(this);
    private final ICatchCameraPlayback playback = new ICatchCameraPlayback(this);
    private final ICatchCameraState state = new ICatchCameraState(this);
    private final ICatchCameraInfo info = new ICatchCameraInfo(this);

    public static ICatchCameraSession createSession() {
        return new ICatchCameraSession();
    }

    public boolean prepareSession(ICatchINETTransport transport) {
        SimCamera c = SimCamera.get();
        if (!c.openSession(transport.getIpAddress())) {
            return false;
        }
        camera = c;
        open = true;
        return true;
    }

    public boolean checkConnection() {
        return open && camera.isOn();
    }

    public boolean destroySession() {
        if (!open) {
            return false;
        }
        control.removeAllListeners();
        open = false;
        camera.closeSession();
        return true;
    }

    SimCamera camera() throws IchSocketException {
        if (!open || !camera.isOn()) {
            throw new IchSocketException("camera not connected");
        }
        return camera;
    }

    public ICatchCameraControl getControlClient() {
        return control;
    }

    public ICatchCameraProperty getPropertyClient() {
        return property;
    }

    public ICatchCameraPlayback getPlaybackClient() {
        return playback;
    }

    public ICatchCameraState getStateClient() {
        return state;
    }

    public ICatchCameraInfo getInfoClient() {
        return info;
    }
}
