/*
 * Builds the home screen: a pull-to-refresh list of news items under header views that show a top
 * banner, middle ads, flash news, a hot-activity notice and a marquee of reports.
 * onActivityCreated sets an empty adapter and starts initData. Its successful top-ad answer
 * creates the header views once, then triggers the news, middle-ad and flash-news requests, whose
 * callbacks write into homeHeaderView. Pulling down repeats that whole chain after 500 ms, and
 * pulling up fetches the next news page. A scroll listener fades and recolours the title bar from
 * the banner's position, and lifecycle methods and login events start and stop the header's
 * auto-scrolling.
 */
package com.valrerel.metal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.HomeNewAdapter;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.HotActivity;
import com.valrerel.metal.entity.IndexAds;
import com.valrerel.metal.entity.IndexNews;
import com.valrerel.metal.entity.ProfileReportBean;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.utils.ColorUtil;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.StatusBarUtil;
import com.valrerel.metal.view.HeaderBannerView;
import com.valrerel.metal.view.HomeHeaderView;
import com.valrerel.metal.widgets.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页Home
 */

public class HomeFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener{
    @Bind(R.id.listView)
    SmoothListView listView;

    private HomeNewAdapter homeNewAdapter;
    private HeaderBannerView headerBannerView;
    private HomeHeaderView homeHeaderView;

    private Context mContext;
    private Activity mActivity;

    /**
     * Sizes compared in handleTitleBarColorEvaluate. titleViewHeight stays fixed, while the scroll
     * listener overwrites bannerViewTopMargin and bannerViewHeight with values passed through
     * MyUtils.px2dip; bannerViewTopMargin starts at 0.
     */
    private int titleViewHeight = 65, bannerViewTopMargin, bannerViewHeight = 180;
    /**
     * isScrollIdle follows the list's scroll state. isStickyTop is recomputed on every scroll
     * event from the first visible index, and while it is set the bar uses its solid colour.
     */
    private boolean isScrollIdle = true, isStickyTop = false;

    @Bind(R.id.view_title_bg)
    View viewTitleBg;
    @Bind(R.id.view_action_more_bg)
    View viewActionMoreBg;
    @Bind(R.id.fl_action_more)
    FrameLayout flActionMore;
    @Bind(R.id.rl_bar)
    RelativeLayout rlBar;
    @Bind(R.id.title_tv)
    TextView titleTv;

