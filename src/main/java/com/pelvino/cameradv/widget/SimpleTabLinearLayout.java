/*
 * A horizontal tab bar built from the children declared in layout XML. After inflation, each child
 * is moved into an equal-weight, centered, clickable wrapper tagged with that child's id. A click
 * on a wrapper reads the tag back and selects the child with that id. Selection sets the selected
 * state on exactly the matching children and notifies the TabSelectListener. mViews keeps the
 * original children in order for selection by id or by index. Disabling blocks all touches through
 * dispatchTouchEvent.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向Tab实现
 */
public class SimpleTabLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the original tab views in XML order. Each entry's parent is its wrapper, not this
     * layout.
     */
    private List<View> mViews;

    private TabSelectListener mListener;

    private boolean mEnable = true;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnable = enabled;
        for (View view : mViews) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while disabled drops every touch before it reaches any wrapper, so tabs
        // cannot be clicked.
        return mEnable ? super.dispatchTouchEvent(ev) : false;
    }

    public SimpleTabLinearLayout(Context context) {
        super(context);
    }

    public SimpleTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onFinishInflate, so only children inflated from XML become tabs. Views added later
     * are not wrapped or tracked.
     */
    private void init() {
        mViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            mViews.add(view);
        }
        // The children must be detached first, because a view with a parent cannot be added to the
        // wrapper.
        removeAllViews();
        for (View view : mViews) {
            LinearLayout ll = new LinearLayout(getContext());
            LayoutParams params1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params1.weight = 1;
            ll.setLayoutParams(params1);
            ll.addView(view);
            ll.setClickable(true);
            ll.setOnClickListener(this);
            ll.setGravity(Gravity.CENTER);
            // The tag is the boxed child id. Both onClick and setTabVisibility rely on it to map a
            // wrapper back to its tab.
            ll.setTag(view.getId());
            addView(ll);
        }
    }

    public void setSelectTab(int id) {
        setSelectTab(id, true);
    }

    /**
     * Always notifies the listener. An index outside 0 to size−1 clears every tab's selected state
     * and notifies no one.
     */
    public void setSelectTabForIndex(int index) {
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            boolean isSelected = false;
            if(index == i){
                isSelected = true;
                if(mListener != null)
                    mListener.onTabSelect(view);
            }
            view.setSelected(isSelected);
        }
    }

    public void setTabVisibility(int tabId,boolean visible){
        // Finds the wrapper by its Integer tag and hides or shows the wrapper. An unknown id is
        // ignored.
        View target = findViewWithTag(tabId);
        if(null == target)
            return;
        target.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Every tab whose id matches is selected and reported, so duplicate ids select more than one.
     * Passing false for isNotify updates only the visuals.
     */
    public void setSelectTab(int id, boolean isNotify) {
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            boolean isSelected = false;
            if (view != null && id == view.getId()) {
                isSelected = true;
                if (mListener != null && isNotify)
                    mListener.onTabSelect(view);
            }
            view.setSelected(isSelected);
        }
    }

    public void setTabSelectListener(TabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public int getIndexForID(int id){
        for(int i = 0; i < mViews.size(); i++){
            View view = mViews.get(i);
            if(view != null && view.getId() == id)
                return i;
        }
        // An id that is not found returns 0, which is the same result as the first tab.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Reads the wrapper's tag and selects that tab, always notifying the listener.
        int id = (Integer) v.getTag();
        setSelectTab(id);
    }

    public interface TabSelectListener {
        void onTabSelect(View view);
    }
}
