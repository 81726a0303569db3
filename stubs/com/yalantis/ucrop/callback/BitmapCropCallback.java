package com.yalantis.ucrop.callback;

import android.net.Uri;

/**
 * Stand-in for uCrop's BitmapCropCallback (not the real library; see view/UCropView). Told where
 * GestureCropImageView.cropAndSaveImage wrote the crop, with its offset and size in picture pixels,
 * or why it failed.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
