/*
 * Shows a picture through one GPU filter chosen by a numeric type and lets a seek bar tune its
 * strength. open passes the file path and type. init maps the type to a filter and a toolbar
 * title, keeps a FilterAdjuster for that filter and loads the file into the GPUImageView. Each
 * seek bar move goes through the adjuster and redraws the view. Done captures the filtered picture
 * on a background task, writes it over the source file as JPEG, sets refreshImage and closes.
 */
package com.pelvino.cameradv.ImageEditLib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageEditEffectActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	Toolbar mToolbar;
	GPUImageView mIvCover;
	SeekBar mSbSeekbar;
	ImageView mIvCancel;
	ImageView mIvDone;

	/**
	 * Static flag shared with ImageEditClipActivity. In these two screens it is only ever set to
	 * true, after the source file has been rewritten, so another screen can check it.
	 */
	public static boolean refreshImage = false;
	private static final String ARG_PATH = "path";
	private static final String ARG_EFFECT_TYPE = "effect_type";
	/**
	 * Built in setGPUImageFilterAdjust. It stays null if init returns early, and onProgressChanged
	 * checks for that.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster = null;
	private String mSourceImagePath;

	public static void open(Context context, String sourcePath, int effectType) {
		Intent intent = new Intent(context, ImageEditEffectActivity.class);
		intent.putExtra(ARG_PATH, sourcePath);
		intent.putExtra(ARG_EFFECT_TYPE, effectType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_edit_effect);
		mToolbar = findViewById(R.id.toolbar);
		mIvCover = findViewById(R.id.iv_cover);
		mSbSeekbar = findViewById(R.id.sb_seekbar);
		mIvCancel = findViewById(R.id.iv_cancel);
		mIvDone = findViewById(R.id.iv_done);
		mIvCancel.setOnClickListener(this);
		mIvDone.setOnClickListener(this);
		// 透明状态栏
		BarUtils.transparentStatusBar(this);
		// 布局上移状态栏高度
		BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
		// 沉浸式
		BarUtils.setNavBarColor(this, getColor(R.color.black));
		Android15Utils.setNaviBarCompat(findViewById(R.id.ll_bottom_container));
		// The toolbar must be installed here, before init, because getFilterEffectForType sets the
		// title through getSupportActionBar.
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}

	private void init() {
		Intent intent = getIntent();
		// Without an Intent, no seek bar listener, filter or image is set up.
		if (intent == null) {
			return;
		}
		mSbSeekbar.setOnSeekBarChangeListener(this);
		mSourceImagePath = intent.getStringExtra(ARG_PATH);
		int type = intent.getIntExtra(ARG_EFFECT_TYPE, 0);
		setGPUImageFilterAdjust(type);
		mIvCover.setImage(Uri.fromFile(new File(mSourceImagePath)));
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.iv_cancel) {
			finish();
		} else if (id == R.id.iv_done) {
			saveImageForBackground();
		}
	}

	/**
	 * Overwrites the file at imagePath with the filtered picture at JPEG quality 80. It is called
	 * off the main thread from saveImageForBackground.
	 */
	private void saveImage(String imagePath) {
		Bitmap bitmap = null;
		try {
			// capture reads back what the view renders, so the saved image carries the current
			// filter and its adjustment.
			bitmap = mIvCover.capture();


			//图片压缩低一点会有失真效果
			try (FileOutputStream out = new FileOutputStream(imagePath)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		} catch (OutOfMemoryError e) {

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The captured bitmap is not kept, so it is recycled on every path once writing ends.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

	}

	private void saveImageForBackground() {
		// The dialog cannot be cancelled, so it blocks input while the file is written.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.show();

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... voids) {
				// Writes over mSourceImagePath, the same file the view was loaded from.
				saveImage(mSourceImagePath);
				return null;
			}

			@Override
			protected void onPostExecute(String path) {
				super.onPostExecute(path);
				//需要刷新大图消息
				refreshImage = true;
				// When the activity is already finishing, the dialog is left alone, but the flag
				// above is still set.
				if (!isFinishing()) {
					progressDialog.dismiss();
					finish();
				}
			}
		}.execute();
	}

	private void setGPUImageFilterAdjust(int type) {
		// The view and the adjuster share the same filter instance, so seek bar changes act on
		// what is displayed.
		GPUImageFilter filter = getFilterEffectForType(type);
		mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
		mIvCover.setFilter(filter);
	}

	private GPUImageFilter getFilterEffectForType(int type) {
		// Types 4 to 9 are adjustment tools and 18 to 22 are special effects. Any other type
		// leaves filterType and title null, so the toolbar title stays as it was.
		GPUImageFilterTools.FilterType filterType = null;
		String title = null;

		//画面设置部分（调节类）
		switch (type) {
			case 4:
				filterType = GPUImageFilterTools.FilterType.BRIGHTNESS;
				title = getResources().getString(R.string.editor_tools_brightness);
				break;
			//画面设置 对比度
			case 5:
				filterType = GPUImageFilterTools.FilterType.CONTRAST;
				title = getResources().getString(R.string.editor_tools_contrast);
				break;
			//画面设置 饱和度
			case 6:
				filterType = GPUImageFilterTools.FilterType.SATURATION;
				title = getResources().getString(R.string.editor_tools_saturation);
				break;
			case 7:
				filterType = GPUImageFilterTools.FilterType.SHARPEN;
				title = getResources().getString(R.string.editor_tools_sharpness);
				break;
			case 8:
				filterType = GPUImageFilterTools.FilterType.EXPOSURE;
				title = getResources().getString(R.string.editor_tools_exposure);
				break;
			case 9:
				filterType = GPUImageFilterTools.FilterType.HUE;
				title = getResources().getString(R.string.editor_tools_hue);
				break;

			//特效设置部分
			case 18:
				filterType = GPUImageFilterTools.FilterType.GAUSSIAN_BLUR;
				title = getResources().getString(R.string.spec_effect_blur);
				break;
			case 19:
				filterType = GPUImageFilterTools.FilterType.TOON;
				title = getResources().getString(R.string.spec_effect_toon);
				break;
			case 20:
				filterType = GPUImageFilterTools.FilterType.EMBOSS;
				title = getResources().getString(R.string.spec_effect_emboss);
				break;
			case 21:
				filterType = GPUImageFilterTools.FilterType.WHITE_BALANCE;
				title = getResources().getString(R.string.spec_effect_white_balance);
				break;
			case 22:
				filterType = GPUImageFilterTools.FilterType.SKETCH;
				title = getResources().getString(R.string.spec_effect_sketch);
				break;
		}

		if (!TextUtils.isEmpty(title)) {
			getSupportActionBar().setTitle(title);
		}

		return GPUImageFilterTools.createFilterForType(this, filterType);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The adjuster is null only when init returned early.
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
		}
		// Redraws the view so the filter's new parameters show immediately.
		mIvCover.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
