/*
 * Lets the user drag a free-form frame over a picture and writes the framed part back as a JPEG.
 * open passes the file path in an Intent. onCreate binds the views and styles the bars, then
 * initView loads that file into the crop view and wires the overlay to it. Each frame change is
 * pushed to the crop view and shown as a pixel size. The done button crops, sets
 * ImageEditEffectActivity.refreshImage and closes the screen.
 */
package com.pelvino.cameradv.ImageEditLib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class ImageEditClipActivity extends AppCompatActivity implements View.OnClickListener {

	Toolbar mToolbar;
	UCropView mUcvCover;
	TextView mTvSize;
	ImageView mIvCancel;
	ImageView mIvDone;

	private static final String ARG_PATH = "path";
	private static final String ARG_ROTATION = "rotation";
	private String mSourceImagePath;
	OverlayView mOverlayView;
	GestureCropImageView mGestureCropImageview;


	public static void open(Context context, String sourcePath, float rotation) {
		Intent intent = new Intent(context, ImageEditClipActivity.class);
		intent.putExtra(ARG_PATH, sourcePath);
		intent.putExtra(ARG_ROTATION, rotation);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_edit_clip);
		mToolbar = findViewById(R.id.toolbar);
		mUcvCover = findViewById(R.id.ucv_cover);
		mTvSize = findViewById(R.id.tv_size);
		mIvCancel = findViewById(R.id.iv_cancel);
		mIvDone = findViewById(R.id.iv_done);
		// Both buttons share onClick, which tells them apart by view id.
		mIvCancel.setOnClickListener(this);
		mIvDone.setOnClickListener(this);
		// getSupportActionBar further down relies on this toolbar being installed first.
		setSupportActionBar(mToolbar);
		// 透明状态栏
		BarUtils.transparentStatusBar(this);
		// 布局上移状态栏高度
		BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
		// 沉浸式
		BarUtils.setNavBarColor(this, getColor(R.color.black));
		Android15Utils.setNaviBarCompat(findViewById(R.id.ll_bottom_container));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.iv_cancel) {
			finish();
		} else if (view.getId() == R.id.iv_done) {
			// Writes the framed part over the source; the editor reads it again when it resumes.
			mGestureCropImageview.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 80, new BitmapCropCallback() {
				@Override
				public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
					// The flag is set before finish, so it is already true when the previous
					// screen comes back.
					ImageEditEffectActivity.refreshImage = true;
					finish();
				}

				@Override
				public void onCropFailure(Throwable t) {
					// A failed crop only prints the trace, and the screen stays open.
					t.printStackTrace();
				}
			});
		}
	}

	private void initView(){

		Intent intent = getIntent();
		if (intent != null) {
			mSourceImagePath = intent.getStringExtra(ARG_PATH);
			float rotation = intent.getFloatExtra(ARG_ROTATION, 0);
		}

		mOverlayView = mUcvCover.getOverlayView();
		mGestureCropImageview = mUcvCover.getCropImageView();
		try {
			// Input and output point at the same file, so a successful crop replaces the source
			// image in place. If loading throws, the trace is printed and the setup below still
			// runs.
			mGestureCropImageview.setImageUri(Uri.fromFile(new File(mSourceImagePath)), Uri.parse(mSourceImagePath));

		}catch (Exception error){
			error.printStackTrace();
		}

		mOverlayView.setShowCropFrame(true);
		mOverlayView.setShowCropGrid(true);
		mOverlayView.setupCropBounds();

		//自由剪切比例
		mOverlayView.setFreestyleCropEnabled(true);
		// With rotation and scaling off, gestures cannot move the picture, so only the frame
		// changes.
		mGestureCropImageview.setRotateEnabled(false);
		mGestureCropImageview.setScaleEnabled(false);
		mGestureCropImageview.setTargetAspectRatio(0);
		// Fits the image to the crop bounds set up above, so the frame starts on the picture.
		mGestureCropImageview.setImageToWrapCropBounds();

		mOverlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
			@Override
			public void onCropRectUpdated(RectF cropRect) {
				// Keeps the crop view's rectangle equal to the dragged frame, because
				// cropAndSaveImage cuts the area the crop view holds.
				mGestureCropImageview.setCropRect(cropRect);
				// Dividing by the current scale turns view pixels into image pixels. For example,
				// a frame 540 view pixels wide at scale 0.5 shows w:1080.
				mTvSize.setText(String.format("w:%s  h:%s", Math.round(cropRect.width() / mGestureCropImageview.getCurrentScale()),
						Math.round(cropRect.height() / mGestureCropImageview.getCurrentScale())));

			}
		});

	}

}
