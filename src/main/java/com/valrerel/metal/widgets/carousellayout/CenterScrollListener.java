/*
 * Once a carousel's scroll settles, smooth-scrolls by the layout manager's offset so that the
 * nearest item ends up centred.
 */
package com.valrerel.metal.widgets.carousellayout;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动停下时把最近的一项滚到正中
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof CarouselLayoutManager) {
            int dx = ((CarouselLayoutManager) recyclerView.getLayoutManager()).getOffsetToCenter();
            // The smooth scroll ends in another idle state, and by then the offset is 0, so this
            // check stops the cycle.
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            }
        }
    }
}
