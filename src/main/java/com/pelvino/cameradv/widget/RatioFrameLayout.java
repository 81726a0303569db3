/*
 * Measures a FrameLayout so that its width and height keep a fixed ratio, 16:9 by default. One
 * side is taken from an EXACTLY measure spec, and the other is derived from mShowRatio. mRelative
 * chooses which side drives the size. In any other case the normal FrameLayout measuring applies.
 * Children are forced to fill the inner area left after padding.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按比例测量的FrameLayout，默认16:9
 */
public class RatioFrameLayout extends FrameLayout {
    /**
     * RELATIVE_NONE matches neither branch of onMeasure, so it always uses the normal FrameLayout
     * measuring.
     */
    public static final int RELATIVE_NONE = -1, RELATIVE_WIDTH = 0, RELATIVE_HEIGHT = 1;
    public int mRelative = RELATIVE_WIDTH;
    /**
     * The ratio is width divided by height. Values at or near zero would make the derived height
     * huge or invalid in onMeasure.
     */
    public float mShowRatio = 16.0f / 9.0f;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowRatio(float ratio){
        mShowRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(widthMode == MeasureSpec.EXACTLY && mRelative == RELATIVE_WIDTH){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds to the nearest pixel. For example, a width of 1080 at 16/9 gives 1080 /
            // 1.7778 = 607.5, plus 0.5 = 608.
            int height = (int)((float)width / mShowRatio + 0.5f);
            int target_width = width - getPaddingLeft() - getPaddingRight();
            int target_height = height - getPaddingTop() - getPaddingBottom();
            setMeasuredDimension(width, height);
            measureChildren(MeasureSpec.makeMeasureSpec(target_width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(target_height, MeasureSpec.EXACTLY));
        }else if(heightMode == MeasureSpec.EXACTLY && mRelative == RELATIVE_HEIGHT){
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // For example, a height of 608 at 16/9 gives 1080.9 + 0.5 = 1081.4, which truncates to
            // 1081.
            int width = (int)((float)height * mShowRatio + 0.5f);
            int target_width = width - getPaddingLeft() - getPaddingRight();
            int target_height = height - getPaddingTop() - getPaddingBottom();
            setMeasuredDimension(width, height);
            // Each child gets an EXACTLY spec for the padded inner box, so child layout_width and
            // layout_height values are ignored here.
            measureChildren(MeasureSpec.makeMeasureSpec(target_width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(target_height, MeasureSpec.EXACTLY));
        }else
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public void setRelative(int relative){
        mRelative = relative;
    }
}
