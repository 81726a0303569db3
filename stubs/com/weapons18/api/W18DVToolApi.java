package com.weapons18.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the AllWinner camera SDK's W18DVToolApi, not the real thing: it simulates one
 * camera. searchDevice() finds it and says so the way the SDK does, through the app broadcast
 * "W18RTNMSG" whose extra "rtnMsg" is the JSON {"type":53000}. The camera's memory card is the
 * folder w18dv_card in the app's files folder: deleteDevFile("/DCIM/a.jpg") deletes
 * w18dv_card/DCIM/a.jpg and returns 0, or -1 when no camera is connected or no such file is there.
 */
public class W18DVToolApi {

    public static final String ACTION_RTN_MSG = "W18RTNMSG";
    public static final String EXTRA_RTN_MSG = "rtnMsg";
    public static final int MSG_CONNECTED = 53000;

    private static Context sContext;
    private static volatile boolean sConnected;

    /** Starts the SDK; no camera is connected yet. */
    public static void initTool(Context context) {
        sContext = context.getApplicationContext();
        sConnected = false;
    }

    /** Looks for the camera; the answer comes later, on the main thread, as a broadcast. */
    public static void searchDevice() {
        final Context context = sContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sConnected = true;
                Intent intent = new Intent(ACTION_RTN_MSG);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_RTN_MSG, "{\"type\":" + MSG_CONNECTED + "}");
                context.sendBroadcast(intent);
            }
        });
    }

    public static boolean isDeviceConnected() {
        return sConnected;
    }

    /** Deletes a file on the camera's card; 0 when deleted. */
    public static int deleteDevFile(String path) {
        if (!sConnected || path == null) {
            return -1;
        }
        try {
            File card = new File(sContext.getFilesDir(), "w18dv_card").getCanonicalFile();
            File file = new File(card, path).getCanonicalFile();
            if (!file.getPath().startsWith(card.getPath() + File.separator) || !file.isFile()) {
                return -1;
            }
            return file.delete() ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }
}