    /**
     * This is the same instance handed to the adapter at first; getNewsData replaces it with the
     * server's page, and onLoadMore appends to it.
     */
    private List<IndexNews.ListBean> list;
    /**
     * pageNo is the next page to request: getNewsData resets it to 1, and each answer that leaves
     * the list non-empty advances it by one.
     */
    private int pageNo = 1, pageSize = 10; //第一页 每页10条
    private List<IndexAds> adsList = new ArrayList<>();
    /**
     * Cached header row used to measure the banner's offset; it is found on the first scroll event
     * that yields a child and kept after that.
     */
    private View itemHeaderBannerView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isRegistEventBus and rootView are inherited fields, set here before super.onCreateView
        // runs; the super call's return value is not used.
        isRegistEventBus = true;
        rootView = inflater.inflate(R.layout.fragment_home, null);
        // Binding must come before the setText below, since titleTv is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, rootView);
        StatusBarUtil.setStatusBarTranslucent(getActivity(), false);
        titleTv.setText(MyUtils.getAppName(getContext()));
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 获取News数据
     */
    private void getNewsData() {
        // A refresh always restarts from page 1, so the next load-more asks for page 2.
        pageNo = 1;
        //获取首页-资讯列表
        Call<ResultDO<IndexNews>> call = ApiClient.getApiAdapter().getNewsByPage(pageNo, pageSize);
        call.enqueue(new Callback<ResultDO<IndexNews>>() {
            @Override
            public void onResponse(Call<ResultDO<IndexNews>> call, Response<ResultDO<IndexNews>> response) {
                ResultDO<IndexNews> resultDO = response.body();
                // An answer that comes after the view is gone is dropped.
                if (isFinish) {
                    return;
                }
                // The refresh indicator is stopped for any answer, even an empty body or one whose
                // code is not 200.
                listView.stopRefresh();
                // Any non-null body updates the refresh time label, even one whose code is not
                // 200.
                if (resultDO != null) {
                    listView.setRefreshTime("刚刚");
                    if (resultDO.getCode() == 200) {
                        IndexNews indexNews = resultDO.getData();
                        // list now points at the server's list rather than the one the adapter was
                        // built with; setList hands the new one over.
                        list = indexNews.getList();
                        if (list != null && list.size() > 0) {
                            homeNewAdapter.setList(list);
                            homeNewAdapter.notifyDataSetChanged();
                            pageNo++;
                            // A short page ends paging: with pageSize 10, an answer of 7 items
                            // turns load-more off, while 10 items leave it on for page 2.
                            if (list.size() < pageSize) {
                                listView.setLoadMoreEnable(false);
                            } else {
                                listView.setLoadMoreEnable(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<IndexNews>> call, Throwable t) {
                if (!isFinish) {
                    listView.stopRefresh();
                }
            }
        });
    }

    /**
     * 获取首页顶部广告
     */
    private void initData() {
        //获取首页广告图片列表-顶部被轮播的广告列表
        Call<ResultDO<List<IndexAds>>> call = ApiClient.getApiAdapter().siteAdv("0");
        call.enqueue(new Callback<ResultDO<List<IndexAds>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<IndexAds>>> call, Response<ResultDO<List<IndexAds>>> response) {
                ResultDO<List<IndexAds>> resultDO = response.body();
                // An answer that comes after the view is gone is dropped.
                if (isFinish) {
                    return;
                }
                if (resultDO != null && resultDO.getCode() == 200) {
                    adsList = resultDO.getData();
                    if (MyUtils.isMiniVersions) {
                        //精简版只显示本地banner
                        adsList.clear();
                        IndexAds indexAds = new IndexAds();
                        indexAds.setResId(R.drawable.home_zixun_banner);
                        indexAds.setAdSite(0);
                        adsList.add(indexAds);
                    }
                    // Header views are built and attached to the list only on the first successful
                    // answer; later refreshes pass the new ads to the existing banner through
                    // dealWithTheView.
                    if (headerBannerView == null) {
                        headerBannerView = new HeaderBannerView(mActivity, 0.6006441f);
                        headerBannerView.getView(adsList, listView);
                        homeHeaderView = new HomeHeaderView(mActivity);
                        homeHeaderView.fillView(listView);
                    } else {
                        headerBannerView.dealWithTheView(adsList);
                    }
                    if (headerBannerView != null) {
                        // Removing the loop message before queuing it again restarts the banner
                        // cycle for the new ads; onResume does the same.
                        headerBannerView.removeBannerLoopMessage();
                        headerBannerView.enqueueBannerLoopMessage();
                    }
                    homeHeaderView.initModelView();
                    // Listeners are set here, not in onActivityCreated, so refresh, load-more and
                    // scroll handling begin only once the header exists. This runs again on every
                    // successful refresh and switches load-more off until getNewsData decides.
                    initListener();
                    // These three requests start only after homeHeaderView exists, because their
                    // callbacks write into it; a failed top-ad request therefore skips all of
                    // them.
                    getNewsData();
                    getMiddleAds();
                    getLastestFlashNews();
                } else {
                    // Nothing more loads, so a pull's refresh ends here.
                    listView.stopRefresh();
                }
            }
            @Override
            public void onFailure(Call<ResultDO<List<IndexAds>>> call, Throwable t) {
                if (!isFinish) {
                    listView.stopRefresh();
                }
            }
        });
    }


    /**
     * 获取首页中间广告区
     */
    private void getMiddleAds() {
        //获取首页中间广告图片列表
        Call<ResultDO<List<IndexAds>>> middleCall = ApiClient.getApiAdapter().siteAdv("1");
        middleCall.enqueue(new Callback<ResultDO<List<IndexAds>>>() {
                @Override
                public void onResponse(Call<ResultDO<List<IndexAds>>> call, Response<ResultDO<List<IndexAds>>> response) {
                ResultDO<List<IndexAds>> resultDO = response.body();
                // The list goes straight to the header; a failure or a code other than 200 leaves
                // the middle area as it was.
                if (resultDO != null && resultDO.getCode() == 200) {
                homeHeaderView.initADImg(resultDO.getData());
                }
                }

                @Override
                public void onFailure(Call<ResultDO<List<IndexAds>>> call, Throwable t) {

                }
                });
    }


    /**
     * 获取首页的短新闻和活动
     */
    private void getLastestFlashNews() {
        //获取快讯列表
        Call<ResultDO<JSONObject>> lastestFlashNews = ApiClient.getApiAdapter().getLastestFlashNews();
        // Three independent requests fill the header's flash news, notice and marquee. Each is
        // applied only on code 200, and their failures are ignored.
        lastestFlashNews.enqueue(new Callback<ResultDO<JSONObject>>() {
            @Override
            public void onResponse(Call<ResultDO<JSONObject>> call, Response<ResultDO<JSONObject>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    homeHeaderView.initFlashNews(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ResultDO<JSONObject>> call, Throwable t) {

            }
        });
        Call<ResultDO<List<HotActivity>>> hotActivity = ApiClient.getApiAdapter().getHotActivity();
        hotActivity.enqueue(new Callback<ResultDO<List<HotActivity>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<HotActivity>>> call, Response<ResultDO<List<HotActivity>>> response) {
                ResultDO<List<HotActivity>> body = response.body();
                // Only the first activity is shown, and only when the list is non-empty and that
                // entry is not null.
                if (body != null && body.getCode() == 200 && body.getData()!=null && body.getData().size()>0) {
                    HotActivity firstActivity = body.getData().get(0);
                    if (firstActivity!=null) {
                        homeHeaderView.initNoticeView(firstActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<HotActivity>>> call, Throwable t) {

            }
        });

        Call<ResultDO<List<ProfileReportBean>>> profileReport = ApiClient.getApiAdapter().profileReport();
        profileReport.enqueue(new Callback<ResultDO<List<ProfileReportBean>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<ProfileReportBean>>> call, Response<ResultDO<List<ProfileReportBean>>> response) {
                ResultDO<List<ProfileReportBean>> body = response.body();
                if (body != null && body.getCode() == 200) {
                    List<ProfileReportBean> data = body.getData();
                    homeHeaderView.marqueeList(data);
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<ProfileReportBean>>> call, Throwable t) {

            }
        });
    }


    private void initListener() {
        // Refresh is on from here, while load-more stays off until a news page fills pageSize.
        listView.setRefreshEnable(true);
        listView.setLoadMoreEnable(false);
        listView.setSmoothListViewListener(this);
        listView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {

            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The sticky flag set here makes handleTitleBarColorEvaluate use the solid colour
                // whatever the banner offset; scrolling back to index 0 or 1 clears it.
                if (firstVisibleItem > 1) {
                    isStickyTop = true;
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setVisibility(View.GONE);
                    isStickyTop = false;
                }
                // Once scrolling has stopped with the banner already above the top, the bar is
                // left as it is. While the list is moving, or when the offset is not negative, the
                // bar is recomputed.
                if (isScrollIdle && bannerViewTopMargin < 0) {return;}
                if(itemHeaderBannerView ==null){
                    // getChildAt counts visible children only. With firstVisibleItem 0 it returns
                    // child 1, with 1 it returns child 0, and above 1 the index is negative and
                    // yields null, so the lookup waits for a later event. Once found, the view is
                    // kept.
                    itemHeaderBannerView =listView.getChildAt(1-firstVisibleItem);
                }
                try {
                    if(itemHeaderBannerView !=null){
                        // The cached row's top gives the banner offset, which turns negative as
                        // the banner scrolls above the list's top. The height is read from
                        // whichever child is first on screen. Any failure while measuring is
                        // printed and the previous values stay.
                        bannerViewTopMargin= MyUtils.px2dip(getContext(), itemHeaderBannerView.getTop());
                        bannerViewHeight=MyUtils.px2dip(getContext(),listView.getChildAt(0).getHeight());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                handleTitleBarColorEvaluate();
            }
        });
    }


    /**
     * Sets the bar from the banner offset. A positive offset fades the whole bar: 30 gives alpha 1
     * − 30/60 = 0.5, and 60 or more gives 0. Otherwise the bar is opaque and its background blends
     * from transparent to colorPrimary by offset ÷ (bannerViewHeight − titleViewHeight). With the
     * defaults 180 and 65, an offset of −50 gives 50/115 ≈ 0.43, and −115 or beyond reaches 1.
     */
    private void handleTitleBarColorEvaluate() {
        if (bannerViewTopMargin > 0) {
            float alpha = 1f - (bannerViewTopMargin * 1f / 60f);
            if (alpha < 0) {alpha = 0;}
            rlBar.setAlpha(alpha);
        } else {
            float colorFraction = Math.abs(bannerViewTopMargin) * 1f / (bannerViewHeight - titleViewHeight);
            if (colorFraction < 0) {
                colorFraction = 0;
            }
            if (colorFraction > 1) {
                colorFraction = 1;
            }
            rlBar.setAlpha(1);
            // A full blend or a sticky state both jump to the final look and set the flag, which
            // onScroll recomputes on its next event.
            if (colorFraction >= 1 || isStickyTop) {
                // other banner
                titleTv.setVisibility(View.VISIBLE);
                isStickyTop = true;
                //final background color
                viewTitleBg.setAlpha(1);
                viewActionMoreBg.setAlpha(1);
                rlBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                rlBar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext, colorFraction, R.color.transparent, R.color.colorPrimary));
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context and activity are cached for the callbacks and click handlers, which use mContext
        // and mActivity.
        mContext = this.getContext();
        mActivity = this.getActivity();
        // initData only enqueues the request. Retrofit delivers the answer on the main thread
        // after this method returns, so the adapter set below is in place before any callback
        // touches it.
        initData();
        list = new ArrayList<>();
        homeNewAdapter = new HomeNewAdapter(mContext, list);
        listView.setAdapter(homeNewAdapter);
        if (MyUtils.isMiniVersions) {
            viewTitleBg.setVisibility(View.GONE);
        } else {
            startFlick(viewTitleBg);
        }
    }


    @Override
    public void onRefresh() {
        // The reload starts after a 500 ms delay. The refresh indicator stops when the news answer
        // arrives, or when the top-ad request fails.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        //资讯 上拉监听
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取首页-资讯列表
                Call<ResultDO<IndexNews>> call = ApiClient.getApiAdapter().getNewsByPage(pageNo, pageSize);
                call.enqueue(new Callback<ResultDO<IndexNews>>() {
                    @Override
                    public void onResponse(Call<ResultDO<IndexNews>> call, Response<ResultDO<IndexNews>> response) {
                        ResultDO<IndexNews> resultDO = response.body();
                        // An answer that comes after the view is gone is dropped.
                        if (isFinish) {
                            return;
                        }
                        listView.stopLoadMore();
                        if (resultDO != null && resultDO.getCode() == 200) {
                            IndexNews indexNews = resultDO.getData();
                            List<IndexNews.ListBean> listBeans = indexNews.getList();
                            // New items are appended to the list the adapter already shows, and
                            // pageNo advances only while that list is non-empty.
                            if (list!=null && list.size()>0 && listBeans!=null) {
                                list.addAll(listBeans);
                            }
                            if (list != null && list.size() > 0) {
                                homeNewAdapter.setList(list);
                                homeNewAdapter.notifyDataSetChanged();
                                pageNo++;
                            }
                            // A missing or short page turns load-more off: with pageSize 10, a
                            // page of 4 items stops paging, while 10 items keep it on.
                            if (listBeans == null || listBeans.size() < pageSize) {
                                listView.setLoadMoreEnable(false);
                            } else {
                                listView.setLoadMoreEnable(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultDO<IndexNews>> call, Throwable t) {
                        if (!isFinish) {
                            listView.stopLoadMore();
                        }
                    }
                });
            }
        }, 500);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }


    /**
     * 跳转到h5
     * 最新活动界面
     */
    @OnClick(R.id.view_title_bg)
    void jumpActivityPage() {
        // Opens the activity page of the H5 site in WebViewActivity.
        WebViewActivity.invoke(mContext, ApiClient.H5_URL+"#/activity");
    }


    /**
     * 联系客服
     */
    @OnClick(R.id.fl_action_more)
    void actionMore() {
        // Opens WebViewActivity with a fixed chat address and title, passed as the "url" and
        // "title" extras.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", "https://kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID");

        intent.putExtra("title", "在线客服");
        mContext.startActivity(intent);
    }


    /**
     * 使用帮助
     */
    @OnClick(R.id.user_help_view)
    void userHelpView() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The mini version adds a query flag to the help page address. This handler starts the
        // activity through the fragment, while actionMore uses mContext.
        if (MyUtils.isMiniVersions) {
            intent.putExtra("url", ApiClient.H5_URL+"#/help?simple=true");
        } else {
            intent.putExtra("url", ApiClient.H5_URL+"#/help");
        }
        startActivity(intent);
    }


    /**
     * 标题闪烁
     *
     * @param view
     */
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        view.clearAnimation();
        // Fades from full to 40% opacity over 600 ms, and REVERSE then plays it back, so one full
        // pulse takes 1.2 s and repeats until the animation is cleared.
        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // RESTART 正序重复执行 REVERSE 倒序重复执行
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both header pieces may still be null if no top-ad answer has arrived yet, hence the
        // checks. The banner loop restarts the same way as after a load.
        if (headerBannerView != null) {
            headerBannerView.removeBannerLoopMessage();
            headerBannerView.enqueueBannerLoopMessage();
        }
        if(homeHeaderView!=null){
            //开始自动滚动
            homeHeaderView.startRefresh();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping the banner loop here pairs with its restart in onResume, while the header's
        // auto-scroll is paused one step earlier, in onPause.
        if (headerBannerView != null) {
            headerBannerView.removeBannerLoopMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(homeHeaderView!=null){
            //停止自动滚动
            homeHeaderView.stopRefresh();
        }
    }

    /**
     * Runs on the main thread when a LoginEvent is posted and restarts the header's auto-scrolling
     * if the header has been built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEvent message) {
        if(homeHeaderView!=null){
            //开始自动滚动
            homeHeaderView.startRefresh();
        }
    }
}
