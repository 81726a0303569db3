/*
 * Registers window-insets listeners on API 35 and above so that a view's margins keep it clear of
 * the system navigation bar, and does nothing on older versions. Each listener rebuilds the
 * margins from the view's own padding plus the bottom system inset whenever insets are dispatched.
 * It then returns the insets unchanged. A later call on the same view replaces the listener set by
 * an earlier one.
 */
package com.pelvino.cameradv.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Android15Utils {
    //处理导航栏遮挡问题
    public static void setNaviBarCompat(View view) {
        // Level 35 is Android 15; below it no listener is set.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    //ui兼容代码，设置底部安全区域
                    int bottom = insets.getSystemWindowInsetBottom();
                    // The view's layout params must be MarginLayoutParams, or this cast throws a
                    // ClassCastException when insets arrive.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Margins are built from padding rather than from existing margins, so
                    // repeated dispatches do not add up. For example, a padding bottom of 16 px
                    // and a 48 px inset give a 64 px bottom margin.
                    marginLayoutParams.setMargins(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom() + bottom);
                    return insets;
                }
            });
        }
    }

    static public void setNaviBarCompatWithMargin(View view, final int dp) {
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    //ui兼容代码，设置底部安全区域
                    int bottom = insets.getSystemWindowInsetBottom();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // This adds an extra gap: a padding bottom of 16, an inset of 48 and a
                    // DUtils.dip2Px(dp) result of 24 give a bottom margin of 88.
                    marginLayoutParams.setMargins(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom() + bottom + DUtils.dip2Px(dp));
                    return insets;
                }
            });
        }
    }

    static public void setNaviBarCompatWithEndWithMargin(View view, final int dp) {
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    //ui兼容代码，按底部导航栏高度设置右侧安全区域
                    int bottom = insets.getSystemWindowInsetBottom();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // The bottom inset height goes into the right margin, and the bottom margin is
                    // just the padding. For example, a padding right of 0, an inset of 48 and 24
                    // from dip2Px give a right margin of 72.
                    marginLayoutParams.setMargins(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight() + bottom + DUtils.dip2Px(dp), v.getPaddingBottom());
                    return insets;
                }
            });
        }
    }
}
