/*
 * Routes a link to a screen by its prefix, checking http and https first. A link that matches none
 * of the four prefixes does nothing, just like an empty link.
 */
package com.valrerel.metal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrerel.metal.ui.common.FinanceCalendarActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.video.VideoActivity;

/**
 * 按链接打开页面：http(s) 网页，calendar:// 财经日历，liveshow:// 直播，login:// 登录；空链接不跳
 */
public class JumpUrlUtil {

    public static void jumpUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.invoke(context, url);
        } else if (url.startsWith("calendar://")) {
            FinanceCalendarActivity.invoke(context);
        } else if (url.startsWith("liveshow://")) {
            VideoActivity.invoke(context);
        } else if (url.startsWith("login://")) {
            LoginActivity.invoke(context);
        }
    }
}
