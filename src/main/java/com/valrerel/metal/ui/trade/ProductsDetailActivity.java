/*
 * Shows one traded product with its quote header, seven chart pages, a goods carousel and the
 * user's account and voucher state, and opens the trade dialogs. onCreate posts a request for the
 * product list over EventBus. Each realtime RefreshEvent then picks the exchange and product and
 * runs initUserInfoView, getPercent, initView (first time only) and refreshView, in that order.
 * Retrofit calls load the carousel's goods options and the buy/sell percentages, and onPause
 * cancels the latest of each. exchangeId, productsBean, goodBean and tickeBean are shared by the
 * update and click handlers and may still be null before the first update.
 */
package com.valrerel.metal.ui.trade;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.adapter.MainFragmentPagerAdapter;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.ViewPager;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.type.HelpTypeAdapter;
import com.valrerel.metal.adapter.type.TypeAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GoodBean;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.OpenStatsInfo;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.entity.TickeBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.fragment.MinutesFragment;
import com.valrerel.metal.fragment.line.LightningLineFragment;
import com.valrerel.metal.fragment.line.NewLineTimeFragment;
import com.valrerel.metal.fragment.line.RealTimeFragment;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.glmetal.GLMetalPayActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.glmetal.GLMetalUserInfoActivity;
import com.valrerel.metal.ui.guoli.GuoLiPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiUserInfoActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.utils.LogUtils;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.valrerel.metal.view.coverflow.MyFancyCoverFlowAdapter;
import com.valrerel.metal.view.dialog.DealDialog;
import com.valrerel.metal.widgets.ProgressView;
import com.valrerel.metal.widgets.carousellayout.CarouselLayoutManager;
import com.valrerel.metal.widgets.carousellayout.CarouselZoomPostLayoutListener;
import com.valrerel.metal.widgets.carousellayout.CenterScrollListener;
import com.valrerel.metal.widgets.carousellayout.DefaultChildSelectionListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsDetailActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.goods_header)
    LinearLayout goodsHeader;
    @Bind(R.id.percent)
    TextView percent;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.open_price)
    TextView openPrice;
    @Bind(R.id.yestoday_price)
    TextView yestodayPrice;
    @Bind(R.id.high_price)
    TextView highPrice;
    @Bind(R.id.low_price)
    TextView lowPrice;
    @Bind(R.id.status)
    ImageView status;
    /**
     * flag makes initView build the pages and tabs only once per instance; onDestroy clears it.
     */
    private boolean flag = false;
    private DecimalFormat df = new DecimalFormat("0.00");
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");

    @Bind(R.id.foot_layout)
    LinearLayout footLayout;

    @Bind(R.id.user_info_view)
    LinearLayout userInfoView;

    /**
     * The order in fragments is the tab order that initView and refreshView test by index: 0 real
     * time, 1 time line, 2 lightning line, 3, 4 and 5 the 5, 15 and 60 minute pages, 6 the day
     * line.
     */
    private ArrayList<Fragment> fragments;
    private RealTimeFragment realTimeFragment;
    private NewLineTimeFragment timeFragment;
    private LightningLineFragment lightningLineFragment;
    private MinutesFragment minute5Fragment;
    private MinutesFragment minutes15Fragment;
    private MinutesFragment minutes60Fragment,dayLineFragment;


    @Bind(R.id.common_header)
    View commonHeader;


    /**
     * qtcode is the code of the product on screen. It comes from the intent, from the exchange's
     * first product when the intent gave none, or from a pick in the title popup.
     */
    private String qtcode;
    /**
     * h5Action equal to "buy" makes each goods reply press the buy button on its own.
     */
    private String h5Action;


    /**
     * The goods reply replaces this manager along with goodBeanList, so the goodBeanList check in
     * initUserInfoView also ensures a manager exists to scroll.
     */
    CarouselLayoutManager carouselLayoutManager;
    @Bind(R.id.list_horizontal)
    RecyclerView listHorizontal;
    @Bind(R.id.tip_tv)
    TextView tipTv;
    @Bind(R.id.open_or_login_tv)
    TextView openOrLoginTv;
    @Bind(R.id.sell_out)
    TextView sellOut;
    @Bind(R.id.buy_in)
    TextView buyIn;
    @Bind(R.id.close_flag_tv)
    TextView closeFlagTv;
    @Bind(R.id.money_tv)
    TextView moneyTv;
    @Bind(R.id.voucher_tv)
    TextView voucherTv;
    @Bind(R.id.progress_view)
    ProgressView progressView;

    /**
     * onCreate reads these extras: "qtcode" selects the product, "action" can ask for the buy
     * dialog, "exId" fixes the exchange and "tickeBean" preselects a voucher.
     */
    public static void invoke(Context context, String qtcode) {
        Intent intent = new Intent(context, ProductsDetailActivity.class);
        intent.putExtra("qtcode", qtcode);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String qtcode, String action) {
        Intent intent = new Intent(context, ProductsDetailActivity.class);
        intent.putExtra("qtcode", qtcode);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * tickeBean must be non-null because its exId is read here. An empty exId is left out, so
     * onCreate reads null and the exchange then comes from the product that lists qtcode.
     */
    public static void invoke(Context context, String qtcode, String action, TickeBean tickeBean) {
        Intent intent = new Intent(context, ProductsDetailActivity.class);
        intent.putExtra("qtcode", qtcode);
        intent.putExtra("action", action);
        intent.putExtra("tickeBean", tickeBean);

        if(!TextUtils.isEmpty(tickeBean.getExId()))
        intent.putExtra("exId", tickeBean.getExId());
        context.startActivity(intent);
    }

    public static void invoke(Context context, String qtcode, String action, String exId) {
        Intent intent = new Intent(context, ProductsDetailActivity.class);
        intent.putExtra("qtcode", qtcode);
        intent.putExtra("action", action);
        intent.putExtra("exId", exId);
        context.startActivity(intent);
    }


    /**
     * This method and updateVoucherView both subscribe to RefreshEvent, so each receives every
     * RefreshEvent and filters by its event value. PRODUCT_LIST_UPDATE is only logged; the
     * realtime update drives the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductData(RefreshEvent<List<Product>> messageEvent) {
        RefreshEvent.Event event = messageEvent.getEvent();
        if (event == RefreshEvent.Event.PRODUCT_LIST_UPDATE) {
            LogUtils.d(ProductsDetailActivity.class.getName(), "PRODUCT_LIST_UPDATE");
        } else if (event == RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE) {

            List<Product> list = messageEvent.getT();
           // The first update falls back to the first exchange in the list, which must not be
           // empty; the loop below may replace it.
           if(productBean==null){
              productBean=list.get(0);
                productsBeanList=productBean.getProducts();
            }


            // Every exchange is scanned and later matches overwrite earlier ones. One that lists
            // qtcode is taken, and so is one whose id equals exchangeId. With both set, the last
            // match in list order wins: qtcode found in exchange A with exchangeId naming a later
            // B ends on B.
            for(Product  product:list){

                List<ProductsBean> productsTemp=product.getProducts();
                for(ProductsBean productsBean:productsTemp){
                    if(!TextUtils.isEmpty(qtcode)&&productsBean.getQtecode().equals(qtcode)){
                        productsBeanList=product.getProducts();
                        productBean=product;
                    }

                }

                if( (!TextUtils.isEmpty(exchangeId)&&product.getExchangeId().equals(exchangeId)) ){
                    productsBeanList=product.getProducts();
                    productBean=product;
                }
            }

            // exchangeId now follows the chosen exchange, so later updates and the click handlers
            // use it even when the intent gave none.
            exchangeId=productBean.getExchangeId();
            // These two run before productsBean is chosen below. On the first update getPercent
            // therefore sees null and sends nothing; from the second update on it uses the
            // previous pick.
            initUserInfoView();
            getPercent();


            // With no qtcode, the exchange's first product is taken and its code stored. Otherwise
            // the product with an equal code is picked, and when none matches, productsBean keeps
            // its previous value.
            if(TextUtils.isEmpty(qtcode)){
                productsBean=productsBeanList.get(0);
                qtcode=productsBean.getQtecode();
            }else{
                for(ProductsBean pro:productsBeanList){
                    if(pro.getQtecode().equals(qtcode)){
                        productsBean=pro;
                    }
                }
            }
            // Trading counts as open unless the exchange status contains "休市" or the product's
            // marketstatus is exactly "N". An empty marketstatus counts as open: a status without
            // "休市" with marketstatus "" gives true, and marketstatus "N" gives false.
            if (!productBean.getStatus().contains("休市")&&(TextUtils.isEmpty(productsBean.getMarketstatus())||!productsBean.getMarketstatus().equals("N"))) {
                 marketStatus =  true;
            }else{
                 marketStatus =  false;
            }

            initView();
            refreshView();
            LogUtils.d(ProductsDetailActivity.class.getName(), "PRODUCT_LIST_REALTIME_UPDATE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isRegistEventBus = true;
        setContentView(R.layout.activity_product_detail);
        super.onCreate(savedInstanceState);
        // Every view access below relies on this bind having filled the fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        qtcode = intent.getStringExtra("qtcode");
        h5Action= intent.getStringExtra("action");

        exchangeId=intent.getStringExtra("exId");
        // The voucher passed by invoke, or null. initUserInfoView keeps it while the user has
        // tickets and clears it when there are none.
        tickeBean= (TickeBean) intent.getSerializableExtra("tickeBean");

        rightTxt.setText("助手");
        rightTxt.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.quchongzhi_button);
        rightBtn.setVisibility(View.VISIBLE);

        // Storing 0 lets the first 10-second check in getPercent pass, because the elapsed time is
        // then the whole current epoch time.
        SharedPreferencesUtil.getInstance().putValue("getPercent_10_s",0L);
        // The answers arrive in refreshProductData, which does the rest of the setup.
        EventBus.getDefault().post(new RefreshEvent<String>(RefreshEvent.Event.LOAD_PRODUCT_LIST, ""));

        // Mini builds hide the account area, carousel, tip, percentage bar and deposit button; the
        // else branch shows them.
        if (MyUtils.isMiniVersions) {
            footLayout.setVisibility(View.GONE);
            userInfoView.setVisibility(View.GONE);
            tipTv.setVisibility(View.GONE);
            listHorizontal.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        } else {
            footLayout.setVisibility(View.VISIBLE);
            userInfoView.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.VISIBLE);
            listHorizontal.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);

        }



    }


    /**
     * Products of the chosen exchange; the title popup and its picker index into this list by
     * position.
     */
    private List<ProductsBean> productsBeanList;
    /**
     * The product shown in the header and passed to the charts and the trade dialog.
     */
    private ProductsBean productsBean;
    /**
     * The chosen exchange entry, which DealDialog receives through setmProduct.
     */
    private Product productBean=null;

    /**
     * Recomputed on each realtime update; refreshView switches the footer between trading and
     * closed modes on it.
     */
    boolean marketStatus;
    private List<Product> product;



    /**
     * "GL" and "GLMETAL" are the two values with account handling; any other value skips the
     * account checks and labels.
     */
    private String exchangeId;

    /**
     * Builds the chart pages from the productsBean of the first update; later updates reach the
     * pages only through their refresh calls.
     */
    private void initView() {
        if (!flag) {
            flag = true;

            fragments = new ArrayList<>();
            realTimeFragment = RealTimeFragment.newInstance(productsBean);
            timeFragment = NewLineTimeFragment.newInstance(productsBean);

            lightningLineFragment = LightningLineFragment.newInstance(productsBean);
            minute5Fragment = MinutesFragment.newInstance(productsBean, 5);
            minutes15Fragment = MinutesFragment.newInstance(productsBean, 15);
            minutes60Fragment = MinutesFragment.newInstance(productsBean, 60);
            dayLineFragment= MinutesFragment.newInstance(productsBean, 24);


            fragments.add(realTimeFragment);
            fragments.add(timeFragment);
            fragments.add(lightningLineFragment);
            fragments.add(minute5Fragment);
            fragments.add(minutes15Fragment);
            fragments.add(minutes60Fragment);
            fragments.add(dayLineFragment);

            // Any exception while wiring the pager and tabs is swallowed, which also skips
            // getGoodBean; the tab selection after the try still runs.
            try {
                viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, R.array.new_k_line));
                // The limit of 7 matches the seven pages in fragments.
                viewPager.setOffscreenPageLimit(7);
                String[] arr=mContext.getResources().getStringArray(R.array.new_k_line);
               // Tabs are added by hand from the same string array passed to the adapter, so tab i
               // lines up with page i.
               for(int i=0;i<arr.length;i++){
                   TabLayout.Tab  tab = tabLayout.newTab().setText(arr[i]);
                   tabLayout.addTab(tab);
               }

                // Selecting a tab switches the page without animation and calls refresh(qtcode) on
                // that page. Tab 0 has no branch because refreshView hands the whole product to
                // realTimeFragment on every update.
                tabLayout.addOnTabSelectedListener(new  TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition(), false);
                        int index=tabLayout.getSelectedTabPosition();
                        if(index==1){
                            timeFragment.refresh(qtcode);
                        }else  if(index==2){
                            lightningLineFragment.refresh(qtcode);
                        }else  if(index==3){
                            minute5Fragment.refresh(qtcode);
                        }else  if(index==4){
                            minutes15Fragment.refresh(qtcode);
                        }else  if(index==5){
                            minutes60Fragment.refresh(qtcode);
                        }else  if(index==6){
                            dayLineFragment.refresh(qtcode);
                        }



                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                getGoodBean();

            } catch (Exception e) {

            }
            // The listener is already attached, so selecting tab 1 runs onTabSelected and
            // refreshes the time line for qtcode; the screen opens on page 1, not page 0.
            tabLayout.setScrollPosition(0, 1f, true);
            viewPager.setCurrentItem(1, true);
            tabLayout.getTabAt(1).select();
        }
    }


    /**
     * Runs the same steps for GLMETAL and GL against that exchange's user bean. With an account it
     * shows the account label, the balance and the total voucher count. Without one it shows zeros
     * and the open-account label and drops the chosen voucher. Any other exchange id leaves the
     * views unchanged.
     */
    private void initUserInfoView() {
        if (!TextUtils.isEmpty(exchangeId)&&exchangeId.equals("GLMETAL")) {
            GuoLiUserBean glMetalUserBean = BaseApp.getInstance().getGlMetalUserBean();

            if (glMetalUserBean != null) {
                openOrLoginTv.setText("账户信息");
                moneyTv.setText("净资产：" + glMetalUserBean.getBalance());

                // ticketlist is a JSON array of TickeBean, and the count shown is the sum of their
                // excount values: excounts "2" and "3" show "代金券：5". A non-integer excount makes
                // Integer.valueOf throw.
                String ticketlist = glMetalUserBean.getTicketlist();
                if (TextUtils.isEmpty(ticketlist)) {
                    voucherTv.setText("代金券：0");
                    // With no tickets, no voucher stays preselected for the trade dialog.
                    tickeBean=null;

                } else {
                    // The parsed list replaces the old one but tickeBean is left as it was, so a
                    // voucher chosen earlier stays selected.
                    tickeBeans=null;
                    tickeBeans=JSON.parseArray(ticketlist, TickeBean.class);
                    if (tickeBeans != null && tickeBeans.size() > 0) {
                        int count = 0;
                        for (TickeBean bean : tickeBeans) {
                            count += Integer.valueOf(bean.getExcount());
                        }
                        voucherTv.setText("代金券：" + count);
                    } else {
                        voucherTv.setText("代金券：0");
                    }
                }





                //得带金券里的合约代理商判断是否拖动值
                //带金卷不为空的

                if(goodBeanList!= null&&tickeBean!=null) {
                    // Scrolls the carousel to the first goods option whose margin rate equals the
                    // voucher's qprice once both are rounded half-up to two places, then returns.
                    // For example, qprice "8.004" and marginrate "8" both become 8.0 and match.
                    // Until the goods reply arrives, goodBeanList is null and nothing scrolls.
                    for (int i = 0; i < goodBeanList.size(); i++) {
                        float  qprice= Float.valueOf(tickeBean.getQprice());
                        qprice=new BigDecimal(qprice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        float  marginratetemp= Float.valueOf(goodBeanList.get(i).getMarginrate());
                        marginratetemp=new BigDecimal(marginratetemp).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        if(qprice==marginratetemp){
                            carouselLayoutManager.scrollToPosition(i);
                            return;
                        }
                    }
                }
            } else {
                openOrLoginTv.setText("开户领券");
                moneyTv.setText("净资产：0.00");
                voucherTv.setText("代金券：0");
                tickeBean=null;
            }
        } else if (!TextUtils.isEmpty(exchangeId)&&exchangeId.equals("GL")) {
            // Same steps as the GLMETAL branch, read from getGuoLiUserBean.
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();

            if (guoLiUserBean != null) {
                openOrLoginTv.setText("账户信息");
                moneyTv.setText("净资产：" + guoLiUserBean.getBalance());

                String ticketlist = guoLiUserBean.getTicketlist();
                if (TextUtils.isEmpty(ticketlist)) {
                    voucherTv.setText("代金券：0");
                    tickeBean=null;

                } else {
                    tickeBeans=null;
                    tickeBeans=JSON.parseArray(ticketlist, TickeBean.class);
                    if (tickeBeans != null && tickeBeans.size() > 0) {
                        int count = 0;
                        for (TickeBean bean : tickeBeans) {
                            count += Integer.valueOf(bean.getExcount());
                        }
                        voucherTv.setText("代金券：" + count);
                    } else {
                        voucherTv.setText("代金券：0");
                    }
                }



                if(goodBeanList!= null&&tickeBean!=null) {
                    for (int i = 0; i < goodBeanList.size(); i++) {
                        float  qprice= Float.valueOf(tickeBean.getQprice());
                        qprice=new BigDecimal(qprice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                        float  marginratetemp= Float.valueOf(goodBeanList.get(i).getMarginrate());
                        marginratetemp=new BigDecimal(marginratetemp).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        if(qprice==marginratetemp){
                            carouselLayoutManager.scrollToPosition(i);
                            return;
                        }
                    }
                }

            } else {
                openOrLoginTv.setText("开户领券");
                moneyTv.setText("净资产：0.00");
                voucherTv.setText("代金券：0");
                tickeBean=null;
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the once-only guard of initView.
        flag = false;

    }


    @Bind(R.id.rightTxt)
    TextView rightTxt;
    @Bind(R.id.right_btn)
    ImageView rightBtn;
    /**
     * Top-right button. It sends the user to login, to account opening, or to the deposit screen
     * ("in") for the current exchange. Before the first update tells the exchange, a logged-in
     * user's tap does nothing.
     */
    @OnClick(R.id.right_btn)
    void rightBtnClick() {
        User user = BaseApp.getInstance().getLoginUser();
        if (user == null) {
            LoginActivity.invoke(this);
        } else {

            if ("GLMETAL".equals(exchangeId)) {
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
                if (guoLiUserBean == null) {//开户
                    GLMetalRegistActivity.invoke(this);
                } else {
                    // The GLMETAL deposit screen is also given the exchange id; the GL one
                    // receives only the "in" direction.
                    GLMetalPayActivity.invoke(this, "in", "GLMETAL");
                }
            } else if ("GL".equals(exchangeId)) {
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                if (guoLiUserBean == null) {//开户
                    GuoLiRegistActivity.invoke(this);
                } else {
                    GuoLiPayActivity.invoke(this, "in");
                }
            }
        }
    }


    @OnClick(R.id.user_help_view)
    void userHelpView() {
        //h5使用帮助

        Intent intent = new Intent(mContext, WebViewActivity.class);
        // Mini builds ask the help page for its simple form; both URLs carry the current
        // exchangeId as exId.
        if (MyUtils.isMiniVersions) {
            intent.putExtra("url", ApiClient.H5_URL + "#/help?simple=true&exId="+exchangeId);
        } else {
            intent.putExtra("url", ApiClient.H5_URL + "#/help?exId="+exchangeId);
        }

        startActivity(intent);

    }

    @OnClick(R.id.rightTxt)
    void rightClick() {

        // The help popup lists one entry, built here as a name/url map and handed to
        // HelpTypeAdapter.
        List<Map<String,String>> list=new ArrayList<Map<String,String>>();

        Map<String,String> map=new HashMap<>();

        map.put("name","在线客服");
        // The entry's url carries exchangeId as its exId parameter.
        map.put("url","https://kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID&exId="+exchangeId);
        list.add(map);

        HelpTypeAdapter typeAdapter = new HelpTypeAdapter(list, this);
        View view = LayoutInflater.from(this).inflate(R.layout.helper_type_poplistview, null);
        ListView groupListView = (ListView) view.findViewById(R.id.listView);
        groupListView.setAdapter(typeAdapter);
        // Sized at 100 by 55 dp for that single row. It is a new local on each tap, not the
        // groupTypePop field used by titleClick.
        PopupWindow groupTypePop = new PopupWindow(view, MyUtils.dip2px(this, 100), MyUtils.dip2px(this, 55), false);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Tapping the row only closes the popup in this listener.
                groupTypePop.dismiss();
            }
        });

        // The window is dimmed to 0.6 alpha while the popup shows; the dismiss listener below sets
        // it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key close it.
        groupTypePop.setBackgroundDrawable(new BitmapDrawable());
        groupTypePop.setOutsideTouchable(true);
        groupTypePop.setFocusable(true);

        // The local is always a PopupWindow, so the else branch runs, passing rightTxt and the 10,
        // 0 offsets to VdsAgent.showAsDropDown.
        if (!(groupTypePop instanceof PopupWindow)) groupTypePop.showAsDropDown(rightTxt, 10, 0);
        else {
            VdsAgent.showAsDropDown(groupTypePop, rightTxt, 10, 0);
        }
        groupTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @OnClick(R.id.title_view)
    void titleClick() {
        // The picker opens only after a realtime update has filled productsBeanList.
        if (productsBeanList != null && productsBeanList.size() > 0) {
            // The popup, its TypeAdapter and the dismiss listener that undims the window are built
            // on the first tap and reused on later taps.
            if (groupTypePop == null) {
                groupTypeAdapter = new TypeAdapter(productsBeanList, this);
                final View groupTypeView = LayoutInflater.from(this).inflate(R.layout.group_type_poplistview, null);
                final ListView groupListView = (ListView) groupTypeView.findViewById(R.id.listView);
                groupListView.setAdapter(groupTypeAdapter);
                groupListView.setOnItemClickListener(typeSelectClickListener);
                groupTypePop = new PopupWindow(groupTypeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                groupTypePop.setBackgroundDrawable(new BitmapDrawable());
                groupTypePop.setOutsideTouchable(true);
                groupTypePop.setFocusable(true);
                groupTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            }
            // Dims to 0.4 on each show; the dismiss listener set above restores 1.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
            if (!(groupTypePop instanceof PopupWindow))
                groupTypePop.showAsDropDown(titleView, -50, 10);
            else {
                VdsAgent.showAsDropDown(groupTypePop, titleView, -50, 10);
            }
        }
    }

    private TypeAdapter groupTypeAdapter;
    private PopupWindow groupTypePop;

    ListView groupListView;
    /**
     * Switches to the product picked in the title popup. Position i indexes both the adapter's
     * data and productsBeanList, so the two lists must line up. The new qtcode feeds refreshView
     * and the next getGoodBean.
     */
    private AdapterView.OnItemClickListener typeSelectClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            VdsAgent.onItemClick(this, adapterView, view, i, l);
            titleView.setText(groupTypeAdapter.getData().get(i).getName());


                // refreshView redraws the header and charts for the new product, and getGoodBean
                // reloads the carousel for its code.
                productsBean = productsBeanList.get(i);
                qtcode = productsBean.getQtecode();
                refreshView();
            getGoodBean();

            if (groupTypePop != null) {
                groupTypePop.dismiss();
            }

            // Only the picked row keeps select set to true before the adapter is told to redraw.
            for (int index = 0; index < productsBeanList.size(); index++) {
                if (i == index) {
                    productsBeanList.get(index).setSelect(true);
                } else {
                    productsBeanList.get(index).setSelect(false);
                }
            }
            groupTypeAdapter.notifyDataSetChanged();
        }
    };


    private List<GoodBean> goodBeanList;
    private Call<ResultDO<List<GoodBean>>> call;
    private GoodBean goodBean;

    /**
     * Loads the goods options for the current code. Each reply with options replaces goodBeanList,
     * makes the first option the default, and rebuilds the carousel with a new layout manager; an
     * error or an empty list leaves them as they were.
     */
    private void getGoodBean() {
        // No request is sent before a product is chosen. The Call is kept in call so stopRefresh
        // can cancel it.
        if(productsBean!=null) {
            call=ApiClient.getApiAdapter().qryStock(productsBean.getQtecode());
            call.enqueue(new Callback<ResultDO<List<GoodBean>>>() {
                @Override
                public void onResponse(Call<ResultDO<List<GoodBean>>> call, Response<ResultDO<List<GoodBean>>> response) {
                    final ResultDO<List<GoodBean>> body = response.body();
                    if (body == null || body.getData() == null || body.getData().isEmpty()) {
                        return;
                    }
                    goodBeanList = body.getData();
                    // The first option is the one traded until the carousel reports a centered
                    // item.
                    goodBean = goodBeanList.get(0);

                    final MyFancyCoverFlowAdapter adapter = new MyFancyCoverFlowAdapter(ProductsDetailActivity.this, goodBeanList);
                    // A fresh layout manager for each reply; initUserInfoView scrolls whichever
                    // instance is current.
                    carouselLayoutManager = new CarouselLayoutManager(LinearLayout.HORIZONTAL, false);
                    try{
                    initRecyclerView(listHorizontal, carouselLayoutManager, adapter);
                    // When launched with action "buy", each goods reply presses buy, so the buy
                    // dialog opens as soon as a goods option exists. A product switch that reloads
                    // the goods presses it again.
                    if(!TextUtils.isEmpty(h5Action)&&h5Action.equals("buy")){
                        buyIn.callOnClick();
                      }
                    }catch (Exception e){
                        Log.e("initRecyclerView error","initRecyclerView");
                    }

                }

                // A failed or cancelled request leaves the carousel and goodBean as they were.
                @Override
                public void onFailure(Call<ResultDO<List<GoodBean>>> call, Throwable t) {

                }
            });
        }
    }


    private Call<ResultDO<OpenStatsInfo>> openStatsInfo;
    /**
     * Fetches the buy/sell split for the current product and draws it in progressView. It sends at
     * most once per 10 seconds, measured from the time stored under "getPercent_10_s".
     */
    private void getPercent() {

        if(productsBean!=null) {

            long callLineTime = SharedPreferencesUtil.getInstance().getLong("getPercent_10_s", 0L);


            // With the 0 stored in onCreate, the difference is the current epoch millis, far above
            // 10000, so the request goes out.
            if(System.currentTimeMillis()-callLineTime>=10000L){//10s

                // Kept in openStatsInfo so stopRefresh can cancel it.
                openStatsInfo=ApiClient.getApiAdapter().getOpenStatsInfo(productsBean.getQtecode());

                openStatsInfo.enqueue(new Callback<ResultDO<OpenStatsInfo>>() {
                    @Override
                    public void onResponse(Call<ResultDO<OpenStatsInfo>> call, Response<ResultDO<OpenStatsInfo>> response) {
                        // Any exception while handling the reply is dropped, leaving the bar as it
                        // was.
                        try {
                            final ResultDO<OpenStatsInfo> body = response.body();
                            if (body != null) {
                                OpenStatsInfo data = body.getData();
                                // Both percentages must be present to draw the bar. Otherwise it
                                // is made INVISIBLE, which keeps its space in the layout.
                                if (data != null && !TextUtils.isEmpty(data.getUpPercent()) && !TextUtils.isEmpty(data.getDownPercent()) && progressView != null) {
                                    // Mini builds are updated with the data but do not make the
                                    // bar visible.
                                    if (!MyUtils.isMiniVersions) {
                                        progressView.setVisibility(View.VISIBLE);
                                    }
                                    progressView.update(data.getUpPercent(), data.getDownPercent());
                                } else {
                                    if (progressView != null) {
                                        progressView.setVisibility(View.INVISIBLE);
                                    }

                                }

                            }
                        }catch (Exception  e){

                            }

                    }

                    @Override
                    public void onFailure(Call<ResultDO<OpenStatsInfo>> call, Throwable t) {

                    }
                });


            }
        }
    }

    /**
     * Redraws the header, footer and chart pages from productsBean and marketStatus. It does
     * nothing until both titleView and productsBean exist.
     */
    private void refreshView() {

        if(titleView!=null&&productsBean!=null) {
            // Float.parseFloat throws on a null or non-numeric price string, as it does for the
            // last close below.
            float newPrice=Float.parseFloat(productsBean.getPrice());
            Drawable nav_up = getResources().getDrawable(R.drawable.product_dropdown_icon01);

            BigDecimal bd=new  BigDecimal(newPrice);

            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            bd=  bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            titleView.setCompoundDrawables(null, null, nav_up, null);
            newPrice=bd.floatValue();

            float closePrice =Float.parseFloat(productsBean.getLastClosePrice());
            closePrice=new  BigDecimal(closePrice).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();

            // Both prices are rounded to one place before subtracting. For example, price
            // "1890.26" and last close "1885.04" become 1890.3 and 1885.0, so spread is 5.3. An
            // adr of 0.002805 becomes 0.28, and the up branch shows "+5.3  +0.28%".
            float spread = new BigDecimal(newPrice - closePrice).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            float adr = new BigDecimal(productsBean.getAdr()*100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            // A rising product gets the image background, the up arrow and explicit plus signs. A
            // zero or falling one gets the green background and the down arrow, and a negative
            // spread and adr carry their own minus signs. At zero change the arrow is hidden here.
            if (productsBean.getAdr() > 0) {
                goodsHeader.setBackgroundResource(R.drawable.product_bg_data_img);

                yestodayPrice.setText(productsBean.getLastClosePrice());
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.mipmap.price_arrow_up);
                percent.setText(String.format("+%1$s  +%2$s%%", spread, adr));
            } else {
                if (productsBean.getAdr() == 0) {
                    status.setVisibility(View.GONE);
                } else {
                    status.setVisibility(View.VISIBLE);
                }
                status.setImageResource(R.mipmap.price_arrow_down);
                yestodayPrice.setText(productsBean.getLastClosePrice());
                goodsHeader.setBackgroundColor(getResources().getColor(R.color.color_std_green));
                percent.setText(String.format("%1$s  %2$s%%", spread, adr));
            }
            // Only the first call starts the arrow's bobbing; later calls return at once.
            floatAnim(status, 1000);

            titleView.setText(productsBean.getName());
            openPrice.setText(productsBean.getOpenPrice());
            price.setText(productsBean.getPrice());
            highPrice.setText(productsBean.getHighPrice());
            lowPrice.setText(productsBean.getLowPrice());


            // Open market: the sell button reads "融货", is green and enabled, buy is shown and the
            // voucher view is tappable. Closed: the close flag shows, buy is hidden and the sell
            // button becomes a disabled grey label with the trading hours.
            if (marketStatus) {
                closeFlagTv.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                sellOut.setVisibility(View.VISIBLE);
                sellOut.setBackgroundResource(R.drawable.shape_green_bg);
                buyIn.setVisibility(View.VISIBLE);
                sellOut.setText("融货");
                sellOut.setEnabled(true);
                voucherTv.setEnabled(true);

            } else {
                closeFlagTv.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                sellOut.setVisibility(View.VISIBLE);
                sellOut.setBackgroundResource(R.drawable.corners_a4a4a4);
                buyIn.setVisibility(View.GONE);
                sellOut.setText("交易时间：06:00-04:00 (周末休市)");
                sellOut.setEnabled(false);
                voucherTv.setEnabled(false);
            }


            //K线体系
            if (timeFragment != null && !TextUtils.isEmpty(qtcode)) {
                // timeFragment is non-null only after initView has built the pages. The real-time
                // page gets the whole product each time, and only the page on the selected tab
                // gets refresh(qtcode).
                realTimeFragment.refresh(productsBean);
                int index=tabLayout.getSelectedTabPosition();
                if(index==1){
                    timeFragment.refresh(qtcode);
                }else  if(index==2){
                    lightningLineFragment.refresh(qtcode);
                }else  if(index==3){
                    minute5Fragment.refresh(qtcode);
                }else  if(index==4){
                    minutes15Fragment.refresh(qtcode);
                }else  if(index==5){
                    minutes60Fragment.refresh(qtcode);
                }else  if(index==6){
                    dayLineFragment.refresh(qtcode);
                }

            }
        }

    }

    /**
     * Binds the goods adapter to the carousel with the given layout manager. When the centered
     * item changes, goodBean becomes that option and tipTv shows its market value and multiplier.
     */
    private void initRecyclerView(RecyclerView recyclerView, CarouselLayoutManager layoutManager, final MyFancyCoverFlowAdapter adapter) {
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
                final int position = recyclerView.getChildLayoutPosition(v);
                final String msg = String.format(Locale.US, "Item %1$d was clicked", position);
            }
        }, recyclerView, layoutManager);
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                // -1 means no item is centered, and goodBean keeps its previous option.
                if (-1 != adapterPosition) {
                    goodBean = adapter.getList().get(adapterPosition);
                    // Example: price "1890.3" and pricesize "0.01" give v of about 18.903, shown
                    // as 18.9. (int) v is 18, and marginrate "6" gives 18 / 6 = 3 by integer
                    // division, so the tip reads "市场价18.9元，资金放大3倍！". marginrate must be a
                    // whole-number string other than "0".
                    float v = Float.valueOf(productsBean.getPrice()) * Float.valueOf(goodBean.getPricesize());
                    BigDecimal privce = new BigDecimal(v).setScale(1, BigDecimal.ROUND_HALF_UP);
                    tipTv.setText("市场价" + privce.floatValue() + "元，资金放大" + ((int) v / Integer.valueOf(goodBean.getMarginrate())) + "倍！");
                }
            }
        });
    }

    /**
     * The voucher handed to DealDialog. It comes from the intent, from a PRODUCT_CHANGE_VOUCHE
     * event, or from the first parsed ticket on a voucher tap; initUserInfoView clears it when the
     * user has no tickets.
     */
    private TickeBean tickeBean=null;
    /**
     * The ticket list parsed by the last initUserInfoView run for a user with tickets.
     */
    private List<TickeBean> tickeBeans;
    /**
     * Handles keep_position, sell_out, buy_in and voucher_tv. Login comes first, then, for GL and
     * GLMETAL only, an opened account; a missing one sends the user to that step instead of the
     * action.
     */
    @OnClick({R.id.keep_position, R.id.sell_out, R.id.buy_in, R.id.voucher_tv})
    public void onViewClicked(View view) {

        if (BaseApp.getInstance().getLoginUser() == null){
            LoginActivity.invoke(this);
            return;
        }
        // No exchange before the first update when opened without one: nothing to trade yet.
        if (exchangeId == null) {
            return;
        }

        // Exchanges other than GL and GLMETAL skip the account check and go straight to the
        // action.
        if (exchangeId.equals("GL")) {
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            if (guoLiUserBean == null) {//开户
                GuoLiRegistActivity.invoke(this);
                return;
            }
        } else if (exchangeId.equals("GLMETAL")) {
            GuoLiUserBean glUserBean = BaseApp.getInstance().getGlMetalUserBean();
            if (glUserBean == null) {//开户
                GLMetalRegistActivity.invoke(this);
                return;
            }
        }

        // Sell and buy open the same DealDialog with the current exchange, product, goods option
        // and voucher; upsOrDowns gets 2 for sell and 1 for buy.
        switch (view.getId()) {
            case R.id.keep_position://持仓
                // Opens HoldAPositionActivity for the current qtcode and exchangeId.
                HoldAPositionActivity.invoke(this, qtcode, exchangeId);
                break;
            case R.id.sell_out:
                dialog = new DealDialog(this)
                        .setmProduct(productBean)
                        .setTicke(tickeBean)
                        .setProductsBean(productsBean)
                        .setGoodBean(goodBean)
                        .upsOrDowns(2)
                        .show();
                break;
            case R.id.buy_in://买入
                dialog = new DealDialog(this)
                        .setmProduct(productBean)
                        .setTicke(tickeBean)
                        .setProductsBean(productsBean)
                        .setGoodBean(goodBean)
                        .upsOrDowns(1)
                        .show();
                break;
            case R.id.voucher_tv://代金券,每次都去拿一次
                // A voucher tap takes the first ticket of the last parsed list, replacing any
                // voucher chosen before, then opens the dialog with upsOrDowns 1. With no parsed
                // tickets, tickeBean stays as it is.
                dialog = new DealDialog(this).setmProduct(productBean);
                if(tickeBeans!=null&&tickeBeans.size()>0){
                    tickeBean=tickeBeans.get(0);
                }
                dialog.setTicke(tickeBean)
                        .setProductsBean(productsBean)
                        .setGoodBean(goodBean)
                        .upsOrDowns(1)
                        .show();
                break;
        }
    }


    /**
     * The last DealDialog opened, kept so updateVoucherView can push a new voucher into it.
     */
    private DealDialog dialog;

    /**
     * Cancels only the most recent goods and percentage requests, because each new request
     * overwrites its field. A cancelled call's onFailure is empty, so nothing on screen changes.
     */
    public void stopRefresh() {
        if (call != null) {
            call.cancel();
        }
        if (openStatsInfo!=null){
            openStatsInfo.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCash();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests stop when the screen leaves the foreground; the next realtime update
        // sends getPercent again.
        stopRefresh();
    }

    /**
     * Account button: it opens login when signed out. Otherwise it opens the exchange's
     * registration screen when no account exists, or its account info screen when one does. With
     * an exchange other than GL or GLMETAL, a signed-in tap does nothing.
     */
    @OnClick(R.id.open_or_login_tv)
    public void onViewClicked() {
        User user = BaseApp.getInstance().getLoginUser();

        if (user == null) {
            LoginActivity.invoke(this);
        } else {
            if ("GL".equals(exchangeId)) {
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                if (guoLiUserBean == null) {//开户
                    GuoLiRegistActivity.invoke(this);
                } else {
                    GuoLiUserInfoActivity.invoke(this);
                }
            } else if ("GLMETAL".equals(exchangeId)) {
                GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
                if (guoLiUserBean == null) {//开户
                    GLMetalRegistActivity.invoke(this);
                } else {
                    GLMetalUserInfoActivity.invoke(this);
                }
            }
        }
    }


    /**
     * Set on the first floatAnim call and never cleared in this class.
     */
    private boolean floating;

    /**
     * 上下漂浮 循环
     *
     * @param view
     * @param delay
     */
    @SuppressLint("WrongConstant")
    private void floatAnim(View view, int delay) {
        // Every update calls it; the first loop runs on, so it is started once.
        if (floating) {
            return;
        }
        floating = true;
        List<Animator> animators = new ArrayList<>();
        // Moves the view from -5 to 5 and back to -5 along Y over 1000 ms, repeating without end.
        // The delay argument only sets the AnimatorSet's start delay.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -5, 5, -5);
        translationYAnim.setDuration(1000);
        translationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        translationYAnim.setRepeatMode(ValueAnimator.INFINITE);
        translationYAnim.start();
        animators.add(translationYAnim);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(LoginEvent messageEvent) {
        // A login refresh redraws the account area; other LoginEvent values are ignored.
        if (messageEvent == LoginEvent.REFRESH) {
            initUserInfoView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVoucherView(RefreshEvent messageEvent) {
        // A voucher change replaces tickeBean only when the event carries one; a null payload
        // keeps the current voucher. An open dialog is given the voucher and redrawn. Then
        // initUserInfoView may scroll the carousel to the goods option whose margin rate matches
        // it.
        if (messageEvent.getEvent()==RefreshEvent.Event.PRODUCT_CHANGE_VOUCHE) {//代金券变更
            if(messageEvent.getT()!=null){
                tickeBean=(TickeBean) messageEvent.getT();
            }
           if(dialog!=null){
               dialog.setTicke(tickeBean);
               dialog.initView();
           }
            initUserInfoView();
        }
    }
}
