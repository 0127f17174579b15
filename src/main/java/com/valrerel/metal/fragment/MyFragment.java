/*
 * Shows the account screen: the user's name and coin count, two exchange account panels, and
 * entries that open web pages, lists or login. initUserView draws the screen from state held in
 * BaseApp, RefreshDataService and shared preferences. It runs on every resume, after logout and on
 * LoginEvent and RefreshEvent posts. refreshCoin fetches the coin count over the network and saves
 * it to the database. The user field, reloaded by both, is what most click handlers test to choose
 * between their target screen and LoginActivity.
 */
package com.valrerel.metal.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.smoothprogressbar.SmoothProgressBar;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.db.DBManager;
import com.valrerel.metal.entity.Exchange;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.entity.VersionBean;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.ui.HomeActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.glmetal.GLMetalUserInfoActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiUserInfoActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.CloseListActivity;
import com.valrerel.metal.ui.mine.HoldListActivity;
import com.valrerel.metal.ui.mine.VoucherActivity;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.PermisionUtils;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.valrerel.metal.utils.StatusBarUtil;
import com.valrerel.metal.view.dialog.SignInDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ButterKnife.bind fills the views in onCreateView and ButterKnife.unbind nulls them in
 * onDestroyView. Any use outside that span, including from a late network callback, meets null
 * fields.
 */
