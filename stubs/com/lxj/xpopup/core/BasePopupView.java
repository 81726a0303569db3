/*
 * Unlike XPopup, which animates a popup in and out and falls back to a default animator when
 * getPopupAnimator() returns null, this stub adds and removes the popup at once and never calls
 * getPopupAnimator(). As a result, dismissWith's task is posted right after the popup is removed,
 * with no animation to wait for.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Stand-in for XPopup's BasePopupView, not the real library. show() lays a dimmed full-screen
 * layer over the Activity's window with the subclass's layout (getImplLayoutId) in it, sized by
 * getPopupWidth/Height and capped by getMaxWidth/Height (0 = not set), and calls onCreate() the
 * first time. Back and a tap on the dimmed part close it unless the Builder said otherwise.
 * dismiss() takes it off, calls onDestroy(), and dismissWith's task then runs on the main thread.
 */
public abstract class BasePopupView extends FrameLayout {

    private final int gravity;
    private final FrameLayout container;
    private boolean created;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;

    protected BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        setBackgroundColor(0x7F000000);
        setClickable(true);
        setFocusableInTouchMode(true);
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(capped(widthMeasureSpec, BasePopupView.this.getMaxWidth()),
                        capped(heightMeasureSpec, BasePopupView.this.getMaxHeight()));
            }
        };
        container.setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasePopupView.this.dismissOnTouchOutside) dismiss();
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP && BasePopupView.this.dismissOnBackPressed) dismiss();
                return true;
            }
        });
    }

    private static int capped(int measureSpec, int max) {
        if (max <= 0) return measureSpec;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    /** Set by XPopup.Builder.asCustom. */
    public void setDismissRules(boolean onBackPressed, boolean onTouchOutside) {
        this.dismissOnBackPressed = onBackPressed;
        this.dismissOnTouchOutside = onTouchOutside;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is in place and the popup is on screen. */
    protected void onCreate() {
    }

    /** Runs when the popup is taken off the screen. */
    public void onDestroy() {
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = findActivity(getContext());
        if (!created && container.getParent() == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            int width = getPopupWidth() > 0 ? getPopupWidth()
                    : gravity == android.view.Gravity.BOTTOM ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
            if (getMaxWidth() > 0 && width > getMaxWidth()) width = getMaxWidth();
            if (getMaxHeight() > 0 && height > getMaxHeight()) height = getMaxHeight();
            addView(container, new LayoutParams(width, height, gravity));
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        if (!created) {
            created = true;
            onCreate();
        }
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    public void dismissWith(final Runnable afterDismiss) {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDestroy();
        if (afterDismiss != null) {
            new Handler(Looper.getMainLooper()).post(afterDismiss);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs an Activity to show over");
    }
}
