/*
 * Row holder that caches child views by id and offers chainable setters for text, images,
 * backgrounds, visibility, clickability, tags and selection. get inflates the layout against the
 * parent and records the layout id. getView looks a child up with findViewById once and serves
 * later requests from a SparseArray. The holder also keeps the position given by updatePosition
 * and an ordered set of view ids registered with addListener, which RecycleViewCommonAdapter reads
 * after convert to wire click listeners.
 */
package com.pelvino.cameradv.amba.add.commonadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private SparseArray<View> mViews;
    private final LinkedHashSet<Integer> clickViewIds;
    private View mConvertView;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
        clickViewIds = new LinkedHashSet<>();
        // Tagging the item view with this holder lets code that only has the view get the holder
        // back through getTag.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(context, itemView, parent);
        holder.mLayoutId = layoutId;
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id missing from the layout yields null, which is stored too; since the cache then
            // returns null again, the lookup is simply repeated on the next call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    private int mLayoutId;

    public View getConvertView() {
        return mConvertView;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    private int mPosition;

    /**
     * Set by the adapter at each bind; unlike getLayoutPosition it does not change when rows move
     * until the next bind.
     */
    public void updatePosition(int position) {
        mPosition = position;
    }

    public int getItemPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // The setters skip ids not found in this layout, so one convert can serve layouts that
        // lack some of the views.
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public ViewHolder setText(int viewId, int textId) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(textId);
        }
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    public ViewHolder setImage(int viewId, int imageId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(imageId);
        }
        return this;
    }

    public ViewHolder setBackground(int viewId, int resId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public ViewHolder setVisibility(int viewId, boolean visible) {

        if (getView(viewId) != null) {
            // false uses GONE, so the hidden view also gives up its space in the layout.
            if (visible) {
                getView(viewId).setVisibility(View.VISIBLE);
            } else {
                getView(viewId).setVisibility(View.GONE);
            }
        }
        return this;
    }

    public ViewHolder setClickable(int viewId, boolean clickable) {
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(clickable);
        }
        return this;
    }

    /**
     * setTag, getTag and setSelected do no null check, so an id absent from the layout throws a
     * NullPointerException.
     */
    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public Object getTag(int viewId) {
        return getView(viewId).getTag();
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ViewHolder addListener(int viewId) {
        // Ids are never removed, so a registered id keeps getting listeners on every later bind;
        // the LinkedHashSet ignores duplicates and keeps registration order.
        clickViewIds.add(viewId);
        return this;
    }

    public HashSet<Integer> getClickViewIds() {
        // Returns the live set rather than a copy, so changes made by the caller change what the
        // adapter wires.
        return clickViewIds;
    }
}
