package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (not served by any
 * registry), a small replacement, not the library: keeps the header of the section at the top of
 * the list pinned while its items scroll under it, pushed up by the next header. Headers are the
 * items whose view type is one of the Builder's types.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int[] types;
    private final boolean divider;
    private RecyclerView.ViewHolder header;

    private PinnedHeaderItemDecoration(Builder builder) {
        this.types = builder.types;
        this.divider = builder.divider;
    }

    private boolean isHeader(RecyclerView.Adapter<?> adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        for (int t : types) {
            if (t == viewType) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION || first >= adapter.getItemCount()) {
            return;
        }
        int position = first;
        while (position >= 0 && !isHeader(adapter, position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        if (header == null || header.getItemViewType() != adapter.getItemViewType(position)) {
            header = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        }
        // Bound on every draw, so the pinned copy shows the header's current state.
        adapter.bindViewHolder(header, position);
        View pinned = header.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = pinned.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pinned.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
        int offset = 0;
        // The next header pushes the pinned one up as it reaches it.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition > position && isHeader(adapter, childPosition)) {
                if (child.getTop() < pinned.getHeight()) {
                    offset = child.getTop() - pinned.getHeight();
                }
                break;
            }
        }
        int save = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        pinned.draw(c);
        if (divider) {
            c.drawLine(0, pinned.getHeight(), pinned.getWidth(), pinned.getHeight(), new android.graphics.Paint());
        }
        c.restoreToCount(save);
    }

    public static class Builder {
        private final int[] types;
        private boolean divider = true;

        public Builder(int... types) {
            this.types = types;
        }

        public Builder enableDivider(boolean enable) {
            this.divider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
