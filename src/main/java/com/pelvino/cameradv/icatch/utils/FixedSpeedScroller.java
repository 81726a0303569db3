/*
 * Makes every scroll last mDuration ms, 250 unless setDuration changes it. Both startScroll
 * overloads go to the five-argument form with that duration.
 */
package com.pelvino.cameradv.icatch.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes always take mDuration ms.
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored, so a ViewPager's own timing is replaced as
        // well.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
