/*
 * A pager that ignores touch. onInterceptTouchEvent returns false, so child views receive every
 * gesture, and onTouchEvent consumes nothing, so pages change only through setCurrentItem.
 */
package com.valrerel.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的 ViewPager：页面只由标签切换（setCurrentItem），滑动手势留给页面里的图表和列表
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
