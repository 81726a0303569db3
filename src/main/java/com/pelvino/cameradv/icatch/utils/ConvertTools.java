package com.pelvino.cameradv.icatch.utils;

import java.util.Locale;

/**
 * Time texts of the preview screen.
 */
public class ConvertTools {
    /** 3725 gives "01:02:05". */
    public static String secondsToHours(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Under an hour "mm:ss" (125 gives "02:05"), else "hh:mm:ss". Negative counts as 0. */
    public static String secondsToMinuteOrHours(int seconds) {
        seconds = Math.max(0, seconds);
        if (seconds < 3600) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return secondsToHours(seconds);
    }
}
