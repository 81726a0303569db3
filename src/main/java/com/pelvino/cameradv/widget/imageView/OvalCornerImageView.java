/*
 * Clips everything the image view draws to a rounded rectangle as large as the view, rebuilding
 * the path on every draw.
 */
package com.pelvino.cameradv.widget.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose corners are rounded (8dp).
 */
public class OvalCornerImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public OvalCornerImageView(Context context) {
        this(context, null);
    }

    public OvalCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp to pixels: at density 2 this is 16px.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, so size changes need no extra handling.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing; without restore the
        // clip would stay on the canvas after this draw.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
