package app.thumbnail;

import android.util.Log;

/**
 * Debug logging for the thumbnail tasks, switched off with ENABLED.
 */
public class DebugLog {
    public static boolean ENABLED = true;

    public static void d(String tag, String msg) {
        if (ENABLED) {
            Log.d(tag, msg);
        }
    }
}
