/*
 * A plain FrameLayout with only the XML-inflation constructor, adding no drawing or behavior of
 * its own.
 */
package com.valrerel.metal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页“直播”入口的外框，不做闪光效果
 */
public class ShimmerFrameLayout extends FrameLayout {

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
