/*
 * Static helpers that report app metadata from the build config, package manager and resources,
 * convert between dp and pixels, and hold two public keys that other code assigns at runtime.
 */
package com.valrerel.metal.utils;

import android.content.Context;

import com.valrerel.metal.BuildConfig;
import com.valrerel.metal.R;

/**
 * 应用信息和常用换算
 */
public class MyUtils {

    /**
     * 精简版，由 getCheckStatus 的结果设置
     */
    public static boolean isMiniVersions = BuildConfig.isMiniVersions;

    /**
     * 微信、微博的 key，由 getPackageConfig 下发，为空时不显示对应的分享
     */
    public static String WX_APP_KEY = "";

    public static String APP_KEY = "";

    /**
     * Returns the constant fixed at build time, so the context argument is not read.
     */
    public static String getLocalVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAppIcon(Context context) {
        return R.mipmap.ic_launcher;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
