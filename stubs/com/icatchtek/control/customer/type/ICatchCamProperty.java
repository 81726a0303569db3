package com.icatchtek.control.customer.type;

/**
 * Stand-in for the iCatch SDK's property ids (not the real SDK), standard and vendor ones, as this
 * stand-in's camera knows them. Values of sizes and the stream description are strings; all others
 * are ints (delays and lengths in the unit their name gives).
 */
public final class ICatchCamProperty {
    public static final int ICH_CAM_CAP_BATTERY_LEVEL = 0x5001;          // 20481, percent
    public static final int ICH_CAM_CAP_IMAGE_SIZE = 0x5003;             // "4000x3000"
    public static final int ICH_CAM_CAP_WHITE_BALANCE = 0x5005;
    public static final int ICH_CAM_CAP_CAPTURE_DELAY = 0x5012;          // 20498, ms
    public static final int ICH_CAM_CAP_DIGITAL_ZOOM = 0x5016;           // ratio x 10
    public static final int ICH_CAM_CAP_BURST_NUMBER = 0x5018;           // 1 off, 2: 3, 3: 5, 4: 10 shots
    public static final int ICH_CAM_CAP_DATE_STAMP = 0xD604;
    public static final int ICH_CAM_CAP_VIDEO_SIZE = 0xD605;             // "1920x1080 30"
    public static final int ICH_CAM_CAP_LIGHT_FREQUENCY = 0xD606;
    public static final int ICH_CAM_CAP_TIMELAPSE_STILL_INTERVAL = 0xD7A0; // s, 0 off
    public static final int ICH_CAM_CAP_TIMELAPSE_VIDEO_INTERVAL = 0xD7A1; // s
    public static final int ICH_CAM_CAP_TIMELAPSE_DURATION = 0xD7A2;     // min, 0 unlimited
    public static final int ICH_CAM_CAP_TIMELAPSE_MODE = 0xD7A3;         // 0 still, 1 video
    public static final int ICH_CAM_CAP_SLOW_MOTION = 0xD7A4;
    public static final int ICH_CAM_CAP_UPSIDE = 0xD7A5;
    public static final int ICH_CAM_CAP_EXPOSURE_COMPENSATION = 0xD7A6;
    public static final int ICH_CAM_CAP_VIDEO_FILE_LENGTH = 0xD7A7;      // s, 0 unlimited
    public static final int ICH_CAM_CAP_SCREEN_SAVER = 0xD7A8;           // s, 0 off
    public static final int ICH_CAM_CAP_AUTO_POWER_OFF = 0xD7A9;         // s, 0 off
    public static final int ICH_CAM_CAP_FAST_MOTION_MOVIE = 0xD7AA;
    public static final int ICH_CAM_CAP_EIS = 0xD7AB;
    public static final int ICH_CAM_CAP_WIDE_DYNAMIC = 0xD7AC;
    public static final int ICH_CAM_CAP_MICROPHONE = 0xD7AD;
    public static final int ICH_CAM_CAP_STREAM_INFO = 0xD7AE;            // "H264?W=1280&H=720&BR=4000000&FPS=30"
    public static final int ICH_CAM_CAP_LDC = 0xD7AF;
    public static final int ICH_CAM_CAP_ISO = 0xD7B0;
    public static final int ICH_CAM_CAP_BEEP = 0xD7B1;
    public static final int ICH_CAM_CAP_FOV = 0xD7B2;
    public static final int ICH_CAM_CAP_VIDEO_QUALITY = 0xD7B3;
    public static final int ICH_CAM_CAP_ACUTANCE = 0xD7B4;
    public static final int ICH_CAM_CAP_EFFECT = 0xD7B5;
    public static final int ICH_CAM_CAP_AE_METER = 0xD7B6;
    public static final int ICH_CAM_CAP_LONG_EXPOSURE = 0xD7B7;
    public static final int ICH_CAM_CAP_IMAGE_QUALITY = 0xD7B8;
    public static final int ICH_CAM_CAP_REMOTE_CAPTURE = 0xD7F0;         // 55280, present when the app may capture
    public static final int ICH_CAM_CAP_POWER_OFF = 0xD7FA;              // write 1: the camera turns off
    public static final int ICH_CAM_CAP_RESET_SETTINGS = 0xD7FB;         // write 1: settings to defaults
    public static final int ICH_CAM_CAP_RECORDING_TIME = 0xD7FD;         // 55293, s recorded so far

    private ICatchCamProperty() {
    }
}
