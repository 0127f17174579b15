/*
 * Routes taps on carousel items. A single click listener is attached to each child as it joins the
 * RecyclerView and removed as it leaves. It compares the tapped position with the layout manager's
 * centre item, then either reports the tap or smooth-scrolls to that item.
 */
package com.valrerel.metal.widgets.carousellayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 点中心项回调 onCenterItemClicked，点旁边的项把它滚到中心
 */
public class DefaultChildSelectionListener {

    public static void initCenterItemListener(@NonNull final OnCenterItemClickListener listener, @NonNull final RecyclerView recyclerView,
                                              @NonNull final CarouselLayoutManager layoutManager) {
        // One listener serves every child and looks up the position at tap time, so recycled views
        // need no rebinding.
        final View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildLayoutPosition(v);
                if (position == layoutManager.getCenterItemPosition()) {
                    listener.onCenterItemClicked(recyclerView, layoutManager, v);
                } else {
                    // Only a side item reaches this branch, and the RecyclerView hands the scroll
                    // to the layout manager.
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager carouselLayoutManager, @NonNull View v);
    }
}
