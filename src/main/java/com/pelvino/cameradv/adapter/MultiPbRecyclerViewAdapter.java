/*
 * Lays out camera media files as a grid of square thumbnails, sectioned under headers titled with
 * each file's date. Each cell shows a photo or video icon, a Glide-loaded thumbnail, size,
 * download mark and, in edit mode, a check box. Selection state lives in each item's isItemChecked
 * flag, so the edit and select methods change mDatas and then rebind every cell with
 * notifyDataSetChanged.
 */
package com.pelvino.cameradv.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.icatch.data.entity.MultiPbItemInfo;
import com.pelvino.cameradv.icatch.utils.imageloader.TutkUriUtil;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.widget.adapter.SectionAdapter;
import com.pelvino.cameradv.widget.adapter.SectionSupport;
import com.pelvino.cameradv.widget.adapter.ViewHolder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MultiPbRecyclerViewAdapter extends SectionAdapter<MultiPbItemInfo> {
    private boolean editEnable;
    private int itemWidth;

    public MultiPbRecyclerViewAdapter(Context context, List datas) {
        super(context, datas, R.layout.view_item_media, new SectionSupport<MultiPbItemInfo>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.view_item_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.header;
            }

            @Override
            public String getTitle(MultiPbItemInfo multiPbItemInfo) {
                // The section header text is the item's date string, so items with equal dates
                // share a title.
                return multiPbItemInfo.getFileDate();
            }
        });

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // Each cell is a third of the screen width, with integer division truncating: 1080 px
        // gives 360, and 1081 also gives 360.
        itemWidth = point.x / 3;

    }

    @Override
    protected int[] getWH() {
        // Width and height are both itemWidth, so cells are square.
        int[] w_h = new int[2];
        w_h[0] = itemWidth;
        w_h[1] = itemWidth;
        return w_h;
    }

    @Override
    public void convert(ViewHolder holder, MultiPbItemInfo mediaInfo) {
        holder.addListener(R.id.container);
        // file type 2 is a video
        holder.setImageResource(R.id.iv_placeholder, mediaInfo.iCatchFile.getFileType() == 2 ? R.mipmap.media_video : R.mipmap.media_photo);
        // The tv_d_mark view's tag holds the URL last loaded into this cell; it is null on a fresh
        // cell, so the first bind always loads.
        String thumb_url = (String) holder.getTag(R.id.tv_d_mark);
        String icatch_thumb_url = TutkUriUtil.getTutkThumbnailUri(mediaInfo.iCatchFile);
        // Skipping the Glide call when a rebound cell already shows the same file avoids
        // restarting the load and flickering, which matters because every selection change rebinds
        // all cells.
        if (!TextUtils.equals(thumb_url, icatch_thumb_url)) {
            Glide.with(mContext).load(icatch_thumb_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(mediaInfo.iCatchFile.getFileType() == 2 ? R.mipmap.media_video : R.mipmap.media_photo)
                    .error(mediaInfo.iCatchFile.getFileType() == 2 ? R.mipmap.media_video : R.mipmap.media_photo)
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_bg));
            // The URL is recorded only after the request starts, so the next bind of the same file
            // in this cell skips the load.
            holder.setTag(R.id.tv_d_mark, icatch_thumb_url);
            Console.log("icatch thumb url " + icatch_thumb_url);
        }
        holder.setVisibility(R.id.tv_d_mark, mediaInfo.isDownloaded);
        holder.setVisibility(R.id.iv_video, mediaInfo.iCatchFile.getFileType() == 2);
        holder.setText(R.id.tv_size, mediaInfo.getFileSize());
        holder.setVisibility(R.id.iv_check, editEnable);
        holder.setSelected(R.id.iv_check, mediaInfo.isItemChecked);
    }

    public void setEditEnable(boolean enable) {
        this.editEnable = enable;
        // Leaving edit mode clears every check so that old selections do not show when edit mode
        // is entered again.
        if (!enable) {
            if (mDatas != null) {
                for (MultiPbItemInfo item : mDatas) {
                    item.isItemChecked = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditEnable() {
        return editEnable;
    }

    /**
     * The position indexes mDatas directly, and calling it twice on the same item restores its
     * original state.
     */
    public void changeSelectState(int position) {
        boolean isSelected = mDatas.get(position).isItemChecked;
        mDatas.get(position).isItemChecked = !isSelected;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return 0;
    }

    public void selectAllItems() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isItemChecked = true;
        }
        notifyDataSetChanged();
    }

    public void cancelAllSelections() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isItemChecked = false;
        }
        notifyDataSetChanged();
    }

    public List<MultiPbItemInfo> getCheckedItemsList() {
        // The list keeps data order and holds the same item objects, not copies, so changing a
        // returned item changes the adapter's data.
        List<MultiPbItemInfo> selectedItems = new LinkedList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isItemChecked) {
                selectedItems.add(mDatas.get(i));
            }
        }
        return selectedItems;
    }

}
