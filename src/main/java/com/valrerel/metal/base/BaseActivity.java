/*
 * Base for activities. onCreate stores the activity as mContext and, when isRegistEventBus is set,
 * registers it with EventBus; onDestroy undoes this. It also adds a loading overlay to the content
 * frame on demand and refreshes the GL and GLMETAL accounts held in BaseApp through qryAccount.
 * qryAccount posts LoginEvent.REFRESH only when the account changed. A Weibo share handler is
 * created lazily.
 */
package com.valrerel.metal.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有界面的基类。子类先 setContentView 再调 super.onCreate，这里不设布局；
 * onResume / onPause 不在这里声明，子类用 public 或 protected 覆盖都可以。
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected Intent intent;

    /**
     * 子类在 super.onCreate 之前置 true，则注册 EventBus，销毁时注销
     */
    protected boolean isRegistEventBus = false;

    private View loadingView;

    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // onDestroy reads the flag again, so it must keep the same value for the activity's whole
        // lifetime, or register and unregister will not pair up.
        if (isRegistEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegistEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 盖在内容上的加载框，显示时挡住点击
     */
    public void showLoadingView() {
        if (loadingView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // Inflating against content with attachToRoot false gives the overlay the frame's
            // layout params. It is added only once and reused afterwards.
            loadingView = LayoutInflater.from(this).inflate(R.layout.base_loading_view, content, false);
            content.addView(loadingView);
        }
        // Brings the overlay above any views added to the frame after it was first shown.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        // Before the first showLoadingView there is nothing to hide.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新果立账户（余额、代金券）
     */
    protected void refreshCash() {
        qryAccount("GL", BaseApp.getInstance().getGuoLiUserBean());
    }

    /**
     * 刷新果礼账户
     */
    protected void refreshGLMetalUserInfo() {
        qryAccount("GLMETAL", BaseApp.getInstance().getGlMetalUserBean());
    }

    /**
     * 没有登录该交易所时不查；查到后存入 BaseApp，账户有变化时发 LoginEvent.REFRESH（订阅者收到后会再刷新，不变时不发，免得循环）
     */
    private void qryAccount(final String exId, GuoLiUserBean bean) {
        if (bean == null) {
            return;
        }
        // bean is the account held before the request and is the old value in the comparison
        // below.
        Call<ResultDO<GuoLiUserBean>> call = ApiClient.getApiAdapter().qryAccount(bean.getAccount(), exId);
        call.enqueue(new Callback<ResultDO<GuoLiUserBean>>() {
            @Override
            public void onResponse(Call<ResultDO<GuoLiUserBean>> call, Response<ResultDO<GuoLiUserBean>> response) {
                ResultDO<GuoLiUserBean> resultDO = response.body();
                if (resultDO != null && resultDO.getCode() == 200 && resultDO.getData() != null) {
                    // "GL" updates the GL account; any other exId updates the GLMETAL one.
                    if (exId.equals("GL")) {
                        BaseApp.getInstance().setGuoLiUserBean(resultDO.getData());
                    } else {
                        BaseApp.getInstance().setGlMetalUserBean(resultDO.getData());
                    }
                    // Accounts are compared by their fastjson serialisation, so an identical
                    // account gives equal strings and posts no event.
                    if (!JSON.toJSONString(resultDO.getData()).equals(JSON.toJSONString(bean))) {
                        EventBus.getDefault().post(LoginEvent.REFRESH);
                    }
                }
            }

            // A failed request, like a non-200 code or missing data, leaves BaseApp unchanged and
            // posts nothing.
            @Override
            public void onFailure(Call<ResultDO<GuoLiUserBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 微博分享
     */
    public void initWebShare() {
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(this);
        }
    }

    /**
     * Null until initWebShare has been called.
     */
    public WbShareHandler getShareHandler() {
        return shareHandler;
    }
}
