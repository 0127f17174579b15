/*
 * Forwards the app name lookup to MyUtils.getAppName, which reads the application label.
 */
package com.valrerel.metal.utils.device;

import android.content.Context;

import com.valrerel.metal.utils.MyUtils;

public class DeviceUtils {

    public static String getAppName(Context context) {
        return MyUtils.getAppName(context);
    }
}
