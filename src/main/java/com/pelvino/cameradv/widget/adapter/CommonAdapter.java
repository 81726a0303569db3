package com.pelvino.cameradv.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a shared list, one layout per item; subclasses fill a row in convert.
 * getWH(), when not null, gives every item view a fixed width and height in pixels.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected CommonClickListener mCommonClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    protected int[] getWH() {
        return null;
    }

    public void addCommonClickListener(CommonClickListener listener) {
        mCommonClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        int[] wh = getWH();
        if (wh != null) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = wh[0];
            params.height = wh[1];
            holder.itemView.setLayoutParams(params);
        }
        holder.setCommonClickListener(mCommonClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener may be added after the holder was made.
        holder.setCommonClickListener(mCommonClickListener);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface CommonClickListener {
        /**
         * position is the adapter position (section adapters count their headers).
         */
        void onCommonClick(int position);
    }
}
