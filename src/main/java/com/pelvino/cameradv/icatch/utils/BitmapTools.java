package com.pelvino.cameradv.icatch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures sent by the camera.
 */
public class BitmapTools {
    /**
     * Decodes data at the largest power-of-two reduction that keeps it at least reqWidth x
     * reqHeight; null when data is no picture.
     */
    public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
