/*
 * Supplies one inflated page per media item to a ViewPager, loading each image with Glide. Tapping
 * an image opens its path full screen in PhotoViewActivity. The adapter keeps the caller's list
 * reference rather than a copy, so removals made through that list show up after
 * notifyDataSetChanged.
 */
package com.pelvino.cameradv.medialib.mediadetails;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.MediaModel;

import java.util.List;

public class  MediaPreAdapter extends PagerAdapter {
    private List<MediaModel> mDatas;
    private Context mContext;

    public MediaPreAdapter(Context context, List<MediaModel> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_media_pre,
                container, false);
        ImageView iv = view.findViewById(R.id.iv_bg);
        final MediaModel mediaModel = mDatas.get(position);
        String path;
        // Downloaded items load from their local file and others from their original path. The
        // same path is what the full-screen view receives on tap.
        if (mediaModel.isDown()) {
            path = mediaModel.getLocalPath(); 
        } else {
            path = mediaModel.getPath(); 
        }
        Glide.with(mContext).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        // The page must be added to the container and returned as its key, because
        // isViewFromObject and destroyItem treat the view itself as that key.
        container.addView(view);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra(PhotoViewActivity.EXTRA_PATH, path);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
        // the page of a removed item does not linger.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
