/*
 * Shows a centered daily sign-in dialog and reports what signing in earned. builder() inflates the
 * layout, looks up the views and creates the dialog, so it must run before show(), setCancelable
 * or setCanceledOnTouchOutside, and the response handler writes to the views it found. show()
 * displays the dialog and, only when a user is logged in, sends the sign-in request with that
 * user's phone, then fills the title and content from the reply. A code-200 reply also posts
 * LoginEvent.REFRESH_COIN on the default EventBus.
 */
package com.valrerel.metal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.SignInBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签到
 */

public class SignInDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private View lLayout_bg;
    private Display display;
    private TextView txtTitle;
    private View view;
    private TextView signInContentTv;
    private TextView iKonwTv;
    private TextView signInRegulationTv;



    public SignInDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so it chains as new SignInDialog(ctx).builder().show().
     */
    public SignInDialog builder() {
        // 获取Dialog布局
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sign_in, null);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        signInRegulationTv = (TextView) view.findViewById(R.id.sign_in_regulation_tv);
        iKonwTv = (TextView) view.findViewById(R.id.i_konw_tv);
        signInContentTv = (TextView) view.findViewById(R.id.sign_in_content_tv);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        signInRegulationTv.setOnClickListener(this);
        iKonwTv.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT));
        // The background view sized just above is 90% of the screen width, for example 972 px on a
        // 1080-px display; touches outside do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return this;
    }

    public void show() {
        // Any exception from showing is swallowed, and the sign-in request still goes out
        // afterward.
        try {
            if (this.dialog != null) {
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog(dialog);
                }
            }
        } catch (Exception e) {

        }
        User user = BaseApp.getInstance().getLoginUser();
        // With no logged-in user no request is sent and the dialog keeps its layout text.
        if (user != null) {
            Call<ResultDO<SignInBean>> call = ApiClient.getApiAdapter().signUp(user.getPhone());
            call.enqueue(new Callback<ResultDO<SignInBean>>() {
                @Override
                public void onResponse(Call<ResultDO<SignInBean>> call, Response<ResultDO<SignInBean>> response) {
                    ResultDO<SignInBean> resultDO = response.body();
                    // Retrofit gives a null body for a non-2xx reply, so such replies return
                    // without touching the views.
                    if (resultDO == null) {
                        return;
                    }
                    // Code 200 with data fills title and content; 200 without data clears the
                    // title; any other code clears the title and shows the server's message.
                    if (resultDO.getCode() == 200) {
                        SignInBean signInBean = resultDO.getData();
                        if (signInBean != null) {
                            initView(signInBean);
                        } else {
                            txtTitle.setText("");
                        }
                        EventBus.getDefault().post(LoginEvent.REFRESH_COIN);
                    } else {
                        txtTitle.setText("");
                        signInContentTv.setText(resultDO.getMessage());
                    }
                }

                // A network failure is ignored, leaving the dialog's layout text in place.
                @Override
                public void onFailure(Call<ResultDO<SignInBean>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The title shows the coin count; with cSignNum 3 and tomorrow's coins 10 the content reads
     * 已连续签到3天, a line break, then 明日继续签到将得到10个金币.
     */
    private void initView(SignInBean signInBean) {
        txtTitle.setText(String.valueOf(signInBean.getCoinNum()));
        signInContentTv.setText("已连续签到"+signInBean.getcSignNum()+"天\n明日继续签到将得到"+signInBean.getTomorrowCoinNum()+"个金币");
    }

    public SignInDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SignInDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.sign_in_regulation_tv:
                // Opens the coin tutorial page, H5_URL followed by the #/coinTutorial fragment,
                // then closes the dialog; ids other than the two handled here are ignored.
                WebViewActivity.invoke(context, ApiClient.H5_URL+"#/coinTutorial");
                dialog.dismiss();
                break;
            case R.id.i_konw_tv:
                dialog.dismiss();
                break;

        }
    }
}
