/*
 * Scales a carousel child on both axes by its distance from the centre.
 */
package com.valrerel.metal.widgets.carousellayout;

import android.view.View;

/**
 * 离中心越远的项缩得越小：差一项缩到 0.8
 */
public class CarouselZoomPostLayoutListener {

    public void transformChild(View child, float itemPositionToCenterDiff) {
        // The distance is clamped at 1, so 0.5 gives a scale of 0.9, while 2 or -2 give 0.8.
        float scale = 1f - 0.2f * Math.min(Math.abs(itemPositionToCenterDiff), 1f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
