package com.pelvino.cameradv.utils;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class Tools {
    /** dp to pixels at the context's density, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
