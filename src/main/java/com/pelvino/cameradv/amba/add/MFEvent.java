package com.pelvino.cameradv.amba.add;

/**
 * EventBus message between the iCatch screens: an id (310: the camera is gone, close the camera
 * screens) and an optional payload.
 */
public class MFEvent {
    public final int id;
    public final Object obj;

    public MFEvent(int id, Object obj) {
        this.id = id;
        this.obj = obj;
    }
}
