/*
 * Runs a two-step password reset. The user enters a phone number and asks for an SMS code. After a
 * successful send, a main-thread Handler counts down once per second and keeps the button disabled
 * until the countdown ends. The user then submits the number, a new password and the code, and the
 * screen closes on success. The count field is shared by the handler, onResume and the send
 * callback; together they decide whether a countdown is running, paused or finished.
 */
package com.valrerel.metal.ui.glmetal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.EncryptUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.view.EditTextShowWord;

import retrofit2.Call;
import retrofit2.Response;

public class GLMetalForgetPwdOneActivity extends BaseActivity {

    @Bind(R.id.code_edt)
    EditText codeEdt;
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.get_code_btn)
    TextView getCodeBtn;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.phone_pwd)
    EditTextShowWord phonePwd;

    /**
     * CODE_TIME is the only message id the handler acts on; TIME is the countdown length in
     * seconds.
     */
    private static final int CODE_TIME = 0;
    private static int TIME = 60;

    /**
     * count holds the seconds left: it equals TIME before any code has been sent, runs 1 to 59
     * while counting, and reaches 0 once finished.
     */
    int count = TIME;

    /**
     * Each CODE_TIME tick decrements count and queues the next tick a second later. After a
     * successful send, count is 60 and the first tick runs at once, showing "59s". The tick that
     * takes count from 1 to 0 restores the button instead of rescheduling.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_TIME: {
                    count--;
                    if (count > 0) {
                        getCodeBtn.setEnabled(false);
                        // Clearing pending ticks before queuing one keeps at most one tick in the
                        // queue, so a second trigger cannot make the countdown run twice as fast.
                        mHandler.removeMessages(CODE_TIME);
                        mHandler.sendEmptyMessageDelayed(CODE_TIME, 1000);
                        getCodeBtn.setText(count + "s");
                    } else {
                        initGetCodeBtn();
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guoli_forget_password1);
        super.onCreate(savedInstanceState);
        // Binding has to come after setContentView because the binder searches the inflated layout
        // for the views.
        ButterKnife.bind(this);
    }

    public static void invoke(Context mContext) {
        Intent intent = new Intent(mContext, GLMetalForgetPwdOneActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing queued ticks freezes the countdown while paused; count keeps its value so
        // onResume can continue from it.
        mHandler.removeMessages(CODE_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown restarts only mid-run (count 1 to 59): not at TIME, when no code was
        // requested, and not at 0, when it has finished.
        if (count > 0 && count < TIME) {
            mHandler.sendEmptyMessageDelayed(CODE_TIME, 1000);
        }
    }

    /**
     * Puts the button back into its enabled retry state once the countdown reaches zero.
     */
    private void initGetCodeBtn() {
        getCodeBtn.setText("重新获取");
        getCodeBtn.setEnabled(true);
        getCodeBtn.setTextColor(getResources().getColor(R.color.white));
        getCodeBtn.setBackgroundResource(R.drawable.corners_bdbdbd);
    }

    @OnClick(R.id.get_code_btn)
    public void onGetCodeBtnClicked() {
        // An empty number and a malformed number are rejected with separate toasts; only a valid
        // number shows the loading view and sends a request.
        String mobileTxt = phoneNum.getText().toString();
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
     * Asks the server to send a reset code to the number, with the fixed "GLMETAL" id.
     */
    private void checkUserExist(String mobileTxt) {
        //注册用户手机发送验证码
        Call<ResultDO> call = ApiClient.getApiAdapter().sendModifyExPwd(mobileTxt, "GLMETAL");
        call.enqueue(new retrofit2.Callback<ResultDO>() {
            @Override
            public void onResponse(Call<ResultDO> call, Response<ResultDO> response) {
                hideLoadingView();
                ResultDO resultDO = response.body();
                // A null body (as Retrofit returns for a non-2xx HTTP reply) or any code other
                // than 200 counts as failure; success resets count to TIME and starts ticking at
                // once.
                if (resultDO != null && resultDO.getCode() == 200) {
                    count = TIME;
                    mHandler.removeMessages(CODE_TIME);
                    mHandler.sendEmptyMessage(CODE_TIME);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                    getCodeBtn.setBackgroundResource(R.drawable.corners_01c850);
                } else {
                    ToastUtils.showToast(mContext, "验证码发送失败");
                    getCodeBtn.setBackgroundColor(getResources().getColor(
                            R.color.transparent));
                    getCodeBtn.setTextColor(getResources().getColor(R.color.font_01c850));
                    getCodeBtn.setText("重新获取");
                }
            }

            @Override
            public void onFailure(Call<ResultDO> call, Throwable t) {
                // A transport failure only hides the loading view; no toast is shown and the
                // button is unchanged.
                hideLoadingView();
            }
        });
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        // Checks run in a fixed order: number present, number format, password, code. The first
        // one that fails shows a toast and returns before any request is made.
        final String mobileTxt = phoneNum.getText().toString();
        final String msgCode = codeEdt.getText().toString();
        if (TextUtils.isEmpty(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码不能为空");
            return;
        } else if (!StringUtils.isMobileNO(mobileTxt)) {
            ToastUtils.showToast(mContext, "电话号码输入不正确");
            return;
        }
        String pwd = phonePwd.getText();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mContext, "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtils.showToast(mContext, "验证码不能为空");
            return;
        }
        //提交更改密码
        Call<ResultDO> call = ApiClient.getApiAdapter().modifyExPwd(mobileTxt, EncryptUtils.MD5(pwd), msgCode, "GLMETAL");
        // The password is sent as its MD5 hash from EncryptUtils, never as plain text; Retrofit on
        // Android delivers these callbacks on the main thread, so they can touch the views
        // directly.
        call.enqueue(new retrofit2.Callback<ResultDO>() {
            @Override
            public void onResponse(Call<ResultDO> call, Response<ResultDO> response) {
                hideLoadingView();
                ResultDO<JSONObject> resultDO = response.body();
                if (resultDO != null) {
                    // This specific server message is shown as-is whatever the code; any other
                    // reply is then judged by its code, and 200 closes the screen.
                    if (resultDO.getMessage().equals("无验证码信息,请获取验证码")) {
                        ToastUtils.showToast(mContext, resultDO.getMessage());
                    } else {
                        if (resultDO.getCode() == 200) {
                            ToastUtils.showToast(mContext, "修改密码成功");
                            finish();
                        } else {
                            ToastUtils.showToast(mContext, resultDO.getMessage());
                        }
                    }
                } else {
                    // A null body, for example from a non-2xx reply, gets a generic network toast.
                    ToastUtils.showToast(mContext, "网络不给力");
                }
            }

            @Override
            public void onFailure(Call<ResultDO> call, Throwable t) {
                // A transport failure only hides the loading view, with no message to the user.
                hideLoadingView();
            }
        });
    }
}
