/*
 * Returns the DisplayMetrics of the context's resources, which give the screen's pixel size and
 * density.
 */
package com.valrerel.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * 屏幕尺寸
     */
    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
