package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's GestureCropImageView (not the real library; see UCropView). Shows the
 * decoded picture fitted and centred; getCurrentScale is the picture-to-view scale, so a crop
 * frame of w view pixels covers w / scale picture pixels. setImageToWrapCropBounds scales and
 * moves the picture so that it covers the crop rectangle; cropAndSaveImage writes the part of the
 * picture under the crop rectangle, in picture pixels, to the output uri.
 */
public class GestureCropImageView extends AppCompatImageView {

    interface ImageBoundsListener {
        void onImageBounds(RectF bounds);

        void onTargetAspectRatio(float ratio);
    }

    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private ImageBoundsListener mImageBoundsListener;
    private Bitmap mBitmap;
    private Uri mOutputUri;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    void setImageBoundsListener(ImageBoundsListener listener) {
        mImageBoundsListener = listener;
    }

    /**
     * Decodes the picture at inputUri; throws when it cannot be read. cropAndSaveImage writes to
     * outputUri (a file path, a file: or a content: uri).
     */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        Bitmap bitmap;
        if ("file".equals(inputUri.getScheme())) {
            bitmap = BitmapFactory.decodeFile(inputUri.getPath());
        } else {
            try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode " + inputUri);
        }
        mBitmap = bitmap;
        mOutputUri = outputUri;
        setImageBitmap(bitmap);
        fitImage();
    }

    /**
     * Cuts the picture to the crop rectangle (view pixels divided by the current scale) and writes
     * it to the output uri; the callback hears the uri and the cut's offset and size in picture
     * pixels, or the failure.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback callback) {
        RectF image = getImageRect();
        if (mBitmap == null || image == null || mCropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("Nothing to crop"));
            return;
        }
        float scale = getCurrentScale();
        int left = Math.max(0, Math.round((mCropRect.left - image.left) / scale));
        int top = Math.max(0, Math.round((mCropRect.top - image.top) / scale));
        int width = Math.min(mBitmap.getWidth() - left, Math.round(mCropRect.width() / scale));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(mCropRect.height() / scale));
        try {
            Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
            try (OutputStream out = mOutputUri.getScheme() == null || "file".equals(mOutputUri.getScheme())
                    ? new FileOutputStream(mOutputUri.getPath())
                    : getContext().getContentResolver().openOutputStream(mOutputUri)) {
                cropped.compress(compressFormat, compressQuality, out);
            }
            callback.onBitmapCropped(mOutputUri, left, top, width, height);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }

    /**
     * This stand-in has no pinch or rotate gestures (its only caller turns both off), so there is
     * nothing to switch.
     */
    public void setRotateEnabled(boolean rotateEnabled) {
    }

    /**
     * See setRotateEnabled.
     */
    public void setScaleEnabled(boolean scaleEnabled) {
    }

    /**
     * Passed on to the crop frame; 0 keeps the picture's own proportions.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        if (mImageBoundsListener != null) {
            mImageBoundsListener.onTargetAspectRatio(targetAspectRatio);
        }
    }

    public void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
    }

    /**
     * Picture pixels to view pixels.
     */
    public float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setImageToWrapCropBounds() {
        RectF image = getImageRect();
        if (image == null || mCropRect.isEmpty() || image.contains(mCropRect)) {
            return;
        }
        float scale = Math.max(1f, Math.max(mCropRect.width() / image.width(), mCropRect.height() / image.height()));
        mMatrix.postScale(scale, scale, mCropRect.centerX(), mCropRect.centerY());
        image = getImageRect();
        float dx = image.left > mCropRect.left ? mCropRect.left - image.left : Math.max(0, mCropRect.right - image.right);
        float dy = image.top > mCropRect.top ? mCropRect.top - image.top : Math.max(0, mCropRect.bottom - image.bottom);
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private RectF getImageRect() {
        if (getDrawable() == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    private void fitImage() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            return;
        }
        int bw = getDrawable().getIntrinsicWidth(), bh = getDrawable().getIntrinsicHeight();
        float scale = Math.min((float) w / bw, (float) h / bh);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(getPaddingLeft() + (w - bw * scale) / 2f, getPaddingTop() + (h - bh * scale) / 2f);
        setImageMatrix(mMatrix);
        if (mImageBoundsListener != null) {
            mImageBoundsListener.onImageBounds(getImageRect());
        }
    }
}
