/*
 * Runs the launch screen. On first start, per a flag in private preferences, a guide screen is
 * shown first and its OK result leads into initViews; otherwise initViews runs at once. initViews
 * brands the logo and caption by package name, fires a boot call and a package-config call that
 * may set app key fields in MyUtils, then fades the screen in over two seconds. When the fade
 * ends, needCheck decides between going straight to HomeActivity and asking the server for an
 * update, which either continues home or shows an update dialog that can start a DownloadManager
 * download.
 */
package com.valrerel.metal.ui.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.smoothprogressbar.SmoothProgressBar;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.entity.VersionBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.guide.GuideActivity;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.PermisionUtils;
import com.valrerel.metal.utils.SharedPreferencesUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @Bind(R.id.splash_view)
    RelativeLayout splashView;
    @Bind(R.id.splash_logo)
    ImageView splashLogo;
    @Bind(R.id.splash_channel_logo)
    TextView splashChannelLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Until the guide flag is true the guide runs under request code 100, which
        // onActivityResult matches.
        if (getSharedPreferences("yilvs_config", Context.MODE_PRIVATE).getBoolean(GuideActivity.IS_SHOW_LOGO, false)) {
            initViews();
        } else {
            startActivityForResult(new Intent(this, GuideActivity.class), 100);
        }
    }

    private void initViews() {
        String packageName = getPackageName();
        // Each known package name selects its own logo and caption resources; an empty or unknown
        // name takes the default pair, the same pair as this app package's own branch.
        if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.sy.zjjy")){
            splashLogo.setImageResource(R.mipmap.startlogo_zj);
            splashChannelLogo.setText(R.string.version_info_suiyi);
        }else if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.sy.bytj")){
            splashLogo.setImageResource(R.mipmap.start_logo_bytj);
            splashChannelLogo.setText(R.string.version_info_guangzhou_suiyuan);
        }else if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.sy.wztzjy")){
            splashLogo.setImageResource(R.mipmap.start_logo_wztzjy);
            splashChannelLogo.setText(R.string.version_info_guangzhou_suiyuan);
        }else if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.valrerel.metal")){
            splashLogo.setImageResource(R.mipmap.startlogo);
            splashChannelLogo.setText(R.string.version_info_suiyi);
        }else if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.sy.byjy")){
            splashChannelLogo.setText(R.string.version_info_hengqin);
            splashLogo.setImageResource(R.mipmap.start_logo_byjy);
        }else if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.sy.bytzjy")){
            splashLogo.setImageResource(R.mipmap.start_logo_bytzjy);
            splashChannelLogo.setText(R.string.version_info_suiyi);
        }else if (!TextUtils.isEmpty(packageName)&&packageName.equals("com.sy.bytzcpjy")){
            splashLogo.setImageResource(R.mipmap.start_logo_bytzcpjy);
            splashChannelLogo.setText(R.string.version_info_suiyi);
        }else {
            splashLogo.setImageResource(R.mipmap.startlogo);
            splashChannelLogo.setText(R.string.version_info_suiyi);
        }
        // Both callbacks are empty, so the boot call's outcome never changes what this screen
        // does.
        Call<ResultDO> resultDOCall = ApiClient.getApiAdapter().initBoot();
        resultDOCall.enqueue(new Callback<ResultDO>() {
            @Override
            public void onResponse(Call<ResultDO> call, Response<ResultDO> response) {

            }

            @Override
            public void onFailure(Call<ResultDO> call, Throwable t) {

            }
        });
        // Asynchronous and not awaited by the fade; keys are copied into MyUtils only on a 200
        // result whose data holds them, and a missing key, error code or failure leaves the
        // current values in place.
        Call<ResultDO<JSONObject>> call=ApiClient.getApiAdapter().getPackageConfig(getPackageName(),"Android");
        call.enqueue(new Callback<ResultDO<JSONObject>>() {
            @Override
            public void onResponse(Call<ResultDO<JSONObject>> call, Response<ResultDO<JSONObject>> response) {
                if (response!=null){
                    ResultDO<JSONObject> body = response.body();
                    if (body!=null&&body.getCode()==200&&body.getData()!=null){
                        JSONObject data = body.getData();
                        if (data.containsKey("WECHAT_APP_KEY")){
                            MyUtils.WX_APP_KEY=data.getString("WECHAT_APP_KEY");
                        }
                        if (data.containsKey("WEIBO_APP_KEY")){
                            MyUtils.APP_KEY=data.getString("WEIBO_APP_KEY");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<JSONObject>> call, Throwable t) {

            }
        });
        // Fades the splash container from 30% to full opacity over 2000 ms; navigation waits for
        // the end of the fade.
        final AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(2000);
        splashView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Skipping the check goes straight home; otherwise the server is asked about this
                // package and the installed version name.
                if (!needCheck()) {
                    intent = new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Kept final so the callback can compare it with the server's version.
                    final String localVersionName = MyUtils.getLocalVersionName(mContext);
                    final Call<ResultDO<VersionBean>> updateInfo = ApiClient.getApiAdapter().getUpdateInfo(getPackageName(), "ANDROID", localVersionName);
                    updateInfo.enqueue(new Callback<ResultDO<VersionBean>>() {
                        // Assigned when the dialog is shown and read by both button listeners to
                        // dismiss it.
                        private AlertDialog showAndDownDialog;

                        @Override
                        public void onResponse(Call<ResultDO<VersionBean>> call, Response<ResultDO<VersionBean>> response) {
                            ResultDO<VersionBean> body = response.body();
                            // A null body or non-200 code falls to the else below and goes home.
                            if (body != null && body.getCode() == 200) {
                                final VersionBean data = body.getData();
                                // No version data, or a version equal to the installed name, means
                                // there is nothing to offer, so go home.
                                if (data == null || data.getAppVersion().equals(localVersionName)) {
                                    intent = new Intent(mContext, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (!data.getAppVersion().equals(localVersionName)) {
                                        PermisionUtils.verifyStoragePermissions(SplashActivity.this);
                                        // The check time and force flag are saved only when a
                                        // different version is offered; needCheck reads both on
                                        // the next launch.
                                        SharedPreferencesUtil.getInstance().putValue("SP_KEY_LAST_CHECK_TIME", System.currentTimeMillis());
                                        SharedPreferencesUtil.getInstance().putValue("SP_KEY_LAST_CHECK_FORCEUPDATE", data.getForceUpdate());
                                        // Its two buttons, message, divider and progress bar are
                                        // looked up from the inflated download_dialog view.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog);
                                        final View view = View.inflate(mContext, R.layout.download_dialog, null);
                                        builder.setView(view);
                                        TextView showAndDownTvBtn1 = (TextView) view.findViewById(R.id.tv_btn1);
                                        TextView showAndDownTvBtn2 = (TextView) view.findViewById(R.id.tv_btn2);
                                        TextView showAndDownTvMsg = (TextView) view.findViewById(R.id.tv_msg);
                                        final View line=view.findViewById(R.id.line);
                                        final SmoothProgressBar progressBar=(SmoothProgressBar) view.findViewById(R.id.progressBar);
                                        String msg="新版本，欢迎更新";
                                        // A forced update (flag 1) hides the first button, whose
                                        // click continues home without downloading, and the
                                        // divider, leaving only the download button.
                                        if (data.getForceUpdate() == 1) {
                                            showAndDownTvBtn1.setVisibility(View.GONE);
                                            line.setVisibility(View.GONE);
                                        } else {
                                            showAndDownTvBtn1.setVisibility(View.VISIBLE);
                                        }
                                        // The server remark replaces the default message when it
                                        // is not empty.
                                        if (!TextUtils.isEmpty(data.getRemark())) {
                                            msg=data.getRemark();
                                        }
                                        showAndDownTvMsg.setText(msg);
                                        // builder.show both creates and displays the dialog, so
                                        // the listeners below attach to a dialog already on
                                        // screen.
                                        showAndDownDialog = builder.show();
                                        // Swallow the back key so the update dialog cannot be dismissed with it
                                        showAndDownDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if (keyCode ==KeyEvent.KEYCODE_BACK){
                                                    return true;
                                                }else {
                                                    return false;
                                                }
                                            }
                                        });
                                        // Together with the key listener this leaves the dialog
                                        // closable only from its own buttons.
                                        showAndDownDialog.setCanceledOnTouchOutside(false);
                                        showAndDownTvBtn2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                // A null or non-HTTP(S) address makes downLoadFile
                                                // log and return, and the branch below still runs.
                                                String url = data.getUpdateUrl();
                                                downLoadFile(mContext, url, "suiyi.apk");
                                                // A forced update keeps the dialog open and swaps
                                                // the message and button for the progress bar, so
                                                // the user stays here while the download runs;
                                                // otherwise the dialog closes and home opens at
                                                // once.
                                                if (data.getForceUpdate() == 1){
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    showAndDownTvMsg.setVisibility(View.GONE);
                                                    showAndDownTvBtn2.setVisibility(View.INVISIBLE);
                                                    line.setVisibility(View.GONE);
                                                }else {
                                                    showAndDownDialog.dismiss();
                                                    intent = new Intent(mContext, HomeActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                                        // The first button, visible only for optional updates,
                                        // declines the update and continues home.
                                        showAndDownTvBtn1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                showAndDownDialog.dismiss();
                                                intent = new Intent(mContext, HomeActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    }
                                }

                            } else {
                                intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultDO<VersionBean>> call, Throwable t) {
                            // A network failure also goes home, so a failed check does not hold
                            // the splash.
                            intent = new Intent(mContext, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns true when no check time is stored or more than 30*60*1000 = 1,800,000 ms (30
     * minutes) have passed since it; otherwise returns whether the last offered update was forced.
     * Example: a check 10 minutes ago (600,000 ms) with stored flag 1 gives true and checks again,
     * while flag 0 gives false and the splash goes straight home.
     */
    private boolean needCheck() {
        boolean forceUpdate = false;
        long lastCheckTime = SharedPreferencesUtil.getInstance().getLong("SP_KEY_LAST_CHECK_TIME", 0);

        long nowTime = System.currentTimeMillis();
        if (0 ==lastCheckTime||nowTime - lastCheckTime > 30*60*1000L){
            return true;
        }else{
            int forceUpdateInt = SharedPreferencesUtil.getInstance().getInt("SP_KEY_LAST_CHECK_FORCEUPDATE", 0);
            if (forceUpdateInt==1){
                forceUpdate = true;
            }else{
                forceUpdate = false;
            }
        }
        return forceUpdate;
    }
    /**
     * Queues url with the system DownloadManager, saving it under the given name in the public
     * Downloads folder and showing a notification that stays after completion. If setting that
     * destination throws, the request is still queued without a chosen destination; any other
     * exception, such as a null or non-HTTP(S) url, is logged and the method returns without
     * queuing.
     */
    private void downLoadFile(Context mContext, String url, String name) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            try {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DownloadManager downManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            downManager.enqueue(request);
        } catch (Exception e) {
            Log.e("DownloadManager", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 from the guide is handled; any result other than RESULT_OK leaves
        // initViews unrun, so nothing navigates onward.
        switch (requestCode){
            case 100:
                if (resultCode == RESULT_OK){
                    initViews();
                }
                break;
        }
    }
}
