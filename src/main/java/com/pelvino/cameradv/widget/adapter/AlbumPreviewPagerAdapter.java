/*
 * Builds the full-screen preview pages from a shared list of AlbumItemModel. Each page inflates
 * its own view, loads the item's uri through Glide and wires both the image tap and the play
 * button to the same listener call. The list is the caller's own, so a removal there followed by
 * notifyDataSetChanged is how the caller's deletions reach the pager.
 */
package com.pelvino.cameradv.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.AlbumItemModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page per album item (view_album_preview_item); videos show a play mark, and a tap
 * on a page goes to the listener with the page's index. Pages are rebuilt on every
 * notifyDataSetChanged, so after a removal each page shows the item now at its index.
 */
public class AlbumPreviewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so getCount and instantiateItem always see the caller's
     * current list.
     */
    private final List<AlbumItemModel> mDatas;
    private final OnAlbumPreviewItemClickListener mListener;

    public AlbumPreviewPagerAdapter(List<AlbumItemModel> datas, OnAlbumPreviewItemClickListener listener) {
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a crash; instantiateItem is then never
        // called.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_album_preview_item, container, false);
        // position comes from the pager and is below getCount, so get does not go out of range.
        AlbumItemModel item = mDatas.get(position);
        PhotoView photoView = view.findViewById(R.id.iv_bg);
        ImageView play = view.findViewById(R.id.iv_play);
        // GONE rather than INVISIBLE, so photos show no play mark and it takes no space.
        play.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        Glide.with(container.getContext()).load(item.getUri()).into(photoView);
        // position is captured at creation; this stays correct because every page is rebuilt after
        // a data change, so no page outlives the index it was made for.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                mListener.onAlbumPreviewItemClick(position);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAlbumPreviewItemClick(position);
            }
        });
        // The pager expects instantiateItem to add the page itself; the returned view is also the
        // key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object is what makes ViewPager destroy and
        // re-instantiate all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public interface OnAlbumPreviewItemClickListener {
        void onAlbumPreviewItemClick(int position);
    }
}
