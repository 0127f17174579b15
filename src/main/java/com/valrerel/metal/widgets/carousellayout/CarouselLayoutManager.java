/*
 * Lays out equal-width children in one row, with the item nearest scrollOffset in the middle of
 * the parent. The item width is measured once from position 0. Each scroll moves scrollOffset
 * within its range and calls fill, which scraps all children and lays out the center item and its
 * neighbors. fill also passes each item's distance from the center to the post-layout listener,
 * recycles leftovers and updates the center item. The constructor stores neither argument.
 */
package com.valrerel.metal.widgets.carousellayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向排成一行、以选中项为中心的 LayoutManager。每项宽度相同，中心项在正中，
 * 两边各显示 maxVisibleItems 项；中心项变化时回调 OnCenterItemSelectionListener（没有项时为 -1）。
 * 只用到横向、不循环的排法。
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();
    private CarouselZoomPostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int itemWidth;
    /**
     * 滚动的距离：第 n 项在中心时为 n × itemWidth
     */
    private int scrollOffset;
    /**
     * Set by scrollToPosition and applied on the next layout pass, once itemWidth is known.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int centerItem = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItem;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (itemWidth > 0) {
            // With itemWidth 200 and an offset of 450, position 3 needs 3 × 200 - 450 = 150px of
            // rightward scroll. Nothing happens before the first layout has measured the width.
            recyclerView.smoothScrollBy(position * itemWidth - scrollOffset, 0);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(state.getItemCount() - 1, 0) * itemWidth;
        // Keeps the offset between 0 and (count - 1) × itemWidth. With 5 items of 200px the
        // maximum is 800, so from 750 a dx of 100 consumes only 50.
        int consumed = Math.max(-scrollOffset, Math.min(dx, max - scrollOffset));
        scrollOffset += consumed;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            selectCenter(RecyclerView.NO_POSITION);
            return;
        }
        if (itemWidth == 0) {
            View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // A width of at least 1 keeps later divisions by itemWidth from dividing by zero.
            itemWidth = Math.max(getDecoratedMeasuredWidth(view), 1);
            removeAndRecycleView(view, recycler);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemWidth;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // Pulls the offset back after items are removed, so it never points past the last item.
        scrollOffset = Math.min(scrollOffset, (state.getItemCount() - 1) * itemWidth);
        fill(recycler, state);
    }

    /**
     * 把中心项和两边各 maxVisibleItems 项排到位置上
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // With itemWidth 200 and an offset of 450, the center is round(2.25) = 2. On a 1000px
        // parent, left is 500 - 100 - 450 = -50, so item 2 starts at 350 and receives a transform
        // value of (400 - 450) / 200 = -0.25.
        int center = Math.round(scrollOffset / (float) itemWidth);
        int left = getWidth() / 2 - itemWidth / 2 - scrollOffset;
        for (int i = Math.max(center - maxVisibleItems, 0); i <= Math.min(center + maxVisibleItems, state.getItemCount() - 1); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int x = left + i * itemWidth;
            int top = (getHeight() - getDecoratedMeasuredHeight(view)) / 2;
            layoutDecorated(view, x, top, x + itemWidth, top + getDecoratedMeasuredHeight(view));
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(view, (i * itemWidth - scrollOffset) / (float) itemWidth);
            }
        }
        // The scrap list is copied first because recycling a view removes it from that list during
        // the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
        selectCenter(center);
    }

    private void selectCenter(int position) {
        // Listeners hear only real changes, including the switch to -1 when the adapter becomes
        // empty.
        if (position != centerItem) {
            centerItem = position;
            for (OnCenterItemSelectionListener listener : listeners) {
                listener.onCenterItemChanged(position);
            }
        }
    }

    /**
     * 中心项离中心还差的距离（像素，向右为正）
     */
    int getOffsetToCenter() {
        return centerItem == RecyclerView.NO_POSITION ? 0 : centerItem * itemWidth - scrollOffset;
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
