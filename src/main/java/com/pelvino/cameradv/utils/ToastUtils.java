/*
 * Shows toasts from any thread. Every overload ends in one routine that drops a null context or
 * message. On the main thread it shows the toast at once; on any other thread it posts the toast
 * to a main-looper Handler.
 */
package com.pelvino.cameradv.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short and long toasts. Callers on other threads (camera and download callbacks) are moved to
 * the main thread.
 */
public class ToastUtils {

    /**
     * Built on the main looper when the class loads, so anything posted here runs on the UI
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A null context returns before getString, which would need a context.
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    private static void showToast(final Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        // Toast needs a Looper on the calling thread, so a call from a worker thread is handed to
        // the main thread instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
