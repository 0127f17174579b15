/*
 * Reads the platform status bar height, and makes the status bar translucent with optional dark
 * icons, each step gated by API level.
 */
package com.valrerel.metal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // The lookup gives 0 when the system has no such dimen, and the method then reports a
        // height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏透明，内容延伸到状态栏下；lightStatusBar 为 true 时状态栏文字用深色
     */
    public static void setStatusBarTranslucent(Activity activity, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This sets the decor view's flags to exactly this one value, clearing any other
            // system UI flags set earlier.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
