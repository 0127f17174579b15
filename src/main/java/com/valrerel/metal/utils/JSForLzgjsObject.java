/*
 * Exposes @JavascriptInterface methods that turn WebView page requests into native actions:
 * payment handoff, opening app screens, sharing, and exchange registration or charging that depend
 * on the logged-in user. The user and exchange account beans held in BaseApp decide which screen
 * each request opens. refreshCash writes a fresh account back into BaseApp and posts
 * LoginEvent.REFRESH. mContext starts every activity, and in finish and refreshCash it is also
 * cast to the Activity to close, so it must be an Activity for those calls. webPayFragment must be
 * set before the payment methods can load anything.
 */
package com.valrerel.metal.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.common.FinanceCalendarActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.glmetal.GLMetalPayActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.guoli.WebPayFragment;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.ui.video.VideoActivity;
import com.valrerel.metal.view.dialog.ShareDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JSForLzgjsObject {

    private Context mContext;
    /**
     * Payment view that openAlipay and openQQPay load their qrcode URL into; while it is null,
     * those requests are dropped.
     */
    private WebPayFragment webPayFragment;

    public JSForLzgjsObject(Context mContext) {
        this.mContext = mContext;
    }

    @JavascriptInterface
    public void openAlipay(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            String qrcode = jsonObject.getString("qrcode");
            String orderNo = jsonObject.getString("orderNo");
            // A qrcode containing the substring platformapi/startapp is launched at once as an
            // intent. On API levels above M, a qrcode containing platformapi and startapp anywhere
            // is launched too. Anything else is loaded in the payment view together with its order
            // number. For example, a qrcode with other text between platformapi and startapp goes
            // to the intent on N but to the payment view on M.
            if (qrcode.contains("platformapi/startapp")) {
                startAlipayActivity(qrcode);
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && qrcode.contains("platformapi") && qrcode.contains("startapp")) {
                    startAlipayActivity(qrcode);
                } else {
                    if (webPayFragment != null) {
                        webPayFragment.loadUrl(qrcode);
                        webPayFragment.setOrderNO(orderNo);
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    @JavascriptInterface
    public void openQQPay(String json) {
        try {
            // Reads the same JSON fields as openAlipay, but the qrcode is always loaded in the
            // payment view and never launched as an intent.
            JSONObject jsonObject = JSON.parseObject(json);
            String qrcode = jsonObject.getString("qrcode");
            String orderNo = jsonObject.getString("orderNo");
            if (webPayFragment != null) {
                webPayFragment.loadUrl(qrcode);
                webPayFragment.setOrderNO(orderNo);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Scans every installed package for the exact name com.tencent.mm; a null list counts as not
     * installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @JavascriptInterface
    public void startWxCat() {
        try {
            if (isWeixinAvilible(mContext)) {
                // Launches that package's LauncherUI as a new task, which lets a non-Activity
                // context start it; any exception is swallowed.
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    private void startAlipayActivity(String url) {
        try {
            // Parses an intent: URI. Adding BROWSABLE and clearing the component and selector
            // leaves the intent to be resolved by its action, data and categories rather than by a
            // target named in the URI.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            mContext.startActivity(intent);
            // Closes the hosting Activity after a successful launch; on failure the stack trace is
            // printed and the page stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openZhiBo(String param) {
        // param is not read.
        mContext.startActivity(new Intent(mContext, VideoActivity.class));
    }

    /**
     * mContext must be an Activity, or the cast fails.
     */
    @JavascriptInterface
    public void finish() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void openCalendar() {
        FinanceCalendarActivity.invoke(mContext);
    }

    @JavascriptInterface
    public void register(String json) {
        // exchangeId is only logged; the page always lands on HomeActivity index 3.
        JSONObject jsonObject = JSON.parseObject(json);
        String exchangeId = jsonObject.getString("exchangeId");
        Log.e(JSForLzgjsObject.class.getSimpleName(), "exchangeId:" + exchangeId);
        HomeActivity.invoke(mContext, 3);
    }

    @JavascriptInterface
    public void toHomePage(String index) {
        // Expects JSON such as {"index":"2"}, which opens HomeActivity at index 2; a non-numeric
        // index makes Integer.valueOf throw NumberFormatException.
        JSONObject jsonObject = JSON.parseObject(index);
        String index1 = jsonObject.getString("index");
        Log.e(JSForLzgjsObject.class.getSimpleName(), "index1:" + index1);

        HomeActivity.invoke(mContext, Integer.valueOf(index1));
    }

    @JavascriptInterface
    public void openProductInfo(String id, String action) {
        // The two-argument form passes an empty exchange id.
        openProductInfo(id, action, "");
    }

    @JavascriptInterface
    public void openProductInfo(String id, String action, String exId) {
        ProductsDetailActivity.invoke(mContext, id, action, exId);
    }

    @JavascriptInterface
    public void openUrl(String url) {
        WebViewActivity.invoke(mContext, url);
    }

    @JavascriptInterface
    public void login(String url) {
        LoginActivity.invoke(mContext, url);
    }

    /**
     * @param exId
     * @param url
     * 跳转到结算页面 需要注册登录
     */
    @JavascriptInterface
    public void toCharge(String exId,String url) {
        // Checks run in this order. Without a logged-in user, login opens with url as the page to
        // return to. An empty exId stops here. GLMETAL uses the GLMETAL account bean, while GL and
        // any other id use the GL account bean. Without an account bean the matching registration
        // screen opens; with one, the pay screen opens with "in" and the exId.
        User user = BaseApp.getInstance().getLoginUser();
        if (user == null) {
            LoginActivity.invoke(mContext, url);
        } else {
            if(TextUtils.isEmpty(exId)){
                return;
            }
            if(exId.equals("GLMETAL")){
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
                if(guoLiUserBean == null){
                    GLMetalRegistActivity.invoke(mContext,url);
                }else{
                    GLMetalPayActivity.invoke(mContext, "in", exId, url);
                }
            }else if(exId.equals("GL")){
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                if(guoLiUserBean == null){
                    GuoLiRegistActivity.invoke(mContext, url);
                }else{
                    GuoLiPayActivity.invoke(mContext, "in", exId, url);
                }
            }else{
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                if(guoLiUserBean == null){
                    GuoLiRegistActivity.invoke(mContext, url);
                }else{
                    GuoLiPayActivity.invoke(mContext, "in", exId, url);
                }
            }
        }
    }

    /**
     * @param url
     * 注册交易所用户
     */
    @JavascriptInterface
    public void registExchange(String url) {
        // Defaults the exchange to GL.
        registExchange(url, "GL");
    }

    @JavascriptInterface
    public void registExchange(String url, String exId) {
        // Registration opens only when the user is logged in and has no account for the given
        // exchange. An existing account, or an id other than GL or GLMETAL, does nothing. exId
        // must be non-null, since equals is called on it.
        User user = BaseApp.getInstance().getLoginUser();
        if (user == null) {
            LoginActivity.invoke(mContext,url);
        } else {
            if (exId.equals("GL")) {
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                if (guoLiUserBean == null) {
                    GuoLiRegistActivity.invoke(mContext, url);
                }
            }else if(exId.equals("GLMETAL")){
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
                if (guoLiUserBean == null) {
                    GLMetalRegistActivity.invoke(mContext, url);
                }
            }
        }
    }

    /**
     * @param title
     * @param summary
     * @param imgtargetUrl
     * @param targetUrl
     * 分享
     */
    @JavascriptInterface
    public void openShare(String title, String summary, String imgtargetUrl, String targetUrl) {
        // Copies the four page-supplied strings into a ShareBean and shows the share dialog over
        // mContext.
        ShareDialog.ShareBean shareBean = new ShareDialog.ShareBean();
        shareBean.title = title;
        shareBean.summary = summary;
        shareBean.imgtargetUrl = imgtargetUrl;
        shareBean.targetUrl = targetUrl;
        new ShareDialog(mContext, shareBean).show();
    }

    /**
     * 刷新资产
     */
    @JavascriptInterface
    public void refreshCash() {
        // Defaults to the GL exchange.
        refreshCash("GL");
    }

    @JavascriptInterface
    public void refreshCash(String exId) {
        // An unknown exId leaves the bean null, so, like a missing account, it returns before any
        // request is made.
        GuoLiUserBean guoLiUserBean = null;
        if(exId.equals("GL")){
            guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
        }else if(exId.equals("GLMETAL")){
            guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
        }
        if (guoLiUserBean == null) {
            return;
        }

        // The call is asynchronous; the callback runs later and uses the exId captured from this
        // call.
        Call<ResultDO<GuoLiUserBean>> resultDOCall = ApiClient.getApiAdapter().qryAccount(guoLiUserBean.getAccount(), exId);
        resultDOCall.enqueue(new Callback<ResultDO<GuoLiUserBean>>() {
            @Override
            public void onResponse(Call<ResultDO<GuoLiUserBean>> call, Response<ResultDO<GuoLiUserBean>> response) {
                ResultDO<GuoLiUserBean> resultDO = response.body();
                if(resultDO == null)
                    return;
                // Only code 200 stores the returned bean back into the slot for this exId,
                // broadcasts LoginEvent.REFRESH and closes the hosting Activity. A null body, any
                // other code, or onFailure changes nothing.
                if (resultDO.getCode() == 200) {
                    GuoLiUserBean guoLiUserBean = resultDO.getData();
                    if(exId.equals("GL")){
                        BaseApp.getInstance().setGuoLiUserBean(guoLiUserBean);
                    }else if(exId.equals("GLMETAL")){
                        BaseApp.getInstance().setGlMetalUserBean(guoLiUserBean);
                    }
                    EventBus.getDefault().post(LoginEvent.REFRESH);
                    ((Activity)mContext).finish();
                }
            }

            @Override
            public void onFailure(Call<ResultDO<GuoLiUserBean>> call, Throwable t) {
            }
        });
    }

    public WebPayFragment getWebPayFragment() {
        return webPayFragment;
    }

    /**
     * Must be called before openAlipay or openQQPay can load anything.
     */
    public void setWebPayFragment(WebPayFragment webPayFragment) {
        this.webPayFragment = webPayFragment;
    }
}
