/*
 * Default pull-down check: a refresh may start only when the content can't scroll any further up.
 */
package com.valrerel.metal.widgets.ptr;

import android.view.View;

/**
 * 内容滚到顶部时才能下拉
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Subclasses still have to supply onRefreshBegin.
        return checkContentCanBePulledDown(frame, content, header);
    }
}
