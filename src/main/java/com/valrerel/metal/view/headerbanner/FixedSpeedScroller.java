/*
 * A Scroller that ignores the duration each caller asks for and always animates over mDuration,
 * which is 500 ms unless setDuration changes it.
 */
package com.valrerel.metal.view.headerbanner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定翻页时长的 Scroller，替换 ViewPager 的 mScroller
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Applies only to scrolls started after this call.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
