package com.yalantis.ucrop.callback;

import android.graphics.RectF;

/**
 * Stand-in for uCrop's OverlayViewChangeListener (not the real library; see view/UCropView).
 * Told the crop frame, in view pixels, whenever it is set up or dragged.
 */
public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);
}
