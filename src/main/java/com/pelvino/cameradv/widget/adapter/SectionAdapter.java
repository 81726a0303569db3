/*
 * Keeps two parallel lists, header adapter positions and their titles, rebuilt from the data by
 * findSections whenever the adapter reports a change, insert or removal. Each adapter call first
 * asks whether a position is a header: headers get the support's layout and title, other positions
 * are shifted back to a list index and handed to CommonAdapter. A grid layout manager present at
 * attach time gets a span lookup so headers fill a row.
 */
package com.pelvino.cameradv.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonAdapter that puts a header row before each run of items sharing a title
 * (SectionSupport.getTitle), in list order. Adapter positions count the headers;
 * getIndexForPosition maps one back to the index in the list. Headers span the whole row of a grid.
 */
public abstract class SectionAdapter<T> extends CommonAdapter<T> {

    /**
     * View types that split header rows from item rows; header holders are made without
     * CommonAdapter's size or click listener.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final SectionSupport<T> mSectionSupport;
    /** Adapter position of every header, ascending. */
    private final List<Integer> mSectionPositions = new ArrayList<>();
    /**
     * Title shown by the header at the same index in mSectionPositions.
     */
    private final List<String> mSectionTitles = new ArrayList<>();

    public SectionAdapter(Context context, List<T> datas, int layoutId, SectionSupport<T> sectionSupport) {
        super(context, layoutId, datas);
        mSectionSupport = sectionSupport;
        findSections();
        // Only these three notifications rebuild the headers; a data change reported in any other
        // way leaves the header positions as they were.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                findSections();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                findSections();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                findSections();
            }
        });
    }

    /**
     * One pass over the list, starting from empty. Example titles A, A, B, C, C give headers at
     * positions 0, 3 and 5: rows are hdrA, 0, 1, hdrB, 2, hdrC, 3, 4.
     */
    private void findSections() {
        mSectionPositions.clear();
        mSectionTitles.clear();
        if (mDatas == null) {
            return;
        }
        String last = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            // i == 0 forces the first header even when the first title is null, since
            // TextUtils.equals treats two nulls as equal.
            if (i == 0 || !TextUtils.equals(title, last)) {
                // A header's adapter position is its item's list index plus the headers already
                // placed before it.
                mSectionPositions.add(i + mSectionPositions.size());
                mSectionTitles.add(title);
            }
            last = title;
        }
    }

    /**
     * The list index of the item at an adapter position: the position less the headers before it.
     */
    public int getIndexForPosition(int position) {
        // Counts headers strictly before the position. With headers at 0, 3 and 5, position 4 has
        // two before it, so it maps to list index 2.
        int headers = 0;
        for (int sectionPosition : mSectionPositions) {
            if (sectionPosition < position) {
                headers++;
            }
        }
        return position - headers;
    }

    @Override
    public int getItemViewType(int position) {
        // A linear scan of the header list; cost grows with the number of sections.
        return mSectionPositions.contains(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Items plus headers; zero when the list is null or empty, since findSections then adds no
        // header.
        return super.getItemCount() + mSectionPositions.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return ViewHolder.createViewHolder(mContext, parent, mSectionSupport.sectionHeaderLayoutId());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // indexOf gives the header's slot in both parallel lists, or -1 for an item row.
        int section = mSectionPositions.indexOf(position);
        if (section >= 0) {
            holder.setText(mSectionSupport.sectionTitleTextViewId(), mSectionTitles.get(section));
            return;
        }
        // The list index, not the adapter position, goes to CommonAdapter, which uses it directly
        // with mDatas.get.
        super.onBindViewHolder(holder, getIndexForPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is set only if a GridLayoutManager is already in place when the adapter is
        // attached; other layout managers are left alone.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the whole row; each item takes one span.
                    return getItemViewType(position) == TYPE_SECTION ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
