package com.icatchtek.pancam.customer;

import com.icatchtek.reliant.customer.transport.ICatchINETTransport;
import com.icatchtek.sim.SimCamera;

/**
 * Stand-in for the iCatch SDK's preview session (not the real SDK): opened on a transport, it
 * hands out the preview of the simulated camera.
 */
public class ICatchPancamSession {
    private SimCamera camera;
    private boolean open;
    private ICatchIPancamPreview preview;

    public static ICatchPancamSession createSession() {
        return new ICatchPancamSession();
    }

    public boolean prepareSession(ICatchINETTransport transport) {
        SimCamera c = SimCamera.get();
        if (!c.isOn()) {
            return false;
        }
        camera = c;
        open = true;
        preview = new ICatchIPancamPreview(this);
        return true;
    }

    SimCamera camera() {
        return open && camera.isOn() ? camera : null;
    }

    public ICatchIPancamPreview getPreview() {
        return preview;
    }

    public boolean destroySession() {
        if (!open) {
            return false;
        }
        preview.stop();
        open = false;
        return true;
    }
}
