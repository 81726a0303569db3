package com.pelvino.cameradv.widget.imageView;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable preview image (PhotoView): reset() drops the user's zoom, getImageBound gives where the
 * image is drawn inside the view.
 */
public class MoxGeekImageView extends PhotoView {

    public MoxGeekImageView(Context context) {
        super(context);
    }

    public MoxGeekImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        if (getDrawable() != null) {
            setScale(getMinimumScale(), false);
        }
    }

    /**
     * Leaves rect as it is when no image is shown.
     */
    public void getImageBound(RectF rect) {
        RectF display = getDrawable() == null ? null : getDisplayRect();
        if (display != null) {
            rect.set(display);
        }
    }
}
