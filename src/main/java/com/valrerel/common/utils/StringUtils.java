/*
 * Checks the format with a full-string regex: null or empty is false, "13812345678" passes and
 * "12812345678" fails.
 */
package com.valrerel.common.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
