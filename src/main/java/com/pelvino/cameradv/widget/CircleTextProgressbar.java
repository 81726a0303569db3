/*
 * Animates a ring around centred text. A runnable reposts itself every 50 ms and turns the time
 * since start() into a progress from 0 to 100. onDraw paints a filled inner circle, an outline and
 * an arc from the top whose sweep follows that progress. Colour and line-width setters redraw at
 * once; type and duration take effect on the next tick or start(). Detaching from the window stops
 * the ticks.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round text view with a ring that fills (COUNT) or empties (COUNT_BACK) over setTimeMillis once
 * start() is called; the text inside is whatever setText gives it.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public enum ProgressType {COUNT, COUNT_BACK}

    /**
     * Tick interval: a 3000 ms run at 50 ms per tick gives about 60 redraws.
     */
    private static final long STEP_MILLIS = 50;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private ProgressType mProgressType = ProgressType.COUNT;
    private int mProgressLineWidth = 8;
    private int mProgressColor = 0xFF2196F3;
    private int mOutLineColor = 0xFF000000;
    private int mInCircleColor = 0x33000000;
    private long mTimeMillis = 3000;
    private long mStartTime;
    /** 0..100, drawn as the share of the ring. */
    private int mProgress = 0;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - mStartTime;
            // For example, 1500 ms elapsed of 3000 gives 50; a zero or negative duration counts as
            // finished at once.
            int done = mTimeMillis <= 0 ? 100 : (int) Math.min(100, elapsed * 100 / mTimeMillis);
            // COUNT_BACK mirrors the value, so 20 done draws 80.
            mProgress = mProgressType == ProgressType.COUNT ? done : 100 - done;
            invalidate();
            // Reposting stops once the full time has passed, which leaves the ring full for COUNT
            // and empty for COUNT_BACK.
            if (done < 100) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
    }

    public void setProgressLineWidth(int progressLineWidth) {
        mProgressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        mOutLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        mInCircleColor = inCircleColor;
        invalidate();
    }

    public void start() {
        // Removing a pending tick means a second start() restarts the timer instead of running two
        // loops.
        removeCallbacks(mProgressRunnable);
        mStartTime = System.currentTimeMillis();
        mProgressRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Taking off half the stroke width keeps the ring's outer edge inside the view's shorter
        // side.
        float radius = size / 2f - mProgressLineWidth / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setColor(mOutLineColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(mProgressColor);
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts at the top, and 360 * progress / 100 makes a progress of 25 a
        // clockwise quarter-turn.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mPaint);
        // The text is drawn last, on top of the circles.
        super.onDraw(canvas);
    }
}
