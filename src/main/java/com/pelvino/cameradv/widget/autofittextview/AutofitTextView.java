/*
 * Shrinks one line of text to fit the view's width whenever the width or the text changes. The
 * starting size is read once at construction, and each refit measures the text again from that
 * size.
 */
package com.pelvino.cameradv.widget.autofittextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text view that shrinks its text size (down to a third of the size it was given) until
 * the text fits its width.
 */
public class AutofitTextView extends AppCompatTextView {

    /**
     * The largest size, in pixels; refit's own setTextSize does not change it, so text can grow
     * back once it fits again.
     */
    private float mMaxTextSize;
    /**
     * A separate paint, so trial sizes are measured without touching the size actually drawn.
     */
    private final TextPaint mMeasurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before the first layout, so early text changes are skipped and
        // onSizeChanged fits them later.
        refit(getWidth());
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Skips fitting when there is no room yet or the starting size is zero.
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float size = mMaxTextSize;
        float min = mMaxTextSize / 3f;
        mMeasurePaint.set(getPaint());
        mMeasurePaint.setTextSize(size);
        // Steps down 1px at a time. With a 30px start the floor is 10px; text that is still too
        // wide at 10px is drawn at 10px and overflows. Because the check is size > min, the result
        // can go up to 1px below the third.
        while (size > min && mMeasurePaint.measureText(text) > available) {
            size -= 1f;
            mMeasurePaint.setTextSize(size);
        }
        // Only sets the size when it changes, which avoids a needless relayout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
