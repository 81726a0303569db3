package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of choices in activity_new_camera_control (id picker). The code calls none of
 * its own members; it scrolls its content sideways.
 */
public class HorizontalPicker extends HorizontalScrollView {

    public HorizontalPicker(Context context) {
        super(context);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
