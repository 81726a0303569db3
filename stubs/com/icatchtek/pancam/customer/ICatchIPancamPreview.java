package com.icatchtek.pancam.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.icatchtek.reliant.customer.exception.IchStreamNotSupportException;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.icatchtek.reliant.customer.type.ICatchStreamParam;
import com.icatchtek.sim.SimCamera;

/**
 * Stand-in for the iCatch SDK's preview (not the real SDK): starts and stops the simulated
 * camera's stream. With rendering disabled the app pulls the frames itself with getNextVideoFrame.
 */
public class ICatchIPancamPreview {
    private final ICatchPancamSession session;
    private boolean renderEnabled = true;
    private boolean started;

    ICatchIPancamPreview(ICatchPancamSession session) {
        this.session = session;
    }

    public boolean start(ICatchStreamParam param, boolean enableAudio) throws IchSocketException, IchStreamNotSupportException {
        SimCamera camera = session.camera();
        if (camera == null) {
            throw new IchSocketException("camera not connected");
        }
        camera.startStream(param, enableAudio);
        started = true;
        return true;
    }

    public boolean stop() {
        SimCamera camera = session.camera();
        if (!started || camera == null) {
            started = false;
            return false;
        }
        started = false;
        return camera.stopStream();
    }

    public boolean disableRender() {
        renderEnabled = false;
        return true;
    }

    public boolean release() {
        stop();
        renderEnabled = true;
        return true;
    }

    /**
     * Waits for the next frame (one frame period) and copies it into buffer. False when no stream
     * runs or the buffer is too small.
     */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer) throws IchSocketException {
        SimCamera camera = session.camera();
        if (camera == null) {
            throw new IchSocketException("camera not connected");
        }
        if (!started || renderEnabled) {
            return false;
        }
        return camera.nextFrame(buffer);
    }
}
