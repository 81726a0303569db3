package com.pelvino.cameradv.icatch;

import android.util.Log;

/**
 * Log helper of the iCatch code (and of the players and screens that borrowed it), over
 * android.util.Log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
