/*
 * Blends two color resources by fraction, interpolating each 8-bit channel, alpha included,
 * separately. Example: a channel going from 0 to 255 at fraction 0.5 gives 127 after truncation.
 */
package com.valrerel.metal.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtil {

    /**
     * 两种颜色之间按 fraction (0 到 1) 过渡的颜色，各通道线性插值
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {
        int start = ContextCompat.getColor(context, startColorRes);
        int end = ContextCompat.getColor(context, endColorRes);
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int s = (start >>> shift) & 0xff;
            int e = (end >>> shift) & 0xff;
            // The mask keeps each channel within 8 bits, so a fraction outside 0 to 1 wraps around
            // instead of clamping.
            color |= ((int) (s + (e - s) * fraction) & 0xff) << shift;
        }
        return color;
    }
}
