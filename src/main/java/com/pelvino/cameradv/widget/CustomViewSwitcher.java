/*
 * Shows exactly one child of this frame layout at a time, chosen by child index. After inflation
 * every child is hidden and the first one is shown, and switchChildView repeats that
 * hide-then-show step for any index.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @Description:通过设置者标签切换View显示
 */
public class CustomViewSwitcher extends FrameLayout {

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewSwitcher(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hideAllChildView();
        switchChildView(0);
    }

    /**
     * The tag is a child index, and an out-of-range index makes getChildAt return null, which
     * leaves every child hidden.
     */
    public void switchChildView(int tag) {
        if (getChildCount() == 0) {
            return;
        }
        hideAllChildView();
        View view = getChildAt(tag);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }

    }

    private void hideAllChildView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                childView.setVisibility(GONE);
            }
        }
    }
}
