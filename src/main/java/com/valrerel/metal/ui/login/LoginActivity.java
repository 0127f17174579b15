/*
 * Logs a user in by phone number and a texted verification code, with an image captcha that
 * appears only after the server asks for one. The "get code" button asks the server to send a code
 * and, on success, starts a countdown that a Handler drives one second per message and that pauses
 * and resumes with the activity. The next-step button validates the inputs, sends the login
 * request, stores the returned user in preferences, the app object and a per-user database, and
 * broadcasts events. It then closes or navigates onward, using the optional back URL passed in at
 * launch.
 */
package com.valrerel.metal.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.db.DBManager;
import com.valrerel.metal.entity.Exchange;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.utils.JumpUrlUtil;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.valrerel.metal.view.dialog.LoginExchangesDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity{

    @Bind(R.id.phone_num) EditText phoneNum;
    @Bind(R.id.get_code_btn) TextView getCodeBtn;
    @Bind(R.id.code) EditText code;
    @Bind(R.id.next_step) TextView nextStep;
    @Bind(R.id.user_agreement) TextView userAgreement;
    @Bind(R.id.image_view) ImageView imageView;
    @Bind(R.id.checkbox) CheckBox checkbox;
    @Bind(R.id.img_code_view) View imgCodeView;
    @Bind(R.id.image_code_edt) EditText imageCodeEdt;

    /**
     * Seconds left in the resend countdown. It starts at TIME (60). TIME is static, so it is
     * already set when this instance field is initialised.
     */
    int count = TIME;
    private final static int CODE_TIME = 0;
    private static int TIME = 60;
    /**
     * Used by onTouchEvent to hide the soft keyboard.
     */
    protected InputMethodManager manager;
    /**
     * Latest captcha image string from the server. onNextStepClicked checks whether it is still
     * empty to decide if a captcha must be fetched.
     */
    private String base64;
    /**
     * Destination read from the BACK_URL extra; null when the activity was started with
     * invoke(Context).
     */
    private String backUrl;

    /**
     * Each CODE_TIME message lowers count by one and schedules the next message a second later.
     * Example: after a successful request count is 60, so the first message shows "59s". The
     * message that takes count from 1 to 0 resets the button instead, so the user sees 59s down to
     * 1s.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_TIME:
                    count--;
                    if (count > 0) {
                        getCodeBtn.setEnabled(false);
                        // Clears any tick still queued before queueing the next, so two pending
                        // ticks cannot make the countdown run twice as fast.
                        mHandler.removeMessages(CODE_TIME);
                        mHandler.sendEmptyMessageDelayed(CODE_TIME, 1000);
                        getCodeBtn.setText(count + "s");
                    } else {
                        initGetCodeBtn();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        backUrl = getIntent().getStringExtra("BACK_URL");
        userAgreement.setText(Html.fromHtml("我同意"+"<font color='red'>《用户协议》</font>"));
        // Tapping the captcha image fetches a new one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getImageVCode();
            }
        });
    }

    /**
     * Checks that the number is present and valid, then requests a captcha for it. On a 200 reply
     * it keeps the base64 string and shows the decoded image; other replies and network failures
     * change nothing.
     */
    private void getImageVCode() {
        String mobileTxt = phoneNum.getText().toString();
        if (TextUtils.isEmpty(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码不能为空");
        } else if (!StringUtils.isMobileNO(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码输入不正确");
        } else {
            Call<ResultDO<JSONObject>> imageVCodeCall = ApiClient.getApiAdapter().getLoginImageVCode(mobileTxt);
            imageVCodeCall.enqueue(new Callback<ResultDO<JSONObject>>() {
                @Override
                public void onResponse(Call<ResultDO<JSONObject>> call, Response<ResultDO<JSONObject>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200) {
                        JSONObject data = response.body().getData();
                        base64 = data.getString("base64");
                        Bitmap bitmap = stringtoBitmap(base64);
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<JSONObject>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Removes a PNG data-URI prefix if present, then decodes the rest. Returns null if the Base64
     * text is invalid (the exception is caught) or if the bytes are not an image; setImageBitmap
     * with null just clears the view.
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        String base64String;
        base64String = string.replace("data:image/png;base64,","");
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The back URL decides where a successful login goes; see onNextStepClicked.
     */
    public static void invoke(Context context, String backUrl) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("BACK_URL", backUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the activity is hidden. count keeps its value so onResume can
        // restart from it.
        mHandler.removeMessages(CODE_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown stopped in onPause goes on from where it was.
        if (count > 0 && count < TIME) {
            mHandler.sendEmptyMessageDelayed(CODE_TIME, 1000);
        }
    }

    /**
     * Restores the button after the countdown ends so a new code can be requested.
     */
    private void initGetCodeBtn() {
        getCodeBtn.setText("重新获取");
        getCodeBtn.setEnabled(true);
        getCodeBtn.setTextColor(getResources().getColor(R.color.white));
        getCodeBtn.setBackgroundResource(R.drawable.corners_bdbdbd);
    }


    /**
     * Shows the loading view only when the number passes both checks; checkUserExist hides it
     * again on every outcome.
     */
    @OnClick(R.id.get_code_btn)
    public void onGetCodeBtnClicked() {
        final String mobileTxt = phoneNum.getText().toString();
        if (TextUtils.isEmpty(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码不能为空");
        } else if (!StringUtils.isMobileNO(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码输入不正确");
        } else {
            showLoadingView();
            checkUserExist(mobileTxt);
        }
    }

    /**
     * Asks the server to send a verification code to the number. A 200 reply resets count to 60
     * and starts the countdown at once. Any other reply, including an empty body, shows a failure
     * toast and leaves the button enabled with a "retry" label. A network failure only hides the
     * loading view.
     */
    private void checkUserExist(String mobileTxt) {
        Call<ResultDO> call = ApiClient.getApiAdapter().loginValidateCode(mobileTxt);
        call.enqueue(new Callback<ResultDO>() {
            @Override
            public void onResponse(Call<ResultDO> call, Response<ResultDO> response) {
                hideLoadingView();
                ResultDO resultDO = response.body();
                if (resultDO != null && resultDO.getCode() == 200) {
                    count = TIME;
                    mHandler.removeMessages(CODE_TIME);
                    mHandler.sendEmptyMessage(CODE_TIME);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                    getCodeBtn.setBackgroundResource(R.drawable.corners_01c850);
                } else {
                    ToastUtils.showToast(mContext, "验证码发送失败");
                    getCodeBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
                    getCodeBtn.setTextColor(getResources().getColor(R.color.font_01c850));
                    getCodeBtn.setText("重新获取");
                }
            }

            @Override
            public void onFailure(Call<ResultDO> call, Throwable t) {
                hideLoadingView();
            }
        });
    }

    @OnClick(R.id.user_agreement)
    public void userAgreement(){
        WebViewActivity.invoke(mContext, ApiClient.H5_URL + "#/userAgreement");
    }

    /**
     * Checks, in order, that the number is present, that it is valid, that the SMS code is present
     * and that the agreement box is ticked, and toasts the first failure. The image code is sent
     * even when empty, since the server only requires it after answering 402.
     */
    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        String mobileTxt = phoneNum.getText().toString();
        String msgCode = code.getText().toString();
        if (TextUtils.isEmpty(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码不能为空");
        } else if (!StringUtils.isMobileNO(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码输入不正确");
        } else if (TextUtils.isEmpty(msgCode)) {
            ToastUtils.showToast(mContext, "验证码不能为空");
        } else if (!checkbox.isChecked()){
            ToastUtils.showToast(mContext, "请先同意《用户协议》");
        }else {
            String vcode = imageCodeEdt.getText().toString();
            final Call<ResultDO<JSONObject>> call = ApiClient.getApiAdapter().loginUser(mobileTxt, msgCode,vcode);
            call.enqueue(new Callback<ResultDO<JSONObject>>() {
                @Override
                public void onResponse(Call<ResultDO<JSONObject>> call, Response<ResultDO<JSONObject>> response) {
                    hideLoadingView();
                    ResultDO<JSONObject> resultDO = response.body();
                    if (resultDO != null) {
                        if (resultDO.getCode() == 200) {
                            JSONObject json = resultDO.getData();
                            User user = json.toJavaObject(User.class);
                            // The user's id is saved to preferences before the database is
                            // initialised for that id, and the user is then stored in it.
                            SharedPreferencesUtil.getInstance().putValue("USER_ID_SHARED_PREFERENCE", user.getTid());
                            BaseApp.getInstance().setUser(user);
                            DBManager.instance().init(mContext, user.getTid());
                            DBManager.instance().insertOrReplaceUser(user);
                            // Listeners are told to reload the product list and that login
                            // succeeded before this screen closes or moves on.
                            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.Event.LOAD_PRODUCT_LIST, ""));
                            EventBus.getDefault().post(LoginEvent.SUCCESS);
                            if (MyUtils.isMiniVersions) {
                                finish();
                            } else {
                                List<Exchange> exchanges = user.getExchanges();
                                if (exchanges != null && exchanges.size() > 0) {
                                    if (!TextUtils.isEmpty(backUrl) && backUrl.startsWith("login://")) {
                                        GuoLiRegistActivity.invoke(LoginActivity.this, backUrl);
                                        LoginActivity.this.finish();
                                    } else {
                                        JumpUrlUtil.jumpUrl(LoginActivity.this, backUrl);
                                        LoginActivity.this.finish();
                                    }
                                } else {
                                    //选择交易所
                                    LoginExchangesDialog loginExchangesDialog = new LoginExchangesDialog(LoginActivity.this, user.getPhone());
                                    if (!TextUtils.isEmpty(backUrl)) {
                                        loginExchangesDialog.setBackUrl(backUrl);
                                    }
                                    loginExchangesDialog.show();
                                }
                            }
                        } else {
                            // A 402 reply means a captcha is required. The field is shown, and the
                            // image comes from the reply when it carries one. Otherwise a captcha
                            // is fetched only if none has been loaded yet, so an existing image is
                            // kept.
                            if (response != null && response.body().getCode() == 402) {
                                imgCodeView.setVisibility(View.VISIBLE);
                                JSONObject data = response.body().getData();
                                if (data != null && data.containsKey("base64")) {
                                    base64 = data.getString("base64");
                                    Bitmap bitmap = stringtoBitmap(base64);
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    if (TextUtils.isEmpty(base64)) {
                                        getImageVCode();
                                    }
                                }
                            }
                            // Any non-200 code, including 402, also shows the server's message.
                            ToastUtils.showToast(mContext, resultDO.getMessage());
                        }
                    } else {
                        // A null body, such as from an HTTP error status, is reported as a network
                        // problem.
                        ToastUtils.showToast(mContext, "网络不给力");
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<JSONObject>> call, Throwable t) {
                    hideLoadingView();
                    ToastUtils.showToast(mContext, "网络不给力");
                }
            });
        }
    }

    /**
     * The activity receives this only for touches that no view handled, so tapping blank space
     * hides the keyboard on the first finger-down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


}
