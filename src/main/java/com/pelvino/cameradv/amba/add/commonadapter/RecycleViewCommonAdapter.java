/*
 * Base RecyclerView adapter that inflates one layout for every row and leaves filling each row to
 * the subclass's convert. onCreateViewHolder builds holders through ViewHolder.get with the stored
 * layout id. onBindViewHolder records the position, calls convert with the item, then attaches
 * click and long-click listeners to each view id the holder collected through addListener. Those
 * listeners pass the view id and the holder's layout position to whichever listener is set at
 * click time, so listeners may be set before or after binding.
 */
package com.pelvino.cameradv.amba.add.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;

public abstract class RecycleViewCommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final String TAG =this.getClass().getSimpleName();
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public RecycleViewCommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public RecycleViewCommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * Only replaces the list reference; nothing is notified, so the caller must call a notify
     * method for the rows to redraw.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is stored before convert runs so that convert can read it through
        // getItemPosition.
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));

        // Listeners are attached after convert because convert is where addListener registers ids;
        // the ids stay in the holder's set across rebinds, so each bind replaces the listeners on
        // the same views.
        HashSet<Integer> clickViewIds = holder.getClickViewIds();
        if(clickViewIds.size()>0){
            for (final Integer viewId : clickViewIds) {
                holder.getView(viewId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonListener != null) {
                            // getLayoutPosition is read at click time rather than the bound
                            // position, so the reported index follows later moves of the row.
                            mCommonListener.onCommonClick(viewId, holder.getLayoutPosition());
                        }
                    }
                });
                holder.getView(viewId).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(mCommonLongClickListener!=null){
                            mCommonLongClickListener.onCommonLongClick(viewId,holder.getLayoutPosition());
                        }
                        // Returning true consumes the long press even when no listener is set, so
                        // no ordinary click fires after it.
                        return true;
                    }
                });
            }
        }
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDatas is called.
        return mDatas == null ? 0 : mDatas.size();
    }

    private CommonClickListener mCommonListener;
    private CommonLongClickListener mCommonLongClickListener;

    /**
     * Each call replaces the previous listener rather than adding one; passing null stops
     * forwarding.
     */
    public void addCommonClickListener(CommonClickListener l) {
        mCommonListener = l;
    }
    public void addCommonLongClickListener(CommonLongClickListener l){
        mCommonLongClickListener = l;
    }


    public interface CommonClickListener {

        void onCommonClick(int viewId, int position);
    }

    public interface CommonLongClickListener{
        void onCommonLongClick(int viewId,int position);
    }
}
