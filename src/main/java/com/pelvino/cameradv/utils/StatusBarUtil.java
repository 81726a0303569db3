package com.pelvino.cameradv.utils;

import android.app.Activity;
import android.view.View;

/**
 * Same helpers as BarUtils under the name some screens use.
 */
public class StatusBarUtil {

    public static void setNavBarColor(Activity activity, int color) {
        BarUtils.setNavBarColor(activity, color);
    }

    public static void addMarginTopEqualStatusBarHeight(View view) {
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }
}
