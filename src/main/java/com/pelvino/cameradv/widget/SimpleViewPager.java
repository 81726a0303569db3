package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 是否可滑动的ViewPager
 */
public class SimpleViewPager extends ViewPager {
    /**
     * When false, swipes neither page nor get intercepted, but setCurrentItem still works.
     */
    private boolean scrollble;

    public SimpleViewPager(Context context) {
        super(context);
        scrollble = true;
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollble = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollble)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the children instead of starting a drag.
        if (!scrollble) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
