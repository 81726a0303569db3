/*
 * Wraps one inflated row and looks up its children by id at most once each, through a cache. The
 * setters return the holder itself so calls chain inside convert. A click wired through
 * addListener reads the adapter position when the click happens and passes it to the listener
 * CommonAdapter set on this holder.
 */
package com.pelvino.cameradv.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder of CommonAdapter: caches the item's child views by id. addListener routes
 * a click on a child to the adapter's CommonClickListener with the holder's adapter position.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; the same holder is rebound to many items, so the lookups pay off across
     * binds.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    /**
     * Set by CommonAdapter both when the holder is created and on every bind; it can be null if no
     * listener was added.
     */
    private CommonAdapter.CommonClickListener mClickListener;

    public ViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * Package-private so only the adapter side sets it.
     */
    void setCommonClickListener(CommonAdapter.CommonClickListener listener) {
        mClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, so it is looked up again on every later call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    public ViewHolder addListener(int viewId) {
        // Replaces any earlier click listener on that child, so calling this on every bind does
        // not stack listeners.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not bind time, so the position stays current after items
                // move; it is NO_POSITION while the holder has no valid place in the adapter, and
                // then the click is ignored.
                int position = getAdapterPosition();
                if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                    mClickListener.onCommonClick(position);
                }
            }
        });
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public Object getTag(int viewId) {
        return getView(viewId).getTag();
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public Context getContext() {
        return mContext;
    }
}
