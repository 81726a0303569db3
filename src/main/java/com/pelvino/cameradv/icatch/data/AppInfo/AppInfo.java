package com.pelvino.cameradv.icatch.data.AppInfo;

/**
 * App-wide switches of the iCatch preview: audio off, rendering by the SDK (panorama render)
 * instead of the app's own frame drawing, and dumping the transport stream.
 */
public final class AppInfo {
    public static boolean disableAudio = false;
    public static boolean enableRender = false;
    public static boolean enableDumpVideo = false;

    private AppInfo() {
    }
}
