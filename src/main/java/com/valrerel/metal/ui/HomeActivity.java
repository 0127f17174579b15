/*
 * Hosts the app's main screen: four radio-button tabs over a pager of four fragments. onCreate
 * asks the server for a status flag, and initView builds the pages only once that call answers or
 * fails, choosing one of two tab sets from MyUtils.isMiniVersions. Tab clicks and the select
 * methods move the pager by position, so the fragment list order decides which page each tab
 * opens. An index extra sent through invoke reaches onResume by way of onNewIntent, and a second
 * back press within two seconds stops the refresh service and ends the process.
 */
package com.valrerel.metal.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.adapter.MainFragmentPagerAdapter;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.ViewPager;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.HomePopAds;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.ExitApp;
import com.valrerel.metal.fragment.DiscoveryFragment;
import com.valrerel.metal.fragment.ExchangesFragment;
import com.valrerel.metal.fragment.HomeFragment;
import com.valrerel.metal.fragment.MyForMiniFragment;
import com.valrerel.metal.fragment.MyFragment;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {

    /**
     * Key of the intent extra that names the tab to open; onResume reads it and then removes it.
     */
    private static final String INDEX = "index";
    /**
     * Request code sent with the phone-state permission request.
     */
    private static final int READ_PERMISSION = 300;

    /**
     * Opens the home screen on tab index 0 to 3. SINGLE_TOP and REORDER_TO_FRONT bring a running
     * instance forward, and that instance gets the intent through onNewIntent instead of a new
     * onCreate. NEW_TASK lets a context that is not an activity start it.
     */
    public static void invoke(Context context, int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INDEX, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    @Bind(R.id.tab_radio_group)
    RadioGroup         radioGroup;
    @Bind(R.id.tab_home)
    RadioButton        tabHome;
    @Bind(R.id.tab_watch_list)
    RadioButton        tabWatchList;
    @Bind(R.id.tab_trade)
    RadioButton        tabTrade;
    @Bind(R.id.tab_mine)
    RadioButton        tabMine;
    @Bind(R.id.tab_content)
    ViewPager          viewPager;

    /**
     * Pages given to the pager adapter; a fragment's place in this list is the page index that the
     * tab handlers pass to setCurrentItem.
     */
    private ArrayList<Fragment>    fragments;
    private HomeFragment      indexFragment;
    private ExchangesFragment marketFragment;
    private DiscoveryFragment      tradeFragment;
    private MyFragment       mineFragment;
    /**
     * Id of the tab last chosen by a click or a select method; it is 0 until a tab is picked.
     */
    private int    checkedId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTranslucent(this, false);

        // The phone-state permission is requested only when it is not yet granted, and the status
        // check below runs whatever the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    READ_PERMISSION);
        }
        // The loading view stays up until the status check answers. A body with code 200 picks the
        // version first; any other answer builds the tabs and hides it as a failed call does.
        showLoadingView();
        Call<ResultDO<String>> checkStatus = ApiClient.getApiAdapter().getCheckStatus();
        checkStatus.enqueue(new Callback<ResultDO<String>>() {
            @Override
            public void onResponse(Call<ResultDO<String>> call, Response<ResultDO<String>> response) {
                if (response.body() != null) {
                    ResultDO<String> body = response.body();
                    if (body.getCode() == 200) {
                        // Data "1" chooses the full tab set; any other value, null included,
                        // chooses the mini set. For example, a body with code 200 and data "0"
                        // sets isMiniVersions to true.
                        if ("1".equals(body.getData())) {
                            MyUtils.isMiniVersions = false;
                        } else {
                            MyUtils.isMiniVersions = true;
                        }
                        initView();
                        if (!BaseApp.getInstance().isServiceRunning(RefreshDataService.class.getName())) {
                            BaseApp.getInstance().startDataService();
                        }
                        hideLoadingView();
                        return;
                    }
                }
                // A null body or a code other than 200 goes down the failure path with a null
                // Throwable, so the tabs are still built and the loading view is still hidden.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ResultDO<String>> call, Throwable t) {
                // A failed call leaves isMiniVersions as it was, so the tab set comes from the
                // value it already held.
                initView();
                hideLoadingView();
                if (!BaseApp.getInstance().isServiceRunning(RefreshDataService.class.getName())) {
                    BaseApp.getInstance().startDataService();
                }
            }
        });
    }

    /**
     * Builds the fragment list, the pager adapter and the tab icons, colours and labels for the
     * current isMiniVersions value. It must run after the status check because the branch depends
     * on that flag. Each call creates new fragments and a new adapter.
     */
    private void initView() {
        fragments = new ArrayList<>();
        // In the mini set, DiscoveryFragment is page 0 and HomeFragment is page 2, so the first
        // tab opens DiscoveryFragment. The last page is a MyForMiniFragment.
        if (MyUtils.isMiniVersions) {
            indexFragment = new HomeFragment();
            marketFragment = new ExchangesFragment();
            tradeFragment = new DiscoveryFragment();
            MyForMiniFragment mineFragment = new MyForMiniFragment();
            checkedId = R.id.tab_home;
            fragments.add(tradeFragment);
            fragments.add(marketFragment);
            fragments.add(indexFragment);
            fragments.add(mineFragment);
            viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
            viewPager.setOffscreenPageLimit(4);

            Drawable drawable_n = getResources().getDrawable(R.drawable.bg_tab_homepage_mini);
            // setCompoundDrawables draws each icon inside the drawable's own bounds, so every icon
            // is sized to its minimum width and height before it is set, or it would not appear.
            drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
            tabHome.setCompoundDrawables(null, drawable_n, null, null);

            Drawable drawable_w = getResources().getDrawable(R.drawable.bg_tab_watchlist_mini);
            drawable_w.setBounds(0, 0, drawable_w.getMinimumWidth(), drawable_w.getMinimumHeight());
            tabWatchList.setCompoundDrawables(null, drawable_w, null, null);

            Drawable drawable_t = getResources().getDrawable(R.drawable.bg_tab_trade_mini);
            drawable_t.setBounds(0, 0, drawable_t.getMinimumWidth(), drawable_t.getMinimumHeight());
            tabTrade.setCompoundDrawables(null, drawable_t, null, null);

            Drawable drawable_m = getResources().getDrawable(R.drawable.bg_tab_mine_mini);
            drawable_m.setBounds(0, 0, drawable_m.getMinimumWidth(), drawable_m.getMinimumHeight());
            tabMine.setCompoundDrawables(null, drawable_m, null, null);

            tabHome.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text_mini));
            tabWatchList.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text_mini));
            tabTrade.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text_mini));
            tabMine.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text_mini));

            tabHome.setText("发现");
            tabWatchList.setText("行情");
            tabTrade.setText("资讯");
            tabMine.setText("我的");
        } else {
            indexFragment = new HomeFragment();
            marketFragment = new ExchangesFragment();
            tradeFragment = new DiscoveryFragment();
            mineFragment = new MyFragment();
            checkedId = R.id.tab_home;
            // Here the list follows the tab order: page 0 is HomeFragment, page 1
            // ExchangesFragment, page 2 DiscoveryFragment and page 3 MyFragment.
            fragments.add(indexFragment);
            fragments.add(marketFragment);
            fragments.add(tradeFragment);
            fragments.add(mineFragment);
            viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
            viewPager.setOffscreenPageLimit(4);

            Drawable drawable_n = getResources().getDrawable(R.drawable.bg_tab_homepage);
            drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
            tabHome.setCompoundDrawables(null, drawable_n, null, null);

            Drawable drawable_w = getResources().getDrawable(R.drawable.bg_tab_watchlist);
            drawable_w.setBounds(0, 0, drawable_w.getMinimumWidth(), drawable_w.getMinimumHeight());
            tabWatchList.setCompoundDrawables(null, drawable_w, null, null);

            Drawable drawable_t = getResources().getDrawable(R.drawable.bg_tab_trade);
            drawable_t.setBounds(0, 0, drawable_t.getMinimumWidth(), drawable_t.getMinimumHeight());
            tabTrade.setCompoundDrawables(null, drawable_t, null, null);

            Drawable drawable_m = getResources().getDrawable(R.drawable.bg_tab_mine);
            drawable_m.setBounds(0, 0, drawable_m.getMinimumWidth(), drawable_m.getMinimumHeight());
            tabMine.setCompoundDrawables(null, drawable_m, null, null);

            tabHome.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text));
            tabWatchList.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text));
            tabTrade.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text));
            tabMine.setTextColor(getResources().getColorStateList(R.color.selector_main_tab_text));

            tabHome.setText("首页");
            tabWatchList.setText("赚钱");
            tabTrade.setText("发现");
            tabMine.setText("我的");
            /*弹窗*/
            getPopAds();
        }
        // A tab picked in onResume before the pages were built is shown now.
        viewPager.setCurrentItem(radioGroup.indexOfChild(findViewById(radioGroup.getCheckedRadioButtonId())), false);
    }

    /**
     * Builds a colour list from four colours. ColorStateList uses the first state set that the
     * view's state matches, so the order matters. A pressed, enabled view gets pressed, an
     * enabled, focused one gets focused, and any other enabled one gets normal. The empty set at
     * the end matches every state, so normal is the fallback.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The default of -1 matches no branch, so a launch without an index keeps the current tab.
        int index = intent.getIntExtra(INDEX, -1);
        if (index == 0) {
            selectHome();
        } else if (index == 1) {
            selectMarket();
        } else if (index == 2) {
            selectFinder();
        } else if (index == 3) {
            selectMine();
        }
        // Removing the extra stops a later resume, such as coming back from another screen, from
        // jumping to that tab again.
        intent.removeExtra(INDEX);
    }

    /**
     * 获取首页弹窗的显示判断
     */
    private void getPopAds() {
        // An empty phone number is sent when nobody is logged in or the user has no phone number.
        String tel = "";
        User user = BaseApp.getInstance().getLoginUser();
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            tel = user.getPhone();
        }
        Call<ResultDO<HomePopAds>> call = ApiClient.getApiAdapter().getPopUpInfo(tel);
        call.enqueue(new Callback<ResultDO<HomePopAds>>() {
            @Override
            public void onResponse(Call<ResultDO<HomePopAds>> call, Response<ResultDO<HomePopAds>> response) {
                ResultDO<HomePopAds> resultDO = response.body();
                if (resultDO != null) {
                    HomePopAds data = resultDO.getData();
                    // The dialog opens only when the code is 200 and the data is present with
                    // bshow equal to 1. Any other answer, or a failed call, shows nothing.
                    if (resultDO.getCode() == 200) {
                        if (data != null && data.getBshow() == 1) {
                            DialogActivity.invoke(mContext,data);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultDO<HomePopAds>> call, Throwable t) {

            }
        });
    }

    /**
     * Click handlers wired by the view binder. Tapping a radio button checks it on its own, so
     * each handler only moves the pager to its page and starts RefreshDataService if it is not
     * running.
     */
    @OnClick(R.id.tab_home)
    void mainPage() {
        checkedId = R.id.tab_home;
        viewPager.setCurrentItem(0, false);
        if (!BaseApp.getInstance().isServiceRunning(RefreshDataService.class.getName())) {
            BaseApp.getInstance().startDataService();
        }
    }

    @OnClick(R.id.tab_watch_list)
    void cart() {
        checkedId = R.id.tab_watch_list;
        viewPager.setCurrentItem(1, false);
        if (!BaseApp.getInstance().isServiceRunning(RefreshDataService.class.getName())) {
            BaseApp.getInstance().startDataService();
        }
    }

    @OnClick(R.id.tab_trade)
    void community() {
        checkedId = R.id.tab_trade;
        viewPager.setCurrentItem(2, false);
        if (!BaseApp.getInstance().isServiceRunning(RefreshDataService.class.getName())) {
            BaseApp.getInstance().startDataService();
        }
    }

    @OnClick(R.id.tab_mine)
    void mine() {
        checkedId = R.id.tab_mine;
        viewPager.setCurrentItem(3, false);
        if (!BaseApp.getInstance().isServiceRunning(RefreshDataService.class.getName())) {
            BaseApp.getInstance().startDataService();
        }
    }

    /**
     * The select methods are called from code, not from a tap, so they check the radio button
     * themselves before moving the pager. Unlike the click handlers, they do not start the refresh
     * service.
     */
    private void selectHome() {
        checkedId = R.id.tab_home;
        radioGroup.check(checkedId);
        viewPager.setCurrentItem(0, false);
    }

    public void selectMarket() {
        checkedId = R.id.tab_watch_list;
        radioGroup.check(checkedId);
        viewPager.setCurrentItem(1, false);
    }

    private void selectFinder() {
        checkedId = R.id.tab_trade;
        radioGroup.check(checkedId);
        viewPager.setCurrentItem(2, false);
    }

    private void selectMine() {
        checkedId = R.id.tab_mine;
        radioGroup.check(checkedId);
        viewPager.setCurrentItem(3, false);
    }

    /**
     * Time of the last back press that showed the exit hint; because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime = 0;

    /**
     * Called when a new intent is delivered.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {//singleTop 时接收
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that onResume reads, so its index extra picks the
        // tab.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit the app. A press at 10000 ms sets exitTime, and a
            // press at 11500 ms (a gap of 1500) exits. A press at 12500 ms (a gap of 2500) shows
            // the hint again and starts a new window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast toast = Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                exitTime = System.currentTimeMillis();
            } else {
                // Before the process ends, the refresh service is stopped and an ExitApp event is
                // posted on the default EventBus.
                Intent intent = new Intent();
                intent.setAction("com.valrerel.metal.RefreshDataService");
                intent.setClassName(getPackageName(), RefreshDataService.class.getName());
                intent.setClass(this, RefreshDataService.class);
                stopService(intent);
                EventBus.getDefault().post(new ExitApp());
                System.exit(1);
            }
            // Returning true consumes the back press, so the activity is not closed the usual way.
            return true;
        }
        // Other keys, and back key events that are not ACTION_DOWN, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the home screen with a plain intent, without invoke's flags or an index extra, so
     * onResume selects no tab.
     */
    public void goLastVersion(View view) {
        startActivity(new Intent(this, HomeActivity.class));
    }
}
