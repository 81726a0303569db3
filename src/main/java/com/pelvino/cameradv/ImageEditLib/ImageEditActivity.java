/*
 * Photo editor hub. open passes a Uri, and onCreate turns it into a file path with PathUtils, then
 * decodes a screen-sized bitmap into the PhotoView. Selecting a tab refills mActions with that
 * tab's action codes, and the horizontal adapter shows one tile per code. A tap opens the crop
 * screen or the effect screen with the path and code. onResume decodes the photo again when the
 * static refreshImage flag is set, clearing the flag first.
 */
package com.pelvino.cameradv.ImageEditLib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.PathUtils;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;
import com.pelvino.cameradv.widget.adapter.CommonAdapter;
import com.pelvino.cameradv.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Photo editor home: shows the photo, and under it three tabs of actions (crop; adjustments,
 * codes 4-9; effects, codes 18-22) that open ImageEditClipActivity or ImageEditEffectActivity on
 * the photo's file. When the effect or crop screen has saved
 * (ImageEditEffectActivity.refreshImage), the photo is read again on return.
 */
public class ImageEditActivity extends AppCompatActivity implements SimpleTabLinearLayout.TabSelectListener,
        CommonAdapter.CommonClickListener {

    private static final String ARG_URI = "uri";
    /** Action code of the crop screen; the others are ImageEditEffectActivity's effect codes. */
    static final int ACTION_CLIP = 1;
    /**
     * One code array per tab; codes other than ACTION_CLIP are passed unchanged to
     * ImageEditEffectActivity.
     */
    private static final int[] CLIP_ACTIONS = {ACTION_CLIP};
    private static final int[] ADJUST_ACTIONS = {4, 5, 6, 7, 8, 9};
    private static final int[] EFFECT_ACTIONS = {18, 19, 20, 21, 22};

    Toolbar mToolbar;
    PhotoView mPvCover;
    SimpleTabLinearLayout mTab;
    RecyclerView mRlvAction;
    /**
     * The adapter is built over this list, so onTabSelect replaces its contents in place rather
     * than assigning a new list.
     */
    private final List<Integer> mActions = new ArrayList<>();
    private CommonAdapter<Integer> mActionAdapter;
    private String mSourceImagePath;

    public static void open(Context context, Uri uri) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra(ARG_URI, uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        mToolbar = findViewById(R.id.toolbar);
        mPvCover = findViewById(R.id.pv_cover);
        mTab = findViewById(R.id.tab);
        mRlvAction = findViewById(R.id.rlv_action);
        setSupportActionBar(mToolbar);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        BarUtils.setNavBarColor(this, getColor(R.color.black));
        Android15Utils.setNaviBarCompat(findViewById(R.id.ll_bottom_container));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Uri uri = getIntent().getParcelableExtra(ARG_URI);
        // A missing Uri leaves the path null; showImage then does nothing and tile taps are
        // ignored.
        mSourceImagePath = uri == null ? null : PathUtils.getPath(this, uri);
        showImage();

        mActionAdapter = new CommonAdapter<Integer>(this, R.layout.image_edit_layout_action_item, mActions) {
            @Override
            public void convert(ViewHolder holder, Integer code) {
                holder.addListener(R.id.iv_bg);
                // Every tile uses the same picture; only the title, from titleFor, differs.
                holder.setImageResource(R.id.iv_bg, R.mipmap.media_photo);
                holder.setText(R.id.tv_title, getString(titleFor(code)));
            }
        };
        mActionAdapter.addCommonClickListener(this);
        mRlvAction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRlvAction.setAdapter(mActionAdapter);
        mTab.setTabSelectListener(this);
        mTab.setSelectTabForIndex(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and is cleared before reloading, so one save causes exactly one
        // reload.
        if (ImageEditEffectActivity.refreshImage) {
            ImageEditEffectActivity.refreshImage = false;
            showImage();
        }
    }

    /**
     * Reads the photo scaled down to about the screen's size.
     */
    private void showImage() {
        if (mSourceImagePath == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's dimensions, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSourceImagePath, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        // The sample size doubles while halving once more would still leave the longer side at
        // least the screen's longer side. For a 6000x4000 photo on a 1920-pixel screen: 6000/2 =
        // 3000 >= 1920 gives 2, then 6000/4 = 1500 < 1920 stops, so the photo decodes at
        // 3000x2000.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= screen) {
            sample *= 2;
        }
        // A fresh Options object, so this pass decodes pixels with only the sample size set.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mSourceImagePath, options);
        // A failed decode leaves the image already shown in place.
        if (bitmap != null) {
            mPvCover.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onTabSelect(View view) {
        // The first tab gives crop, the second the adjustments, and any other view the effects.
        int[] actions = view.getId() == R.id.ll_tab_1 ? CLIP_ACTIONS
                : view.getId() == R.id.ll_tab_2 ? ADJUST_ACTIONS : EFFECT_ACTIONS;
        mActions.clear();
        for (int action : actions) {
            mActions.add(action);
        }
        mActionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommonClick(int position) {
        if (mSourceImagePath == null) {
            return;
        }
        int code = mActions.get(position);
        if (code == ACTION_CLIP) {
            ImageEditClipActivity.open(this, mSourceImagePath, 0);
        } else {
            ImageEditEffectActivity.open(this, mSourceImagePath, code);
        }
    }

    /**
     * Any code not listed, which is 22 among the tab codes, gets the sketch title.
     */
    private static int titleFor(int code) {
        switch (code) {
            case ACTION_CLIP: return R.string.image_edit_crop;
            case 4: return R.string.editor_tools_brightness;
            case 5: return R.string.editor_tools_contrast;
            case 6: return R.string.editor_tools_saturation;
            case 7: return R.string.editor_tools_sharpness;
            case 8: return R.string.editor_tools_exposure;
            case 9: return R.string.editor_tools_hue;
            case 18: return R.string.spec_effect_blur;
            case 19: return R.string.spec_effect_toon;
            case 20: return R.string.spec_effect_emboss;
            case 21: return R.string.spec_effect_white_balance;
            default: return R.string.spec_effect_sketch;
        }
    }
}
