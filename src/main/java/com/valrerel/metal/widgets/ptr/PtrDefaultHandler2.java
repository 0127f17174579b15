/*
 * Adds pull-up loading. PtrFrameLayout starts it only for this handler type, and only when the
 * content can't scroll any further down.
 */
package com.valrerel.metal.widgets.ptr;

import android.view.View;

/**
 * 下拉刷新加上拉加载更多：内容滚到底部时才能上拉
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
