/*
 * Serves one screen that either logs the user into the GLMETAL exchange or opens an account there,
 * depending on whether the logged-in user already holds that exchange. initView picks the mode and
 * prefills the phone field. nextStep validates the input, then sends an MD5-hashed password
 * through ApiClient's login or register call. On success both paths store the returned user bean
 * in BaseApp, post LoginEvent.UPDATEINFO and move on to another screen before finishing.
 * exchangeBean is the shared state: non-null means login mode, and a register that meets an
 * existing account sets it and retries as a login.
 */
package com.valrerel.metal.ui.glmetal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.EncryptUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.Exchange;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.event.LoginSuccess;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.mine.VoucherActivity;
import com.valrerel.metal.view.EditTextShowWord;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GLMetalRegistActivity extends BaseActivity {


    @Bind(R.id.guoli_img)
    ImageView guoliImg;
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.guoli_account_tv)
    TextView guoliAccountTv;
    @Bind(R.id.phone_pwd)
    EditTextShowWord phonePwd;
    @Bind(R.id.forget_pwd)
    TextView forgetPwd;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.activity_regist_step_one)
    RelativeLayout activityRegistStepOne;

    /**
     * The logged-in user's first GLMETAL exchange, or null; while it is null, nextStep registers
     * instead of logging in.
     */
    Exchange exchangeBean;

    /**
     * Read from the FORM_URL extra; it is null when the activity was started through the
     * one-argument invoke.
     */
    private String formUrl;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, GLMetalRegistActivity.class);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String formUrl) {
        Intent intent = new Intent(context, GLMetalRegistActivity.class);
        intent.putExtra("FORM_URL", formUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place during that call.
        isRegistEventBus = true;
        setContentView(R.layout.activity_glmetal_login);
        super.onCreate(savedInstanceState);
        // Binding needs the layout set above, and initView reads the bound fields, so this order
        // must hold.
        ButterKnife.bind(this);

        initView();
        formUrl = getIntent().getStringExtra("FORM_URL");
    }

    /**
     * With a GLMETAL exchange the screen becomes a login using the exchange account. With a user
     * but no such exchange it becomes account opening using the user's phone. With no user,
     * neither branch runs and the phone field stays editable with the layout's defaults.
     */
    private void initView() {
        User user = BaseApp.getInstance().getLoginUser();
        // 判断是否已有国利开户信息
        if (user != null) {
            List<Exchange> exchanges = user.getExchanges();
            if (exchanges != null && exchanges.size() > 0) {
                for (Exchange exchange : exchanges) {
                    // Stops at the first match, so with several GLMETAL entries only the earliest
                    // is used.
                    if (exchange.getExchangeId().equals("GLMETAL")) {
                        exchangeBean = exchange;
                        break;
                    }
                }
            }
        }
        if (exchangeBean != null) {
            guoliImg.setVisibility(View.INVISIBLE);
            // The checkbox is hidden in login mode, and nextStep's login branch returns before the
            // checkbox test, so the box never blocks a login.
            checkbox.setVisibility(View.GONE);
            phoneNum.setEnabled(false);
            phoneNum.setText(exchangeBean.getAccount());
            nextStep.setText("登录");
        } else if (user != null) {
            phoneNum.setEnabled(false);
            phoneNum.setText(user.getPhone());
            guoliImg.setVisibility(View.VISIBLE);
            checkbox.setVisibility(View.VISIBLE);
            nextStep.setText("开户");
        }
    }

    @OnClick(R.id.next_step)
    void nextStep() {
        // The field may hold an exchange account filled in by initView, which must still pass the
        // empty and mobile-format checks.
        final String mobileTxt = phoneNum.getText().toString();
        if (TextUtils.isEmpty(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码不能为空");
            return;
        }
        if (!StringUtils.isMobileNO(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码输入不正确");
            return;
        }

        // 密码
        final String pwd = phonePwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mContext, "请输入密码");
            return;
        }
        if (exchangeBean != null) {
            showLoadingView();
            Call<ResultDO<GuoLiUserBean>> call = ApiClient.getApiAdapter().loginGuoLi(mobileTxt,
                    EncryptUtils.MD5(pwd), "GLMETAL");
            call.enqueue(new Callback<ResultDO<GuoLiUserBean>>() {
                @Override
                public void onResponse(Call<ResultDO<GuoLiUserBean>> call, Response<ResultDO<GuoLiUserBean>> response) {
                    hideLoadingView();
                    ResultDO<GuoLiUserBean> result = response.body();
                    // Only a body with code 200 counts as success. A null data bean is skipped,
                    // but the event and navigation still happen.
                    if (result != null && 200 == result.getCode()) {
                        GuoLiUserBean guoLiUserBean = result.getData();
                        if (guoLiUserBean != null) {
                            BaseApp.getInstance().setGlMetalUserBean(guoLiUserBean);
                        }
                        EventBus.getDefault().post(LoginEvent.UPDATEINFO);
                        GLMetalUserInfoActivity.invoke(GLMetalRegistActivity.this);
                        finish();
                    } else {
                        ToastUtils.showToast(mContext, "登录失败，请稍后重试");
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<GuoLiUserBean>> call, Throwable t) {
                    // A network failure only removes the loading view and shows no message.
                    hideLoadingView();
                }
            });
            return;
        }

        // The agreement box is enforced only for registration.
        if (!checkbox.isChecked()) {
            ToastUtils.showToast(this, "请先同意用户协议");
            return;
        }

        showLoadingView();
        Call<ResultDO<GuoLiUserBean>> call = ApiClient.getApiAdapter().registGuoLi(mobileTxt,
                EncryptUtils.MD5(pwd), "GLMETAL");
        call.enqueue(new Callback<ResultDO<GuoLiUserBean>>() {
            @Override
            public void onResponse(Call<ResultDO<GuoLiUserBean>> call, Response<ResultDO<GuoLiUserBean>> response) {
                hideLoadingView();
                ResultDO<GuoLiUserBean> result = response.body();
                if (result != null && 200 == result.getCode()) {
                    GuoLiUserBean guoLiUserBean = result.getData();
                    if (guoLiUserBean != null) {
                        BaseApp.getInstance().setGlMetalUserBean(guoLiUserBean);
                    }
                    EventBus.getDefault().post(LoginEvent.UPDATEINFO);
                    if(!TextUtils.isEmpty(formUrl) && formUrl.startsWith("login://")){
                        VoucherActivity.invoke(GLMetalRegistActivity.this, false, "");
                    }else {
                        GLMetalUserInfoActivity.invoke(GLMetalRegistActivity.this);
                    }
                    finish();

                } else {
                    // Code 400 with the account-exists message turns into a login. Giving
                    // exchangeBean any non-null value makes the nested nextStep take the login
                    // branch. That call re-reads and re-validates the same phone and password
                    // fields and shows the loading view again.
                    if (result != null && 400 == result.getCode() && result.getMessage().equals("该账户已存在")) {
                        // 账户已存在时转为登录
                        exchangeBean = new Exchange();
                        nextStep();
                        return;
                    }
                    // Other failures show the server message; a null body shows nothing.
                    if (result != null) {
                        ToastUtils.showToast(mContext, result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<GuoLiUserBean>> call, Throwable t) {
                hideLoadingView();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccess event) {
        finish();
    }



    @OnClick(R.id.next_step)
    public void onViewClicked() {
    }



    @OnClick(R.id.forget_pwd)
    public void onForgetPwdClicked() {
        // Opens the password reset screen without finishing this one, so going back returns here.
        GLMetalForgetPwdOneActivity.invoke(this);
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
    }
}
