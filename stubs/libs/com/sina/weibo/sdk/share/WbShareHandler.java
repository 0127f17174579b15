// Stand-in for Sina Weibo SDK 4.x's share handler (com.sina.weibo.sdk.share.WbShareHandler). The
// Weibo app is not on this host and the app reads no share result, so shareMessage only logs what
// would have been shared; nothing is sent anywhere.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        Log.d("WbShareHandler", activity.getClass().getSimpleName() + " shares to Weibo: "
                + (message.textObject == null ? "" : message.textObject.text)
                + (message.imageObject == null ? "" : " with an image"));
    }
}
