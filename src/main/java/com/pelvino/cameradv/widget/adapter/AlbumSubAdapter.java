package com.pelvino.cameradv.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.AlbumItemModel;
import com.pelvino.cameradv.utils.StrUtils;

import java.util.List;

/**
 * The album grid: square thumbnails of local photos or videos, under a "yyyy-MM-dd" header for
 * each day (items come newest first, so each day's run is one section).
 */
public class AlbumSubAdapter extends SectionAdapter<AlbumItemModel> {

    private final int mItemSize;

    public AlbumSubAdapter(Context context, List<AlbumItemModel> list) {
        super(context, list, R.layout.view_image, new SectionSupport<AlbumItemModel>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.view_item_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.header;
            }

            @Override
            public String getTitle(AlbumItemModel item) {
                // DATE_ADDED is in seconds.
                return StrUtils.toStrDate2(item.getAddedDate() * 1000L);
            }
        });
        // Two columns; AlbumSubFragment's decoration puts album_margin left and right of each.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.album_margin);
        mItemSize = context.getResources().getDisplayMetrics().widthPixels / 2 - 2 * margin;
    }

    @Override
    protected int[] getWH() {
        return new int[]{mItemSize, mItemSize};
    }

    @Override
    public void convert(ViewHolder holder, AlbumItemModel item) {
        holder.addListener(R.id.iv_bg);
        holder.setVisibility(R.id.iv_play, item.isVideo());
        Glide.with(mContext).load(item.getUri()).centerCrop().into((ImageView) holder.getView(R.id.iv_bg));
    }
}
