/*
 * Asks for a password to register the given phone number; on success it stores the returned
 * exchange accounts and moves on to the voucher screen. The constructor builds the whole dialog at
 * once, 85% of screen width, and outside touches and the back key do not close it. The cancel
 * button and every finished network call finish the hosting Activity, so the context must be an
 * Activity. backUrl, if set before cancel, is opened after that Activity is asked to finish.
 */
package com.valrerel.metal.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.EncryptUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.mine.VoucherActivity;
import com.valrerel.metal.utils.JumpUrlUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginExchangesDialog implements View.OnClickListener {

    /**
     * Phone number sent with the password on registration.
     */
    private String mPhoneNum;

    private Dialog dialog;
    private Display display;

    private TextView btn;
    private EditText passwardEt;
    private TextView cancelBtn;
    private Context mContext;

    private DialogInterface.OnDismissListener disListener;
    private String backUrl;

    public LoginExchangesDialog(Context context, String phone) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_exchanges, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();


        //设置窗口大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 85% of the screen, e.g. 918 px on a 1080 px display, with the height wrapping
        // the content.
        view.setLayoutParams(params);


        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // disListener is still null at this point, so a dismiss listener only takes effect through
        // setOnDismissListener.
        dialog.setOnDismissListener(disListener);

        setCanceledOnTouchOutside(false);

        mPhoneNum = phone;

        init(view);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consuming every back key event stops the back button from closing the dialog,
                // whatever setCancelable says.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    public void show() {
        if (dialog != null) {
            // A non-null dialog always takes the VdsAgent.showDialog branch.
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    private void init(View view) {

        passwardEt = (EditText) view.findViewById(R.id.passward_et);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        btn = (TextView) view.findViewById(R.id.btn);

        cancelBtn.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * 设置Dialog是否可以点非Dialog众的区域取消Dialog,以及是否可以点击返回按钮关闭Dialog
     *
     * @param cancel true为可以点击区域外边和返回按钮取消,false则不可以
     */
    public LoginExchangesDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置Dialog是否可以点非Dialog众的区域取消Dialog
     *
     * @param cancel true为可以点击区域外边取消,false则不可以
     */
    public LoginExchangesDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener disListener) {
        this.disListener = disListener;
        dialog.setOnDismissListener(disListener);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel_btn:
                ((Activity) mContext).finish();
                // The jump to backUrl is made after finish is requested on the same Activity, and
                // is skipped when backUrl is null or empty.
                if (!TextUtils.isEmpty(backUrl)) {
                    JumpUrlUtil.jumpUrl(mContext, backUrl);
                }
                dismiss();
                break;
            case R.id.btn:
                regist();
                break;

            default:
                break;
        }

    }

    private void regist() {
        String pwd = passwardEt.getText().toString();
        // A password of only spaces counts as empty, but the untrimmed text is what gets hashed
        // and sent.
        if (TextUtils.isEmpty(pwd.trim())) {
            ToastUtils.showToast(mContext, "请输入密码");
            return;
        }


        // The password is sent only as the EncryptUtils.MD5 result, together with the stored phone
        // number.
        Call<ResultDO<List<JSONObject>>> registGuoLi = ApiClient.getApiAdapter().fastRegist(mPhoneNum, EncryptUtils.MD5(pwd));
        registGuoLi.enqueue(new Callback<ResultDO<List<JSONObject>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<JSONObject>>> call, Response<ResultDO<List<JSONObject>>> response) {
                // Every reply, success or error, closes the dialog and finishes the Activity
                // before its result is read.
                dismiss();
                ((Activity) mContext).finish();
                ResultDO<List<JSONObject>> resultDO = response.body();
                if (resultDO != null && resultDO.getCode() == 200) {
                    List<JSONObject> list = response.body().getData();
                    // Each entry carries its own code; only entries with code 200 are read, and
                    // their exchangeId picks the slot: GL goes to setGuoLiUserBean, GLMETAL to
                    // setGlMetalUserBean, and any other id is dropped.
                    for (JSONObject data : list) {
                        int code = data.getIntValue("code");
                        if (code == 200) {
                            GuoLiUserBean guoLiUserBean = data.getObject("data", GuoLiUserBean.class);

                            if (guoLiUserBean.getExchangeId().equals("GL")) {
                                BaseApp.getInstance().setGuoLiUserBean(guoLiUserBean);
                            } else if (guoLiUserBean.getExchangeId().equals("GLMETAL")) {
                                BaseApp.getInstance().setGlMetalUserBean(guoLiUserBean);
                            }
                        }
                    }
                    // Refresh is posted once after all entries are handled, even when no entry had
                    // code 200.
                    EventBus.getDefault().post(LoginEvent.REFRESH);
                    VoucherActivity.invoke(mContext, false, "");
                } else if (resultDO != null && resultDO.getCode() == 400 && resultDO.getMessage().equals("该账户已存在")) {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                } else if (resultDO != null) {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<JSONObject>>> call, Throwable t) {
                // A failed call closes the dialog and the Activity the same way a reply does, but
                // shows no message.
                dismiss();
                ((Activity) mContext).finish();
            }
        });
    }


    public String getBackUrl() {
        return backUrl;
    }

    /**
     * Takes effect only if set before the cancel button is pressed.
     */
    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
