/*
 * ListView with a pull-down header row and a pull-up footer row, each a text label whose height
 * follows the finger. onTouchEvent turns drags at the top or bottom into height changes. On
 * release it either holds the bar at the trigger height and calls the listener, or collapses the
 * bar. The caller ends a refresh or load with stopRefresh or stopLoadMore. The list routes its own
 * scroll callbacks to itself and passes them on to whatever listener the caller sets.
 */
package com.valrerel.metal.widgets.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头和上拉加载尾的 ListView。刷新头是第 0 个 header，高度随下拉变化；
 * 到顶下拉超过 60dp 松手调 onRefresh，到底上拉超过 60dp 松手调 onLoadMore。
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this factor, so a 90px drag grows a bar by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final TextView header;
    private final TextView footer;
    private final int triggerHeight;
    private float lastY = -1;
    private int headerHeight;
    private int footerHeight;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime;
    private ISmoothListViewListener listener;
    private OnScrollListener scrollListener;

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 this is 180px, which takes about 324px of finger travel to reach.
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(context);
        footer = bar(context);
        // The list row is the container, not the label; setHeaderHeight changes the label's height
        // inside that container.
        addHeaderView((View) header.getParent(), null, false);
        addFooterView((View) footer.getParent(), null, false);
        updateBars();
        // Calling super bypasses the override below, so this list becomes the real scroll
        // listener.
        super.setOnScrollListener(this);
    }

    /**
     * 文字放在一个 LinearLayout 里，这样高度 0 时整行不占位置
     */
    private TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF999999);
        LinearLayout container = new LinearLayout(context);
        container.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return bar;
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 由本列表转发，从下一次滚动或布局起回调；不像 AbsListView 那样设置时立即回调（那时还是刚加的 header 之前的行）
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) setHeaderHeight(0);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (!enable) setFooterHeight(0);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        updateBars();
    }

    public void stopRefresh() {
        refreshing = false;
        // Clearing the flag lets the next pull start a refresh again.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        setFooterHeight(0);
    }

    private void updateBars() {
        String time = refreshTime == null ? "" : "\n最后更新：" + refreshTime;
        // Once the header reaches the trigger height the label tells the user to release. A second
        // line shows the last update time when one has been set.
        header.setText((refreshing ? "正在刷新..." : headerHeight >= triggerHeight ? "松开刷新数据" : "下拉刷新") + time);
        footer.setText(loadingMore ? "正在加载..." : footerHeight >= triggerHeight ? "松开载入更多" : "上拉加载更多");
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(height, 0);
        header.getLayoutParams().height = headerHeight;
        header.requestLayout();
        updateBars();
        // Only header height changes reach OnSmoothScrollListener; footer changes do not notify
        // it.
        if (scrollListener instanceof OnSmoothScrollListener) {
            ((OnSmoothScrollListener) scrollListener).onSmoothScrolling(this);
        }
    }

    private void setFooterHeight(int height) {
        footerHeight = Math.max(height, 0);
        footer.getLayoutParams().height = footerHeight;
        footer.requestLayout();
        updateBars();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getRawY() - lastY) / OFFSET_RADIO;
                lastY = ev.getRawY();
                // The header grows only while the first row is visible and the finger moves down
                // or the header is already open. The first row is the header itself. Returning
                // true skips ListView's own scrolling, and setSelection(0) keeps the header pinned
                // at the top.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight + (int) dy);
                    setSelection(0);
                    return true;
                }
                if (loadMoreEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1 && (footerHeight > 0 || dy < 0)) {
                    // Dragging up gives a negative dy, so subtracting it grows the footer.
                    setFooterHeight(footerHeight - (int) dy);
                    setSelection(getCount() - 1);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release at or past the trigger height with a listener set holds the bar at the
                // trigger height and fires the callback once. A shorter pull, or no listener,
                // collapses the bar to zero.
                if (headerHeight > 0 && !refreshing) {
                    if (headerHeight >= triggerHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(triggerHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (footerHeight > 0 && !loadingMore) {
                    if (footerHeight >= triggerHeight && listener != null) {
                        loadingMore = true;
                        setFooterHeight(triggerHeight);
                        listener.onLoadMore();
                    } else {
                        setFooterHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 头部高度变化时也会回调 onSmoothScrolling
     */
    public interface OnSmoothScrollListener extends OnScrollListener {
        void onSmoothScrolling(View view);
    }
}
