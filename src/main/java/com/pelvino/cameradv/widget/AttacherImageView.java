/*
 * An ImageView that tells an attached PhotoViewAttacher to update whenever its image is set by
 * drawable or by resource, so zoom and pan follow the new image.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AttacherImageView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public AttacherImageView(Context context) {
        super(context);
    }

    public AttacherImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAttacher(PhotoViewAttacher mAttacher) {
        this.mAttacher = mAttacher;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set an image from attributes before setAttacher has run,
        // so the attacher may still be null here.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
