/*
 * Presents a bottom sheet of share targets and pushes one ShareBean's link, title and summary to
 * whichever target is tapped. The constructor inflates the layout, pins the window to the
 * bottom-left, wires each button to onClick and creates the QQ SDK instance. onClick then
 * dispatches by view id to a per-channel method that builds that SDK's request. WeChat and Weibo
 * send the app icon as the picture, while QQ and QZone send imgtargetUrl and report back through
 * qqShareListener as toasts. Weibo, QQ and QZone sharing cast the context, so it must be an
 * Activity, and a BaseActivity for Weibo.
 */
package com.valrerel.metal.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.Thirdarty;
import com.valrerel.metal.utils.Util;
import com.valrerel.metal.utils.share.ThreadManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ImageView btn;
    private TextView wxFriends, wxCat, qqFriend, qqQzone;
    private Display display;
    private ShareBean shareBean;
    private DialogInterface.OnDismissListener disListener;
    /**
     * Created once in the constructor and reused by both QQ and QZone shares; the runnables posted
     * by those methods check it for null before use.
     */
    private final Tencent mTencent;

    public ShareDialog(Context context, ShareBean shareBean) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_share, null);
        // The minimum width is the screen width so the sheet spans the whole display, for example
        // 1080 px on a 1080-px-wide screen.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with the zero x and y offsets set below anchors the window flush to
        // the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setOnDismissListener(disListener);
        init(view);
        this.shareBean = shareBean;

        mTencent = Tencent.createInstance(Thirdarty.QQ_APPID, context);

    }

    public void show() {
        if (this.dialog != null) {
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    private void init(View view) {
        btn = (ImageView) view.findViewById(R.id.deal_btn);
        qqQzone = (TextView) view.findViewById(R.id.qq_qzone);
        qqFriend = (TextView) view.findViewById(R.id.qq_friend);
        wxFriends = (TextView) view.findViewById(R.id.wx_friends);
        wxCat = (TextView) view.findViewById(R.id.wxcat);
        TextView weibo = (TextView) view.findViewById(R.id.weibo);
        TextView copyUrl = (TextView) view.findViewById(R.id.copy_url);
        btn.setOnClickListener(this);
        qqQzone.setOnClickListener(this);
        qqFriend.setOnClickListener(this);
        wxFriends.setOnClickListener(this);
        wxCat.setOnClickListener(this);
        copyUrl.setOnClickListener(this);
        weibo.setOnClickListener(this);
        // TextUtils.isEmpty is true for null or empty, so without a WeChat key both WeChat buttons
        // are removed, and without APP_KEY the Weibo button is removed.
        if (TextUtils.isEmpty(MyUtils.WX_APP_KEY)) {
            wxCat.setVisibility(View.GONE);
            wxFriends.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(MyUtils.APP_KEY)) {
            weibo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so configuration can be chained after construction, with show() last since it
     * returns nothing.
     */
    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Stores the listener and applies it straight to the existing dialog, so a listener set at any
     * point before dismissal takes effect.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener disListener) {
        this.disListener = disListener;
        dialog.setOnDismissListener(disListener);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        // Only the close button and copy-link dismiss the dialog; the share buttons leave it open.
        switch (v.getId()) {
            case R.id.deal_btn:
                dismiss();
                break;
            case R.id.wxcat:
                shareToWxChat();
                break;
            case R.id.wx_friends:
                shartToWxFriends();
                break;
            case R.id.qq_friend:
                shareToQQ();
                break;
            case R.id.qq_qzone:
                shareToQZone();
                break;
            case R.id.weibo:
                shareToWeibo();
                break;
            case R.id.copy_url:
                // Copies the bare target URL to the clipboard, shows a copy-succeeded toast and
                // closes the sheet.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareBean.targetUrl);
                ToastUtils.showToast(context, "复制成功");
                dismiss();
                break;
            default:
                break;
        }
    }

    //微信朋友圈
    private void shartToWxFriends() {
        // A fresh API object is created and registered with the WeChat key on every tap; nothing
        // is kept between shares.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyUtils.WX_APP_KEY, true);
        api.registerApp(MyUtils.WX_APP_KEY);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.title;
        msg.description = shareBean.summary;
        // The thumbnail is the app icon decoded from resources, not imgtargetUrl, turned into
        // bytes for thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), MyUtils.getAppIcon(context));
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Timeline scene posts to Moments; shareToWxChat builds the identical message and differs
        // only in using the chat session scene.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    //微信聊天
    private void shareToWxChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyUtils.WX_APP_KEY, true);
        api.registerApp(MyUtils.WX_APP_KEY);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.title;
        msg.description = shareBean.summary;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), MyUtils.getAppIcon(context));
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Tags the request with the type plus the current millisecond count, so "webpage" at 12345 ms
     * gives "webpage12345"; a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToWeibo() {
        // The cast requires the context to be a BaseActivity, and the share handler is fetched
        // only after initWebShare has run on that activity.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.initWebShare();
        WbShareHandler shareHandler = baseActivity.getShareHandler();
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // Summary and URL are joined with no separator, so summary "abc" and URL "xyz" give
        // "abcxyz"; the app icon bitmap goes along as the image.
        textObject.text = shareBean.summary + shareBean.targetUrl;
        textObject.title = shareBean.title;
        weiboMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), MyUtils.getAppIcon(context));
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    private void shareToQZone() {

        final Bundle params = new Bundle();
        // QZone takes req_type 1 with title, summary, targetUrl and the image as a one-element
        // list, whereas shareToQQ passes the image as a single string.
        params.putInt("req_type", 1);
        params.putString("title", shareBean.title);
        params.putString("summary", shareBean.summary);
        params.putString("targetUrl", shareBean.targetUrl);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareBean.imgtargetUrl);
        params.putStringArrayList("imageUrl", imageUrls);

        // extMap carries two keys set to empty strings and travels nested inside params.
        Bundle extMap = new Bundle();
        extMap.putString("hulian_extra_scene", "");
        extMap.putString("hulian_call_back", "");
        params.putBundle("extMap", extMap);

        // The SDK call is posted to the main handler; params is final so the runnable can capture
        // it, and context must be an Activity for the cast.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQzone((Activity) context, params, qqShareListener);
                }
            }
        });
    }

    private void shareToQQ() {

        final Bundle params = new Bundle();
        params.putString("title", shareBean.title);
        params.putString("targetUrl", shareBean.targetUrl);
        params.putString("summary", shareBean.summary);
        params.putString("imageUrl", shareBean.imgtargetUrl);
        // appName and share_to_qq_ark_info both carry the application's package name.
        params.putString("appName", BaseApp.getInstance().getPackageName());
        params.putInt("req_type", 1);
        String arkStr = BaseApp.getInstance().getPackageName();
        params.putString("share_to_qq_ark_info", arkStr);

        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQQ((Activity) context, params, qqShareListener);
                }
            }
        });
    }

    /**
     * Weibo auth callbacks; only onFailure has a visible effect, a long toast with the SDK's error
     * message.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast toast = Toast.makeText(context, errorMessage.getErrorMessage(), Toast.LENGTH_LONG);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * Shared by shareToQQ and shareToQZone: completion shows a share-succeeded toast, an error
     * shows a share-failed toast, and cancel does nothing.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
            Toast toast = Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }

        @Override
        public void onError(UiError e) {
            Toast toast = Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    };

    /**
     * Plain data holder; targetUrl feeds every channel and the copy action, title and summary
     * every share, and imgtargetUrl only the QQ and QZone requests.
     */
    public static class ShareBean {
        public String targetUrl;
        public String imgtargetUrl;
        public String title;
        public String summary;
    }
}
