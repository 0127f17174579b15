/*
 * Callbacks through which PtrFrameLayout asks whether a pull-down may start and reports when a
 * refresh begins.
 */
package com.valrerel.metal.widgets.ptr;

import android.view.View;

/**
 * 下拉刷新的回调：能否开始下拉，以及刷新开始
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
