/*
 * A LinearLayout that serves as the home screen's list header: it inflates its layout, binds its
 * child views, resizes three image tiles, then fills its sections from caller data and network
 * calls. The holdings section polls through the main-thread handler. startRefresh posts a message,
 * handleMessage calls getHoldList, and each response callback shows the holdings and posts the
 * next poll two seconds later. stopRefresh drops the queued message and cancels the request in
 * flight. Product prices arrive through EventBus while the view is attached, and they are split
 * into groups of three for a banner that is created once. The MyUtils.isMiniVersions flag hides or
 * replaces several sections throughout.
 */
package com.valrerel.metal.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.HomeHoldPositionAdapter;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.ExchangeHoldListBean;
import com.valrerel.metal.entity.HomeModel;
import com.valrerel.metal.entity.HotActivity;
import com.valrerel.metal.entity.IndexAds;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.entity.ProfileReportBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.FinanceCalendarActivity;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.HoldListActivity;
import com.valrerel.metal.ui.video.VideoActivity;
import com.valrerel.metal.utils.DateUtils;
import com.valrerel.metal.utils.LogUtils;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.valrerel.metal.view.verticalbannerview.HomeMarqueeView;
import com.valrerel.metal.widgets.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class HomeHeaderView extends LinearLayout {
    private View itemView;
    private static final String TAG = HomeHeaderView.class.getName();
    @Bind(R.id.marquee)
    HomeMarqueeView marquee;
    private HomeHoldPositionAdapter homeHoldPositionAdapter;
    @Bind(R.id.middle_ads)
    LinearLayout middleAds;
    @Bind(R.id.home_product_banner)
    LinearLayout homeProductBanner;
    /**
     * Set by the first realtime price event, which creates productsBannerView; later events
     * re-render that same banner instead of adding another.
     */
    private boolean bannerAdded = false;
    @Bind(R.id.zhibo_view)
    ImageView zhiboView;
    @Bind(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @Bind(R.id.newhand_view)
    ImageView newhandView;
    @Bind(R.id.economic_calendar_view)
    ImageView economicCalendarView;
    @Bind(R.id.news_title_tv)
    TextView newsTitleTv;
    @Bind(R.id.kuaixun_icon)
    ImageView kuaixunIcon;
    private final int REFRESH_PRODUCT_INFO = 101;
    private final int REFRESH_HOLD_LIST_INFO = 102;

    /**
     * Flat list of every product from the latest product event. It is refilled in place on each
     * event rather than replaced.
     */
    private List<ProductsBean> productsBeanList;
    /**
     * Rows shown in the holdings list. When there is no user, no usable data or a failed call, it
     * is set to one blank KeepGoodBean.
     */
    private List<KeepGoodBean> holdList;
    @Bind(R.id.icon_kuaixun)
    ImageView iconKuaixun;
    @Bind(R.id.middle_view)
    View middleView;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.more_tv)
    TextView moreTv;
    @Bind(R.id.zhidian_view)
    LinearLayout zhidianView;
    @Bind(R.id.home_login_btn)
    TextView homeLoginBtn;
    @Bind(R.id.home_login_view)
    LinearLayout homeLoginView;

    /**
     * Bound to the Looper of the thread that constructs the view, so getHoldList and its delayed
     * reposts run there. Only REFRESH_HOLD_LIST_INFO triggers any work.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_HOLD_LIST_INFO) {
                getHoldList();
            }
            super.handleMessage(msg);
        }
    };
    private ProductsBannerView productsBannerView;

    public HomeHeaderView(Context context) {
        super(context);
        initView();
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public static HomeHeaderView inflater(Context context) {
        return new HomeHeaderView(context);
    }

    private List<Product> product;
    @Bind(R.id.hold_listview)
    NoScrollListView holdListview;
    @Bind(R.id.home_hold_view)
    LinearLayout homeHoldView;
    @Bind(R.id.connect_tv)
    TextView connectTv;
    @Bind(R.id.flash_time_tv)
    TextView flashTimeTv;
    @Bind(R.id.news_flash)
    LinearLayout newsFlash;
    @Bind(R.id.notice_view)
    LinearLayout noticeView;
    @Bind(R.id.rl_rob_order)
    RelativeLayout rlRobOrder;
    @Bind(R.id.hot_activity_view)
    View hotActivityView;

    @Override
    protected void onAttachedToWindow() {
        // 注册EventBus
        super.onAttachedToWindow();
        // Registering lets refreshProductData receive RefreshEvent posts. It is paired with
        // unregister on detach, so a detached header gets no events and the bus stops referencing
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops pending polls and cancels a request in flight, whose onFailure does not reschedule.
     */
    public void stopRefresh() {
        if (handler != null) {
            handler.removeMessages(REFRESH_PRODUCT_INFO);
            handler.removeMessages(REFRESH_HOLD_LIST_INFO);
        }
        if (call != null) call.cancel();
    }

    /**
     * Shows either the holdings block, only for logged-in users outside mini versions, or the
     * login prompt, and then restarts polling. Queued messages are dropped first so a second call
     * does not start a second two-second loop. The immediate message makes the first getHoldList
     * run on the next handler turn.
     */
    public void startRefresh() {
        User user = BaseApp.getInstance().getLoginUser();

        if (user == null) {
            homeHoldView.setVisibility(View.GONE);
            if (!MyUtils.isMiniVersions) {
                homeLoginView.setVisibility(View.VISIBLE);
            }

        } else {
            if (!MyUtils.isMiniVersions) {
                homeHoldView.setVisibility(View.VISIBLE);
            }

            homeLoginView.setVisibility(View.GONE);
        }

        handler.removeMessages(REFRESH_PRODUCT_INFO);
        handler.removeMessages(REFRESH_HOLD_LIST_INFO);

        // A fresh empty list and adapter are made here but not attached. getHoldList's response
        // attaches the adapter after giving it the new list.
        holdList = new ArrayList<>();
        homeHoldPositionAdapter = new HomeHoldPositionAdapter(getContext(), holdList);
        handler.sendEmptyMessage(REFRESH_HOLD_LIST_INFO);
    }

    /**
     * The latest hold-list request, kept so that a new poll or stopRefresh can cancel it.
     */
    private Call<ResultDO<List<ExchangeHoldListBean>>> call;

    /**
     * With no logged-in user it shows one blank row, hides moreTv and returns without posting
     * another message. Polling then stays stopped until startRefresh is called again.
     */
    private void getHoldList() {
        User user = BaseApp.getInstance().getLoginUser();
        if (user == null) {
            holdList = new ArrayList<>();
            holdList.add(new KeepGoodBean());
            homeHoldPositionAdapter = new HomeHoldPositionAdapter(getContext(), holdList);
            holdListview.setAdapter(homeHoldPositionAdapter);
            moreTv.setVisibility(View.GONE);
            return;
        }
        // A request still running from an earlier poll is cancelled, so only the newest response
        // updates the list.
        if (call != null) call.cancel();
        call = ApiClient.getApiAdapter().getAllHoldList(user.getPhone());
        call.enqueue(new retrofit2.Callback<ResultDO<List<ExchangeHoldListBean>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<ExchangeHoldListBean>>> call, Response<ResultDO<List<ExchangeHoldListBean>>> response) {
                ResultDO<List<ExchangeHoldListBean>> body = response.body();
                // A missing body, or any code other than 200, is shown as the single blank row
                // with moreTv hidden.
                if (body == null || body.getCode() != 200) {
                    holdList = new ArrayList<>();
                    holdList.add(new KeepGoodBean());
                    moreTv.setVisibility(View.GONE);
                } else {

                    // Flattens every group's hold list into holdList (a group may come without
                    // one). When data is null the previous contents stay, and only the emptiness
                    // check below changes them.
                    List<ExchangeHoldListBean> groups = response.body().getData();
                    if (groups != null) {
                        holdList.clear();
                        for (ExchangeHoldListBean e : groups) {
                            if (e.getHoldList() != null) holdList.addAll(e.getHoldList());
                        }
                        moreTv.setVisibility(View.VISIBLE);
                    }

                    // For example, two groups whose hold lists are both empty leave holdList
                    // empty. It is then replaced by the single blank row, and moreTv is hidden
                    // again after being shown above.
                    if (holdList == null || holdList.size() <= 0) {
                        holdList = new ArrayList<>();
                        holdList.add(new KeepGoodBean());
                        moreTv.setVisibility(View.GONE);
                    }

                }

                // The adapter is normally already created by startRefresh, so the else branch
                // runs: the new list is pushed into the adapter, the adapter is re-attached to the
                // list view and told to redraw.
                if (homeHoldPositionAdapter == null) {
                    homeHoldPositionAdapter = new HomeHoldPositionAdapter(getContext(), holdList);
                    if (holdListview != null) holdListview.setAdapter(homeHoldPositionAdapter);
                } else {
                    homeHoldPositionAdapter.setList(holdList);
                    holdListview.setAdapter(homeHoldPositionAdapter);
                    homeHoldPositionAdapter.notifyDataSetChanged();
                }
                // Removing any queued poll before posting keeps exactly one pending poll, so each
                // response leads to one request two seconds later.
                handler.removeMessages(REFRESH_HOLD_LIST_INFO);
                handler.sendEmptyMessageDelayed(REFRESH_HOLD_LIST_INFO, 2000);
            }

            @Override
            public void onFailure(Call<ResultDO<List<ExchangeHoldListBean>>> call, Throwable t) {
                holdList = new ArrayList<>();
                holdList.add(new KeepGoodBean());
                holdListview.setAdapter(homeHoldPositionAdapter);
                moreTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflating with this as the root attaches the layout's children to this LinearLayout. inflate
     * then returns this view, so itemView is the header itself, which fillView adds to the list.
     */
    private void initView() {

        itemView = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.home_head_view, this);

        // 绑定视图控件
        ButterKnife.bind(this);

        //修改高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zhiboView.getLayoutParams();
        // Each height is derived from the declared width value converted as dp: zhiboView gets
        // once the width, newhandView and economicCalendarView twice it. For example, a width of
        // 50 gives dip2px of 50 for the first and dip2px of 100 for the other two.
        layoutParams.height = MyUtils.dip2px(getContext(), layoutParams.width * 1);
        zhiboView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams tjlayoutParams = newhandView.getLayoutParams();
        tjlayoutParams.height = MyUtils.dip2px(getContext(), tjlayoutParams.width * 2);
        newhandView.setLayoutParams(tjlayoutParams);

        ViewGroup.LayoutParams calendarlayoutParams = economicCalendarView.getLayoutParams();
        calendarlayoutParams.height = MyUtils.dip2px(getContext(), calendarlayoutParams.width * 2);
        economicCalendarView.setLayoutParams(calendarlayoutParams);

        // startRefresh touches the bound views, so it must come after ButterKnife.bind. Calling it
        // here starts hold-list polling as soon as the header is built.
        startRefresh();

        // This block runs after startRefresh, so in mini versions homeHoldView ends up hidden
        // whatever startRefresh chose.
        if (MyUtils.isMiniVersions) {
            rlRobOrder.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
            // 修改标题图片
            zhiboView.setImageResource(R.drawable.home_m_banner);
            // 隐藏持仓
            homeHoldView.setVisibility(View.GONE);
            middleView.setVisibility(View.GONE);
            hotActivityView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the header to listView with isSelectable false, so it does not act as a selectable row.
     * A marquee item click opens the same gainers page as rlRobOrder, whatever the position.
     */
    public void fillView(ListView listView) {

        marquee.setOnItemClickListener(new HomeMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", ApiClient.H5_URL + "#/gainers");
                intent.putExtra("title", "最新盈利");
                getContext().startActivity(intent);
            }
        });
        listView.addHeaderView(itemView, null, false);
    }

    /**
     * A null or empty list is ignored, and the marquee keeps whatever it was showing.
     */
    public void marqueeList(List<ProfileReportBean> list) {
        if (list != null && list.size() > 0) {
            marquee.startWithList(list);
        }
    }

    /**
     * In mini versions the caller's list is emptied and refilled with one local drawable ad, so t
     * must be mutable. The banner is built into middleAds with 0.224f passed to HeaderBannerView,
     * and getContext must be an Activity for the cast.
     */
    public void initADImg(List<IndexAds> t) {
        if (MyUtils.isMiniVersions) {
            t.clear();
            IndexAds indexAds = new IndexAds();
            indexAds.setResId(R.drawable.home_rmhd_zixun_banner);
            indexAds.setAdSite(1);
            t.add(indexAds);
        }
        HeaderBannerView headerBannerView = new HeaderBannerView((Activity) getContext(), 0.224f);
        headerBannerView.getView(t, middleAds);
    }

    public void removeAllItemView(ListView listView) {
        listView.removeHeaderView(itemView);
    }

    /**
     * createTime is formatted through DateUtils and the title is shown as given. Each call
     * replaces the click listener on newsFlash.
     */
    public void initFlashNews(JSONObject jsonObject) {
        Long createTime = jsonObject.getLong("createTime");
        String title = jsonObject.getString("title");

        flashTimeTv.setText(DateUtils.timestamp2HHMM(createTime));
        connectTv.setText(title);
        newsFlash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", ApiClient.H5_URL + "#/newsFlash");
                intent.putExtra("title", "快讯");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Once initModelView has data, it calls setOnClickListener on zhiboView, newhandView and
     * economicCalendarView. That replaces this route for those views with the link-based one,
     * leaving moreTv as the only view still handled here in that case.
     */
    @OnClick({R.id.more_tv, R.id.zhibo_view, R.id.newhand_view, R.id.economic_calendar_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_tv:
                HoldListActivity.invoke(getContext());
                break;
            case R.id.zhibo_view:
                // 判断简约版, 不跳转
                if (MyUtils.isMiniVersions) {
                } else {
                    getContext().startActivity(new Intent(getContext(), VideoActivity.class));
                }

                break;
            case R.id.newhand_view:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", ApiClient.H5_URL + "#/school");
                getContext().startActivity(intent);
                break;
            case R.id.economic_calendar_view:
                FinanceCalendarActivity.invoke(getContext());
                break;
        }
    }

    /**
     * 加载首页功能模块的图片和跳转
     */
    public void initModelView() {
        // The HomeModel items at positions 0, 1 and 2 drive zhiboView, newhandView and
        // economicCalendarView: each image is loaded at the view's current size, and each link
        // decides where a click goes. With two items, only the first two tiles change, and the
        // calendar tile keeps its layout image and its binder click handler. A failed call leaves
        // everything as it was.
        Call<ResultDO<List<HomeModel>>> resultDOCall = ApiClient.getApiAdapter().appFuncInfo();
        resultDOCall.enqueue(new retrofit2.Callback<ResultDO<List<HomeModel>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<HomeModel>>> call, final Response<ResultDO<List<HomeModel>>> response) {
                ResultDO<List<HomeModel>> body = response.body();
                // A missing body or a non-200 code hides the whole middle section.
                if (body == null || body.getCode() != 200) {
                    middleView.setVisibility(View.GONE);
                    return;
                }
                // 判断简约版，整体去掉
                if (!MyUtils.isMiniVersions) {
                    middleView.setVisibility(View.VISIBLE);
                }

                final List<HomeModel> data = body.getData();
                if (data != null && data.size() > 0) {
                    // 判断简约版，替换一个图片
                    if (MyUtils.isMiniVersions) {
                        zhiboView.setImageResource(R.drawable.home_m_banner);
                    } else {
                        final HomeModel homeModel = data.get(0);
                        try {
                            // resize uses the view's size at this moment. Any exception from the
                            // load is caught and printed, so the scale type and click listener
                            // below are still set.
                            Picasso.with(zhiboView.getContext()).load(homeModel.getImgUrl()).resize(zhiboView.getWidth(), zhiboView.getHeight()).into(zhiboView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        zhiboView.setScaleType(ImageView.ScaleType.FIT_XY);
                        zhiboView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (homeModel.getLinkUrl().contains("https://")) {
                                    WebViewActivity.invoke(getContext(), homeModel.getLinkUrl());
                                } else if (homeModel.getLinkUrl().startsWith("calendar://")) {
                                    FinanceCalendarActivity.invoke(getContext());
                                } else if (homeModel.getLinkUrl().startsWith("liveshow://")) {
                                    // 设置直播视频
                                    if (!TextUtils.isEmpty(homeModel.getLinkParam())) {
                                        SharedPreferencesUtil.getInstance().putValue("live_url", homeModel.getLinkParam());
                                    }

                                    VideoActivity.invoke(getContext());
                                }
                            }
                        });
                    }

                }

                // 判断简约版，去掉零基础
                if (!MyUtils.isMiniVersions && data != null) {
                    if (data.size() > 1) {
                        final HomeModel homeModel = data.get(1);
                        try {
                            Picasso.with(newhandView.getContext()).load(homeModel.getImgUrl()).resize(newhandView.getWidth(), newhandView.getHeight()).into(newhandView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        newhandView.setScaleType(ImageView.ScaleType.FIT_XY);
                        newhandView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same routing as the zhiboView tile, using the second model.
                                if (homeModel.getLinkUrl().contains("https://")) {
                                    WebViewActivity.invoke(getContext(), homeModel.getLinkUrl());
                                } else if (homeModel.getLinkUrl().startsWith("calendar://")) {
                                    FinanceCalendarActivity.invoke(getContext());
                                } else if (homeModel.getLinkUrl().startsWith("liveshow://")) {
                                    // 设置直播视频
                                    if (!TextUtils.isEmpty(homeModel.getLinkParam())) {
                                        SharedPreferencesUtil.getInstance().putValue("live_url", homeModel.getLinkParam());
                                    }

                                    VideoActivity.invoke(getContext());
                                }
                            }
                        });


                    }
                }

                // 判断简约版，去掉投资日历
                if (!MyUtils.isMiniVersions && data != null) {
                    if (data.size() > 2) {
                        final HomeModel homeModel = data.get(2);
                        try {
                            Picasso.with(economicCalendarView.getContext()).load(homeModel.getImgUrl()).resize(economicCalendarView.getWidth(), economicCalendarView.getHeight()).into(economicCalendarView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        economicCalendarView.setScaleType(ImageView.ScaleType.FIT_XY);
                        economicCalendarView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same routing again, using the third model.
                                if (homeModel.getLinkUrl().contains("https://")) {
                                    WebViewActivity.invoke(getContext(), homeModel.getLinkUrl());
                                } else if (homeModel.getLinkUrl().startsWith("calendar://")) {
                                    FinanceCalendarActivity.invoke(getContext());
                                } else if (homeModel.getLinkUrl().startsWith("liveshow://")) {
                                    // 设置直播视频
                                    if (!TextUtils.isEmpty(homeModel.getLinkParam())) {
                                        SharedPreferencesUtil.getInstance().putValue("live_url", homeModel.getLinkParam());
                                    }

                                    VideoActivity.invoke(getContext());
                                }
                            }
                        });


                    }
                }


            }

            @Override
            public void onFailure(Call<ResultDO<List<HomeModel>>> call, Throwable t) {

            }
        });
    }

    /**
     * 刷新产品数据
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductData(RefreshEvent<List<Product>> messageEvent) {
        // Both event kinds rebuild productsBeanList from every Product's products, in order, and
        // getT must be non-null. Only the realtime kind sorts and renders, so a plain list update
        // only refreshes the data.
        RefreshEvent.Event event = messageEvent.getEvent();
        if (event == RefreshEvent.Event.PRODUCT_LIST_UPDATE) {
            // 所有产品数据
            if (productsBeanList == null) {
                productsBeanList = new ArrayList<>();
            } else {
                productsBeanList.clear();
            }

            List<Product> list = messageEvent.getT();
            for (Product product : list) {
                productsBeanList.addAll(product.getProducts());
            }
            LogUtils.d(HomeHeaderView.class.getName(), "PRODUCT_LIST_UPDATE");
        } else if (event == RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE) {
            // 刷新价格
            if (productsBeanList == null) {
                productsBeanList = new ArrayList<>();
            } else {
                productsBeanList.clear();
            }

            final List<Product> list = messageEvent.getT();
            for (Product product : list) {
                productsBeanList.addAll(product.getProducts());
            }
            // 按index升序排列
            Collections.sort(productsBeanList, new Comparator<ProductsBean>() {
                @Override
                public int compare(ProductsBean o1, ProductsBean o2) {
                    // Ascending by index; for example, indices 3, 1 and 2 become 1, 2 and 3.
                    return o1.getIndex() - o2.getIndex();
                }
            });

            // The first realtime event creates the banner, full width and 120 dp tall, and adds it
            // to homeProductBanner. getContext must be an Activity for the cast.
            if (!bannerAdded) {
                bannerAdded = true;
                productsBannerView = new ProductsBannerView((Activity) getContext());
                // With seven products this gives groups of 3, 3 and 1.
                final List<List<ProductsBean>> lists = averageAssign(productsBeanList, 3);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixUtils.dip2px(getContext(), 120));
                productsBannerView.setLayoutParams(layoutParams);
                productsBannerView.render(lists);


                homeProductBanner.addView(productsBannerView);
            } else {
                final List<List<ProductsBean>> lists = averageAssign(productsBeanList, 3);
                productsBannerView.render(lists);
            }
            LogUtils.d(HomeHeaderView.class.getName(), "PRODUCT_LIST_REALTIME_UPDATE");
        }
    }

    /**
     * 将一组数据按每组n个分组，最后一组可能不足n个
     *
     * @param source 要分组的数据源
     * @param n      每组的个数
     * @param <T>
     * @return
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // Worked example: 7 items with n = 3 give remaider 1, number 2 and count 3. The loop takes
        // subList(0,3) and subList(3,6) while number counts down, then subList(6,7) for the rest.
        // An empty source yields an empty result. Any exception, such as division by zero when n
        // is 0 or a null source, is swallowed and whatever was built so far is returned. Each
        // group is a subList view backed by source.
        List<List<T>> result = new ArrayList<>();
        try {
            int remaider = source.size() % n;  //(先计算出余数)
            int number = source.size() / n;  //然后是商
            int count = number + (remaider > 0 ? 1 : 0);
            for (int i = 0; i < count; i++) {
                List<T> value;
                if (number > 0) {
                    value = source.subList(i * n, (i + 1) * n);
                    number--;
                } else {

                    value = source.subList(i * n, source.size());
                }
                result.add(value);
            }
        } catch (Exception ex) {

        }
        return result;

    }

    @OnClick({R.id.rl_rob_order})
    void gainersView() {

        // Opens the H5 gainers page in WebViewActivity, the same page that marquee clicks open.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", ApiClient.H5_URL + "#/gainers");
        intent.putExtra("title", "最新盈利");
        getContext().startActivity(intent);
    }

    @OnClick({R.id.middle_ads})
    void activityView() {

        // Opens the H5 activity page in WebViewActivity, with the title passed as an extra.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", ApiClient.H5_URL + "#/activity");
        intent.putExtra("title", "热门活动");
        getContext().startActivity(intent);
    }

    public void initNoticeView(HotActivity hotActivity) {

        String actName = hotActivity.getActName();
        final String httpUrl = hotActivity.getHttpUrl();

        newsTitleTv.setText(actName);

        // The listener keeps the url from the latest call; hotActivity must be non-null.
        noticeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.invoke(getContext(), httpUrl);
            }
        });

    }

    @OnClick(R.id.home_login_btn)
    public void onViewClicked() {
        LoginActivity.invoke(getContext()); }
}
