package com.pelvino.cameradv.utils;

import android.content.res.Resources;

/**
 * Unit conversion with the screen density of the system resources, so no Context is needed.
 */
public class DUtils {

    public static int dip2Px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
