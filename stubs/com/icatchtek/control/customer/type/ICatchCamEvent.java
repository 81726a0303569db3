package com.icatchtek.control.customer.type;

/**
 * Stand-in for the iCatch SDK's ICatchCamEvent (not the real SDK): an event id and its value.
 */
public class ICatchCamEvent {
    private final int eventID;
    private final int intValue1;

    public ICatchCamEvent(int eventID, int intValue1) {
        this.eventID = eventID;
        this.intValue1 = intValue1;
    }

    public int getEventID() {
        return eventID;
    }

    public int getIntValue1() {
        return intValue1;
    }
}
