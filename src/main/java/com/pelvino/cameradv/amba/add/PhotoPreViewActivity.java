/*
 * Shows one local image. onCreate reads the path and starts a Glide load straight into the
 * zoomable PhotoView. It attaches two listeners: Glide's listener hides the spinner whether the
 * load succeeds or fails, and PhotoView's tap listener finishes the activity.
 */
package com.pelvino.cameradv.amba.add;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvino.cameradv.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen zoomable view of a photo the preview pager has already fetched; its local path comes
 * in the "path" extra. The spinner shows until the image is loaded or has failed, and a tap closes
 * the screen.
 */
public class PhotoPreViewActivity extends AppCompatActivity {
    ProgressBar mLoading;
    PhotoView mPhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pre_view);
        mLoading = findViewById(R.id.preview_loading);
        mPhoto = findViewById(R.id.preview_photo);
        String path = getIntent().getStringExtra("path");
        // The spinner is shown before the request starts because Glide can answer from its memory
        // cache inside into(), and the listener's hide has to come after this line.
        mLoading.setVisibility(View.VISIBLE);
        Glide.with(this).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mLoading.setVisibility(View.GONE);
                // Returning false lets Glide handle the failure itself, so any error drawable
                // still reaches the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mLoading.setVisibility(View.GONE);
                // False here as well, so Glide puts the drawable into mPhoto itself; true would
                // leave the view empty.
                return false;
            }
        }).into(mPhoto);
        mPhoto.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
