/*
 * Shows camera media as a sectioned grid of square cells. The SectionSupport given to the
 * superclass puts items under header rows titled by each item's getTime value, and convert fills
 * each cell. getWH gives every cell a side of one third of the screen width. Glide loads the
 * thumbnail only when the cell's remembered URL differs from the item's URL, so rebinding the same
 * item skips the reload. setEditEnable shows or hides the check marks on all cells and clears
 * every selection when edit mode ends.
 */
package com.pelvino.cameradv.medialib.medialist;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.widget.adapter.SectionAdapter;
import com.pelvino.cameradv.widget.adapter.SectionSupport;
import com.pelvino.cameradv.widget.adapter.ViewHolder;

import java.util.List;

public class MediaAdapter extends SectionAdapter<MediaModel> {

    private int itemWidth;

    private boolean editEnable;

    public MediaAdapter(Context context, List<MediaModel> list) {
        super(context, list, R.layout.view_item_media, new SectionSupport<MediaModel>() {
            @Override
            public String getTitle(MediaModel mediaSection) {
                return mediaSection.getTime();
            }

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.view_item_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.header;
            }
        });
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        // Integer division makes three cells fill one row: a 1080 px wide screen gives 360, and a
        // width of 1081 still gives 360.
        itemWidth = point.x / 3;
    }

    @Override
    protected int[] getWH() {
        return new int[]{itemWidth, itemWidth};
    }

    @Override
    public void convert(ViewHolder holder, MediaModel mediaModel) {
        holder.addListener(R.id.container);
        holder.setImageResource(R.id.iv_placeholder, mediaModel.isVideo() ?
                R.mipmap.media_video : R.mipmap.media_photo);
        // The tag on the tv_d_mark view holds the URL last loaded into iv_bg. When it matches, the
        // load is skipped. A fresh holder with a null URL also matches, because TextUtils.equals
        // treats two nulls as equal, so nothing is loaded.
        if (!TextUtils.equals((String) holder.getTag(R.id.tv_d_mark), mediaModel.getThumbUrl())) {
            Glide.with(mContext).load(mediaModel.getThumbUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(mediaModel.isVideo() ? R.mipmap.media_video :
                            R.mipmap.media_photo)
                    .error(mediaModel.isVideo() ? R.mipmap.media_video : R.mipmap.media_photo)
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_bg));
            // The tag is stored right after the load starts, so the next bind of the same URL
            // takes the skip path.
            holder.setTag(R.id.tv_d_mark, mediaModel.getThumbUrl());
        }
        holder.setVisibility(R.id.tv_d_mark, mediaModel.isDown());
        holder.setVisibility(R.id.iv_video, mediaModel.getType() == MediaModel.TYPE_VIDEO);
        holder.setText(R.id.tv_size, mediaModel.getSize());
        holder.setVisibility(R.id.iv_check, editEnable);
        holder.setSelected(R.id.iv_check, mediaModel.isSelected());
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
        // Selections are cleared only when leaving edit mode, so edit mode always starts with
        // nothing checked. Turning edit mode on keeps the current flags.
        if (!editEnable && mDatas != null) {
            for (MediaModel mediaModel : mDatas) {
                mediaModel.setSelected(false);
            }
        }
        // A full refresh makes every visible cell rebind and pick up the new iv_check visibility.
        notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return editEnable;
    }
}
