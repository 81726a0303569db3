package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * Stand-in for uCrop's OverlayView (not the real library; see UCropView). Draws the crop frame
 * (and a 3x3 grid) over a dimmed surround. In freestyle mode a corner drags to resize and a touch
 * inside moves the frame, always inside the picture; every change goes to the listener.
 */
public class OverlayView extends View {

    private final RectF mCropViewRect = new RectF();
    private final RectF mImageBounds = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Path mPath = new Path();
    private final float mTouchRadius;
    private final float mMinSize;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private boolean mFreestyleCropEnabled;
    private float mTargetAspectRatio;
    private OverlayViewChangeListener mListener;
    /** 0..3 corners (tl, tr, br, bl), 4 moves the frame, -1 nothing. */
    private int mTouchedCorner = -1;
    private float mLastX, mLastY;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 48 * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(0xFFFFFFFF);
        mGridPaint.setStrokeWidth(density);
        mGridPaint.setColor(0x80FFFFFF);
        mDimPaint.setColor(0x8C000000);
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        mFreestyleCropEnabled = enabled;
    }

    /**
     * 0 keeps the picture's own proportions.
     */
    void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        setupCropBounds();
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        mListener = listener;
    }

    void setImageBounds(RectF bounds) {
        mImageBounds.set(bounds);
        setupCropBounds();
    }

    /**
     * The largest frame of the target proportions centred in the picture (or, with no picture
     * yet, in the view).
     */
    public void setupCropBounds() {
        RectF area = new RectF(mImageBounds);
        if (area.isEmpty()) {
            area.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        if (area.isEmpty()) {
            return;
        }
        float w = area.width(), h = area.height();
        if (mTargetAspectRatio > 0) {
            if (w / h > mTargetAspectRatio) {
                w = h * mTargetAspectRatio;
            } else {
                h = w / mTargetAspectRatio;
            }
        }
        mCropViewRect.set(area.centerX() - w / 2f, area.centerY() - h / 2f, area.centerX() + w / 2f, area.centerY() + h / 2f);
        notifyChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    private void notifyChanged() {
        invalidate();
        if (mListener != null) {
            mListener.onCropRectUpdated(new RectF(mCropViewRect));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropViewRect.isEmpty() || !mFreestyleCropEnabled) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchedCorner = touchedCorner(x, y);
                mLastX = x;
                mLastY = y;
                return mTouchedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (mTouchedCorner == -1) {
                    return false;
                }
                moveTo(x, y);
                mLastX = x;
                mLastY = y;
                // The listener hears every move step here, while uCrop's own overlay tells it
                // once, when the finger lifts.
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedCorner = -1;
                return true;
        }
        return false;
    }

    private int touchedCorner(float x, float y) {
        float[][] corners = {{mCropViewRect.left, mCropViewRect.top}, {mCropViewRect.right, mCropViewRect.top},
                {mCropViewRect.right, mCropViewRect.bottom}, {mCropViewRect.left, mCropViewRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mTouchRadius) {
                return i;
            }
        }
        return mCropViewRect.contains(x, y) ? 4 : -1;
    }

    private void moveTo(float x, float y) {
        RectF limit = mImageBounds.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : mImageBounds;
        RectF r = mCropViewRect;
        switch (mTouchedCorner) {
            case 0:
                r.left = clamp(x, limit.left, r.right - mMinSize);
                r.top = clamp(y, limit.top, r.bottom - mMinSize);
                break;
            case 1:
                r.right = clamp(x, r.left + mMinSize, limit.right);
                r.top = clamp(y, limit.top, r.bottom - mMinSize);
                break;
            case 2:
                r.right = clamp(x, r.left + mMinSize, limit.right);
                r.bottom = clamp(y, r.top + mMinSize, limit.bottom);
                break;
            case 3:
                r.left = clamp(x, limit.left, r.right - mMinSize);
                r.bottom = clamp(y, r.top + mMinSize, limit.bottom);
                break;
            case 4:
                float dx = clamp(x - mLastX, limit.left - r.left, limit.right - r.right);
                float dy = clamp(y - mLastY, limit.top - r.top, limit.bottom - r.bottom);
                r.offset(dx, dy);
                break;
        }
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        mPath.reset();
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRect(mCropViewRect, Path.Direction.CCW);
        canvas.drawPath(mPath, mDimPaint);
        if (mShowCropGrid) {
            for (int i = 1; i < 3; i++) {
                float gx = mCropViewRect.left + mCropViewRect.width() * i / 3f;
                float gy = mCropViewRect.top + mCropViewRect.height() * i / 3f;
                canvas.drawLine(gx, mCropViewRect.top, gx, mCropViewRect.bottom, mGridPaint);
                canvas.drawLine(mCropViewRect.left, gy, mCropViewRect.right, gy, mGridPaint);
            }
        }
        // Only the plain frame is drawn. uCrop's overlay also draws thick corner marks in
        // freestyle mode.
        if (mShowCropFrame) {
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
    }
}
