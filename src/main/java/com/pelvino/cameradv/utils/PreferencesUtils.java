/*
 * Reads and writes single values in one private SharedPreferences file, which each call opens
 * again by name.
 */
package com.pelvino.cameradv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags (CONNECT_CAMERA, PrivacyDialog, SHOW_SCAN_TIPS, the last WiFi SSID and password)
 * kept in one private preferences file.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "cameradv_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default comes back when the key has never been written.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously and returns whether the value reached storage, so the
        // result is a real success flag, but it blocks the calling thread until the write is done.
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }
}
