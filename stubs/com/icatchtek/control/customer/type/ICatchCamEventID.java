package com.icatchtek.control.customer.type;

/**
 * Stand-in for the iCatch SDK's camera event ids (not the real SDK): the ids this stand-in's camera
 * sends and the app listens for.
 */
public final class ICatchCamEventID {
    public static final int ICH_CAM_EVENT_BATTERY_LEVEL_CHANGED = 1;
    public static final int ICH_CAM_EVENT_SDCARD_FULL = 17;
    public static final int ICH_CAM_EVENT_SDCARD_IN = 19;
    public static final int ICH_CAM_EVENT_SDCARD_OUT = 20;
    public static final int ICH_CAM_EVENT_CAPTURE_COMPLETE = 33;
    public static final int ICH_CAM_EVENT_VIDEO_OFF = 34;
    public static final int ICH_CAM_EVENT_CAPTURE_START = 35;
    public static final int ICH_CAM_EVENT_VIDEO_ON = 36;
    public static final int ICH_CAM_EVENT_TIMELAPSE_STOP = 74;
    public static final int ICH_CAM_EVENT_FILE_ADDED = 81;
    public static final int ICH_CAM_EVENT_CONNECTION_DISCONNECTED = 82;
    public static final int ICH_CAM_EVENT_VIDEO_RECORDING_TIME = 103;

    private ICatchCamEventID() {
    }
}
