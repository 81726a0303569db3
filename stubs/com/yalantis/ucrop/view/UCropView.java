package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for uCrop's UCropView (com.yalantis.ucrop is served by no registry): the members
 * ImageEditClipActivity calls, doing the work for real. It stacks a GestureCropImageView (the
 * picture, fitted into the view) under an OverlayView (the crop frame and grid, dragged by its
 * corners or moved whole, kept inside the picture); the image view writes the cropped file. Not
 * reproduced: pinch-zoom and rotate gestures (the only caller turns both off).
 */
public class UCropView extends FrameLayout {

    private final GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureCropImageView = new GestureCropImageView(context);
        mViewOverlay = new OverlayView(context);
        addView(mGestureCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame may cover only the picture: the image view reports where it draws it.
        mGestureCropImageView.setImageBoundsListener(new GestureCropImageView.ImageBoundsListener() {
            @Override
            public void onImageBounds(RectF bounds) {
                mViewOverlay.setImageBounds(bounds);
            }

            @Override
            public void onTargetAspectRatio(float ratio) {
                mViewOverlay.setTargetAspectRatio(ratio);
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }
}