public class MyFragment extends BaseFragment {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.avater)
    ImageView avater;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.top_relative_layout)
    RelativeLayout topRelativeLayout;
    @Bind(R.id.guoli_avater)
    ImageView guoliAvater;
    @Bind(R.id.guoli_name)
    TextView guoliName;
    @Bind(R.id.guoli_mobile)
    TextView guoliMobile;
    @Bind(R.id.guoli_relative_layout)
    RelativeLayout guoliRelativeLayout;
    @Bind(R.id.gl_metal_avater)
    ImageView glMetalAvater;
    @Bind(R.id.gl_metal_name)
    TextView glMetalName;
    @Bind(R.id.gl_metal_mobile)
    TextView glMetalMobile;
    @Bind(R.id.gl_metal_relative_layout)
    RelativeLayout glMetalRelativeLayout;
    @Bind(R.id.coin_store_view)
    LinearLayout coinStoreView;
    @Bind(R.id.weixin_view)
    LinearLayout weixinView;
    @Bind(R.id.qq_view)
    LinearLayout qqView;
    @Bind(R.id.invite_friends_view)
    LinearLayout inviteFriendsView;
    @Bind(R.id.help_view)
    LinearLayout helpView;
    @Bind(R.id.exit_view)
    LinearLayout exitView;
    @Bind(R.id.my_hold_view)
    LinearLayout myHoldView;
    @Bind(R.id.my_voucher_view)
    LinearLayout myVoucherView;
    @Bind(R.id.my_hold_and_voucher_view)
    LinearLayout myHoldAndVoucherView;
    @Bind(R.id.versions_view)
    LinearLayout versionsView;
    @Bind(R.id.about_view)
    LinearLayout aboutView;
    @Bind(R.id.guide_view_1)
    ImageView guideView1;
    @Bind(R.id.guide_view_2)
    ImageView guideView2;
    @Bind(R.id.second_line_view)
    LinearLayout secondLineView;
    /**
     * Snapshot of the login user, taken by initUserView and refreshCoin. Handlers that read it act
     * on the user as of the last redraw; onSignInViewClicked asks BaseApp afresh instead.
     */
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isRegistEventBus is inherited. It is set before the super call so its value is already
        // true while the base onCreateView runs. The @Subscribe methods below receive LoginEvent
        // and RefreshEvent posts.
        isRegistEventBus = true;
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means layout_ attributes on the root element of fragment_my
        // are not applied. rootView is kept for onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_my, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From KitKat on, the status_bar spacer gets the system status bar height and the primary
        // colour. On older releases it keeps its size from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View barView = rootView.findViewById(R.id.status_bar);
            barView.setBackgroundResource(R.color.colorPrimary);
            barView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext())));
        }
        // Mini builds hide both exchange panels and the hold/voucher rows. initUserView skips its
        // VISIBLE calls in mini builds, and nothing in this class shows these views again.
        if(MyUtils.isMiniVersions){
            guoliRelativeLayout.setVisibility(View.GONE);
            glMetalRelativeLayout.setVisibility(View.GONE);
            myHoldAndVoucherView.setVisibility(View.GONE);
            secondLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws from cached state first so the screen fills at once. The coin request then
        // overwrites the label when its answer arrives.
        initUserView();
        refreshCoin();
    }

    /**
     * Does nothing when logged out. The request runs asynchronously, and onFailure leaves the
     * label as initUserView drew it.
     */
    private void refreshCoin() {
        user = BaseApp.getInstance().getLoginUser();
        if (user != null) {
            Call<ResultDO<Integer>> coinNumCall = ApiClient.getApiAdapter().getCoinNum();
            coinNumCall.enqueue(new Callback<ResultDO<Integer>>() {
                @Override
                public void onResponse(Call<ResultDO<Integer>> call, Response<ResultDO<Integer>> response) {
                    ResultDO<Integer> body = response.body();
                    // An answer that comes after the view is gone or after a logout is dropped.
                    if (body != null && body.getCode() == 200 && !isFinish && BaseApp.getInstance().getLoginUser() != null) {
                        // Re-reads the user because the login may have changed while the call was
                        // in flight. The count is stored as a string on that user and saved to the
                        // database, so later redraws show it.
                        user = BaseApp.getInstance().getLoginUser();
                        Integer coin = body.getData();
                        user.setCoinNum(String.valueOf(coin));
                        DBManager.instance().insertOrReplaceUser(user);
                        // Empty and "0" both print 0; for data 25 the label reads 金币: 25个.
                        if (!TextUtils.isEmpty(user.getCoinNum()) && !user.getCoinNum().equals("0")) {
                            mobile.setText("金币: " + user.getCoinNum() + "个");
                        } else {
                            mobile.setText("金币: " + 0 + "个");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<Integer>> call, Throwable t) {
                }
            });
        }
    }

    private void initUserView() {
        // An exchange panel becomes visible only when some product carries its exchange id, GL or
        // GLMETAL. Nothing here hides a panel, so one made visible stays visible across redraws.
        List<Product> productList = RefreshDataService.getProductList();
        for (Product p : productList) {
            if (p.getExchangeId().equals("GL")) {
                if(!MyUtils.isMiniVersions) {
                    guoliRelativeLayout.setVisibility(View.VISIBLE);
                }
            } else if (p.getExchangeId().equals("GLMETAL")) {
                if(!MyUtils.isMiniVersions) {
                    glMetalRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        user = BaseApp.getInstance().getLoginUser();
        // Each guide overlay is shown at most once while its preference flag is kept. The flag is
        // written as soon as the guide is shown, so later redraws skip it even if it was never
        // tapped.
        boolean shown_mine_guide_view1 = SharedPreferencesUtil.getInstance().getBoolean("shown_mine_guide_view1", false);
        if (user == null && !shown_mine_guide_view1 && !MyUtils.isMiniVersions) {
            guideView1.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.getInstance().putValue("shown_mine_guide_view1", true);
        }
        GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
        GuoLiUserBean glMetalUserBean = BaseApp.getInstance().getGlMetalUserBean();
        boolean shown_mine_guide_view2 = SharedPreferencesUtil.getInstance().getBoolean("shown_mine_guide_view2", false);
        // guideView2 depends only on there being no GuoLiUserBean, so it can also appear for a
        // logged-out user.
        if (guoLiUserBean == null && !shown_mine_guide_view2 && !MyUtils.isMiniVersions) {
            guideView2.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.getInstance().putValue("shown_mine_guide_view2", true);
        }
        if (user != null) {
            guideView1.setVisibility(View.GONE);
            name.setText(user.getNickName());
            exitView.setVisibility(View.VISIBLE);
            List<Exchange> exchanges = user.getExchanges();
            // Accounts are masked by keeping the first three characters and everything from index
            // 7: abcdefghijk becomes abc****hijk. The bean checks below set the final text of both
            // account labels.
            if (exchanges != null && exchanges.size() > 0) {
                for (Exchange exchange : exchanges) {
                    if (exchange.getExchangeId().equals("GL")) {
                        String account = exchange.getAccount();
                        guoliMobile.setText(account.substring(0, 3) + "****" + account.substring(7, account.length()));
                    } else if (exchange.getExchangeId().equals("GLMETAL")) {
                        String account = exchange.getAccount();
                        glMetalMobile.setText(account.substring(0, 3) + "****" + account.substring(7, account.length()));
                    }
                }
            }
            // Final text of the GL label: the bean's masked account if a GuoLiUserBean exists.
            // Otherwise it shows 登录 if the user has a GL exchange entry, else 开户领券.
            if (guoLiUserBean == null) {
                guoliMobile.setText("开户领券");
                if (exchanges != null) {
                    for (Exchange exchange : exchanges) {
                        if (exchange.getExchangeId().equals("GL")) {
                            guoliMobile.setText("登录");
                            break;
                        }
                    }
                }
            } else {
                String account = guoLiUserBean.getAccount();
                guoliMobile.setText(account.substring(0, 3) + "****" + account.substring(7, account.length()));
                guideView2.setVisibility(View.GONE);
            }
            // The GLMETAL label follows the same order. Its loop has no break, but every match
            // writes the same text, so the result is the same.
            if (glMetalUserBean != null) {
                String account = glMetalUserBean.getAccount();
                glMetalMobile.setText(account.substring(0, 3) + "****" + account.substring(7, account.length()));
            } else {
                glMetalMobile.setText("开户领券");
                if (exchanges != null) {
                    for (Exchange exchange : exchanges) {
                        if (exchange.getExchangeId().equals("GLMETAL")) {
                            glMetalMobile.setText("登录");
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(user.getCoinNum()) && !user.getCoinNum().equals("0")) {
                mobile.setText("金币: " + user.getCoinNum() + "个");
            } else {
                mobile.setText("金币: " + 0 + "个");
            }
        } else {
            // INVISIBLE rather than GONE keeps the exit row's space, so the layout does not shift
            // between the logged-in and logged-out states.
            exitView.setVisibility(View.INVISIBLE);
            name.setText("立即登录");
            guoliMobile.setText("开户领券");
            glMetalMobile.setText("开户领券");
            mobile.setText("金币: " + 0 + "个");
        }
    }

    @OnClick(R.id.coin_store_view)
    void coinStoreViewClick() {
        // Reads the user snapshot. The mall opens in the web view, with a route fragment appended
        // to ApiClient.H5_URL.
        if (user != null) {
            WebViewActivity.invoke(mContext, ApiClient.H5_URL + "#/mall");
        } else {
            LoginActivity.invoke(mContext);
        }
    }

    @OnClick(R.id.guide_view_1)
    void guideView1Click() {
        guideView1.setVisibility(View.GONE);
    }

    @OnClick(R.id.guide_view_2)
    void guideView2Click() {
        guideView2.setVisibility(View.GONE);
    }

    @OnClick(R.id.invite_friends_view)
    void inviteFriendsViewClick() {
        if (user != null) {
            // The user's phone is sent as the from query parameter of the invite route.
            WebViewActivity.invoke(mContext, ApiClient.H5_URL + "#/invite" + "?from=" + user.getPhone());
        } else {
            LoginActivity.invoke(mContext);
        }
    }

    @OnClick(R.id.name)
    void personCenter() {
        if (user == null) {
            LoginActivity.invoke(mContext);
        }
    }

    @OnClick(R.id.guoli_relative_layout)
    void openGLAccount() {
        if (user != null) {
            // An existing GuoLiUserBean opens the account info screen. Every other case, with or
            // without a GL exchange entry, opens GuoLiRegistActivity.
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            List<Exchange> exchanges = user.getExchanges();
            if (guoLiUserBean != null) {
                GuoLiUserInfoActivity.invoke(mContext);
            } else {
                if (exchanges != null && exchanges.size() > 0 && guoLiUserBean == null) {
                    for (Exchange exchange : exchanges) {
                        if (exchange.getExchangeId().equals("GL")) {
                            GuoLiRegistActivity.invoke(mContext);
                            return;
                        }
                    }
                }
                GuoLiRegistActivity.invoke(mContext);
            }
        } else {
            LoginActivity.invoke(mContext);
        }
    }

    @OnClick(R.id.gl_metal_relative_layout)
    void openGLMetalAccount() {
        if (user != null) {
            // With a GLMETAL bean the info screen opens, otherwise GLMetalRegistActivity.
            // Logged-out users go to login instead.
            GuoLiUserBean glMetalUserBean = BaseApp.getInstance().getGlMetalUserBean();
            List<Exchange> exchanges = user.getExchanges();
            if (glMetalUserBean != null) {
                GLMetalUserInfoActivity.invoke(mContext);
            } else if (glMetalUserBean == null) {
                GLMetalRegistActivity.invoke(mContext);
            } else if (exchanges != null && exchanges.size() > 0 && glMetalUserBean == null) {
                for (Exchange exchange : exchanges) {
                    if (exchange.getExchangeId().equals("GLMETAL")) {
                        GLMetalRegistActivity.invoke(mContext);
                        return;
                    }
                }
            }
        } else {
            LoginActivity.invoke(mContext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected fields are null. The coin callback checks isFinish before it
        // writes to mobile.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.exit_view)
    public void onViewClicked() {
        // Only the positive button starts the logout request; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您确定要退出当前账号吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog(0);
                // The phone comes from the user snapshot taken at the last redraw.
                Call<ResultDO> logout = ApiClient.getApiAdapter().logout(user.getPhone());
                logout.enqueue(new Callback<ResultDO>() {
                    @Override
                    public void onResponse(Call<ResultDO> call, Response<ResultDO> response) {
                        // Local logout runs for any server response, whatever its body. BaseApp
                        // loses the user and both exchange beans, the stored user id becomes 0,
                        // the WebView cookie store is emptied, and the screen is redrawn logged
                        // out.
                        dissMissDialog();
                        BaseApp.getInstance().setUser(null);
                        BaseApp.getInstance().setGuoLiUserBean(null);
                        BaseApp.getInstance().setGlMetalUserBean(null);
                        SharedPreferencesUtil.getInstance().putValue("USER_ID_SHARED_PREFERENCE", 0L);
                        // LOGOUT reaches every LoginEvent subscriber, including onShowMessageEvent
                        // below while this fragment is registered. The screen may therefore be
                        // redrawn more than once.
                        EventBus.getDefault().post(LoginEvent.LOGOUT);
                        DBManager.instance().close();
                        CookieManager.getInstance().removeAllCookie();
                        initUserView();
                        System.gc();
                        System.runFinalization();
                    }

                    @Override
                    public void onFailure(Call<ResultDO> call, Throwable t) {
                        // On failure only the loading dialog closes, and the user stays logged in
                        // locally.
                        dissMissDialog();
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEvent event) {
        initUserView();
        if (event == LoginEvent.REFRESH_COIN) {
            refreshCoin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductData(RefreshEvent<List<Product>> messageEvent) {
        if (messageEvent != null) {
            RefreshEvent.Event event = messageEvent.getEvent();
            if (event == RefreshEvent.Event.PRODUCT_LIST_UPDATE) {
                initUserView();
            }
        }
    }

    @OnClick(R.id.help_view)
    public void onHelpViewClicked() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // Mini builds add simple=true to the help route.
        if(MyUtils.isMiniVersions) {
            intent.putExtra("url", ApiClient.H5_URL + "#/help?simple=true");
        }else{
            intent.putExtra("url", ApiClient.H5_URL + "#/help");
        }
        startActivity(intent);
    }

    @OnClick(R.id.top_relative_layout)
    public void onTopRelativeLayoutViewClicked() {
        if (user == null)
            LoginActivity.invoke(mContext);
    }

    @OnClick(R.id.sign_in_tv)
    public void onSignInViewClicked() {
        // Reads the login user from BaseApp at click time rather than the field. A login that has
        // not been redrawn yet still opens the sign-in dialog.
        User user = BaseApp.getInstance().getLoginUser();
        if (user != null) {
            new SignInDialog(getContext()).builder().show();
        } else {
            LoginActivity.invoke(mContext);
        }
    }

    @OnClick(R.id.qq_view)
    public void qqView() {
    }

    @OnClick({R.id.my_hold_view, R.id.my_voucher_view, R.id.close_out_view})
    public void onViewClicked(View view) {
        // Each case opens its screen for a logged-in user and login otherwise. Any other id leaves
        // the switch with no action.
        switch (view.getId()) {
            case R.id.my_hold_view:
                if (user != null) {
                    HoldListActivity.invoke(mContext);
                }else{
                    LoginActivity.invoke(mContext);
                }
                break;
            case R.id.my_voucher_view:
                if (user != null) {
                    VoucherActivity.invoke(mContext, false, "");
                }else{
                    LoginActivity.invoke(mContext);
                }
                break;
            case R.id.close_out_view:
                if (user != null) {
                    CloseListActivity.invoke(mContext);
                }else{
                    LoginActivity.invoke(mContext);
                }
                break;
        }
    }

    @OnClick(R.id.versions_view)
    public void onVersionsViewClicked() {
        final String localVersionName = MyUtils.getLocalVersionName(mContext);
        // The server receives the package name, the platform string ANDROID and this build's
        // version name.
        Call<ResultDO<VersionBean>> updateInfo = ApiClient.getApiAdapter().getUpdateInfo(MyUtils.getPackageName(mContext), "ANDROID", localVersionName);
        updateInfo.enqueue(new Callback<ResultDO<VersionBean>>() {

            // Kept on the callback so the button listeners created in onResponse can dismiss the
            // dialog they sit in.
            private android.support.v7.app.AlertDialog showAndDownDialog;

            @Override
            public void onResponse(Call<ResultDO<VersionBean>> call, Response<ResultDO<VersionBean>> response) {
                ResultDO<VersionBean> body = response.body();
                // Retrofit gives no body for a non-2xx status, so that case ends here silently. A
                // 200 code with no data and any other code both show the up-to-date toast.
                if (body == null) {
                    return;
                }
                if (body.getCode() == 200) {
                    final VersionBean data = body.getData();
                    if (data == null) {
                        ToastUtils.showToast(getContext(),"已是最新版本！");
                    } else if (!data.getAppVersion().equals(localVersionName)) {
                        PermisionUtils.verifyStoragePermissions(getActivity());
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext, R.style.dialog);
                        View view = View.inflate(mContext, R.layout.download_dialog, null);
                        builder.setView(view);
                        final TextView showAndDownTvBtn1 = (TextView) view.findViewById(R.id.tv_btn1);
                        final TextView showAndDownTvBtn2 = (TextView) view.findViewById(R.id.tv_btn2);
                        final TextView showAndDownTvMsg = (TextView) view.findViewById(R.id.tv_msg);
                        final View line = view.findViewById(R.id.line);
                        final SmoothProgressBar progressBar = (SmoothProgressBar) view.findViewById(R.id.progressBar);

                        String updateLog = "新版本，欢迎更新";
                        // A forceUpdate of 1 hides the first button and its divider, leaving only
                        // the update button.
                        if (data.getForceUpdate() == 1) {
                            showAndDownTvBtn1.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);

                        } else {
                            showAndDownTvBtn1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(data.getRemark())) {
                            updateLog = data.getRemark();
                        }
                        showAndDownTvMsg.setText(updateLog);
                        showAndDownDialog = builder.show();
                        // The back key is swallowed for every update dialog, forced or not, and
                        // outside touches do not cancel it. The dialog closes only through its
                        // buttons.
                        showAndDownDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                return false;
                            }
                        });
                        showAndDownDialog.setCanceledOnTouchOutside(false);
                        // 更新按钮：开始下载，强制升级时显示进度
                        showAndDownTvBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url=data.getUpdateUrl();
                                // The file is always saved as suiyi.apk; downLoadFile only queues
                                // the transfer and returns at once.
                                downLoadFile(mContext,url,"suiyi.apk");
                                // On a forced update the dialog stays open with the progress bar
                                // in place of the message. The update button turns INVISIBLE, and
                                // an invisible view takes no clicks. Otherwise the dialog closes
                                // and HomeActivity starts.
                                if (data.getForceUpdate() == 1) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    showAndDownTvMsg.setVisibility(View.GONE);
                                    showAndDownTvBtn2.setVisibility(View.INVISIBLE);
                                    line.setVisibility(View.GONE);
                                } else {
                                    showAndDownDialog.dismiss();
                                    intent = new Intent(mContext, HomeActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        showAndDownTvBtn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAndDownDialog.dismiss();
                                intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                            }
                        });

                    }
                }else{
                    ToastUtils.showToast(getContext(), "已是最新版本！");
                }
            }

            @Override
            public void onFailure(Call<ResultDO<VersionBean>> call, Throwable t) {

            }
        });


    }

    @OnClick(R.id.about_view)
    public void onAboutViewClicked() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", ApiClient.H5_URL+ "#/about");
        startActivity(intent);
    }
    /**
     * Hands the transfer to the system DownloadManager, which shows a notification during the
     * transfer and after it finishes. If the public Downloads destination cannot be set, the inner
     * catch lets the request go ahead to the manager's default location. A null path, or one whose
     * scheme is not http or https, makes the Request constructor throw; the outer catch only logs
     * it, so nothing reaches the user.
     */
    private void downLoadFile(Context mContext,String path,String fileName){
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            try {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception ex) {
            Log.e("DownloadManager", ex.toString());
        }
    }
}
