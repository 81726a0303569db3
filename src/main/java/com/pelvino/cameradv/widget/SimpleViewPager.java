/*
 * A ViewPager whose swiping can be turned off. While scrollable is false, both touch handlers
 * return false before the pager logic runs. The pager neither intercepts nor handles drags, but
 * child pages still receive touches.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 是否可滑动的ViewPager
 */
public class SimpleViewPager extends ViewPager {
    private boolean scrollable;

    public SimpleViewPager(Context context) {
        super(context);
        scrollable = true;
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event; the current page stays where it is.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
