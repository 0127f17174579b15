// Stand-in for the Tencent QQ SDK's entry point (com.tencent.tauth.Tencent). Sharing needs the QQ
// app, which is not on this host, so each share reports to its listener at once, through
// onError, that it could not be handed to QQ. Nothing is sent anywhere.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable("QQ空间", params, listener);
    }

    private void unavailable(String target, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "未安装QQ，无法分享到" + target,
                    "appId " + appId + ", targetUrl " + params.getString("targetUrl")));
        }
    }
}
