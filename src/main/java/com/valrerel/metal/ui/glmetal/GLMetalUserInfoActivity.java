/*
 * Shows the logged-in user's held positions and order history for the "GLMETAL" exchange as one
 * flat list, refreshed on a repeating timer. A Handler message drives each refresh. onResume posts
 * REFRESH, and each REFRESH cancels in-flight requests and calls updateData. updateData rebuilds
 * the rows, fetches holdings and, in that response, chains getHistoryData for the first history
 * page. Pulling up calls loadMore to page further history. onPause stops the timer and cancels
 * both requests.
 */
package com.valrerel.metal.ui.glmetal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.recyclerView.HorizontalDividerItemDecoration;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.HoldAPositionItemAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.ptr.PtrClassicFrameLayout;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler2;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 果礼用户信息
 */

public class GLMetalUserInfoActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * These hold the latest in-flight requests, so a new REFRESH and onPause can cancel them.
     */
    private Call<ResultDO<List<KeepGoodBean>>> historyCall;
    private Call<ResultDO<KeepBean>> call;
    private GuoLiUserBean guoLiUserBean;
    /**
     * Flat row list handed to the adapter; each row's DisPlayType picks how it is drawn (see
     * updateData).
     */
    private List<KeepGoodBean> dataList;
    private HoldAPositionItemAdapter adapter;
    /**
     * Last fetched holdings; whether it is empty picks the polling interval in handler.
     */
    private List<KeepGoodBean> holdList;

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps at most one REFRESH queued, so returning to the screen does not
        // start a second polling chain.
        handler.removeMessages(REFRESH);
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling loop; onResume starts it again.
        handler.removeMessages(REFRESH);

        if (call != null) {
            call.cancel();
        }

        if (historyCall != null) {
            historyCall.cancel();
        }
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, GLMetalUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isRegistEventBus = true;
        setContentView(R.layout.activity_guoli_user_info);
        super.onCreate(savedInstanceState);
        // Must follow setContentView so the bound views already exist in the layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setText("果礼商城");
        LinearLayoutManager layoutManager = new LinearLayoutManager
                (mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .drawable(R.drawable.shape_divider)
                        .build());

        ptrFrame.setLastUpdateTimeRelateObject(this);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down goes through the handler, so it cancels outstanding calls and resets
                // the timer just like a timed refresh.
                handler.sendEmptyMessage(REFRESH);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both checks are made against recyclerView rather than the content view the frame
                // passes in.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }
        });
        ptrFrame.setResistance(1.2f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.1f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setPinContent(false);
    }

    private int REFRESH = 100;

    private void updateData() {
        refreshGLMetalUserInfo();
        //添加数据
        dataList = new ArrayList<>();

        /**
         *  DisPlayType: 当前item 显示类型
         *  - 1: 标题  总利润
         *  - 2: 标题  我的仓位显示
         *  - 3: 标题  历史订单显示
         *  - 4: 仓位列表显示数据
         *  - 5: 历史订单列表显示数据
         *  - 6：没有仓位时显示的内容
         */


        KeepGoodBean keepBean1 = new KeepGoodBean();
        // Rows 0 and 1 are always these two headers; the "no positions" row is later inserted at
        // index 2, right after them.
        keepBean1.setDisPlayType(1);
        keepBean1.setExchangeId("GLMETAL");
        dataList.add(0, keepBean1);

        KeepGoodBean keepBean2 = new KeepGoodBean();
        keepBean2.setDisPlayType(2);
        keepBean2.setExchangeId("GLMETAL");
        dataList.add(1, keepBean2);

        //果礼的用户信息
        GuoLiUserBean userBean = BaseApp.getInstance().getGlMetalUserBean();
        // With no user the screen closes. This happens after refreshGLMetalUserInfo has run and
        // dataList has been replaced.
        if (userBean == null) {
            finish();
            return;
        }
        call = ApiClient.getApiAdapter().qryHoldList(userBean.getAccount(), "", "GLMETAL");
        call.enqueue(new Callback<ResultDO<KeepBean>>() {
            @Override
            public void onResponse(Call<ResultDO<KeepBean>> call, Response<ResultDO<KeepBean>> response) {
                ResultDO<KeepBean> body = response.body();
                KeepBean keepGoodBeans = null;
                // With body code 200 and holdings present, each holding becomes a type 4 row after
                // the headers. For example, 3 holdings give types [1,2,4,4,4], then 3 and history
                // rows follow. An empty list or a non-200 code inserts one type 6 row instead. A
                // 200 body whose data is null adds neither.
                if (body != null && body.getCode() == 200) {
                    keepGoodBeans = response.body().getData();
                    if (keepGoodBeans != null) {
                        holdList = keepGoodBeans.getHoldList();
                        if (holdList != null && holdList.size() > 0) {
                            for (KeepGoodBean bean : holdList) {
                                bean.setDisPlayType(4);
                            }
                            dataList.addAll(holdList);
                        } else {
                            KeepGoodBean keepBean = new KeepGoodBean();
                            keepBean.setDisPlayType(6);
                            dataList.add(2, keepBean);
                        }
                    }
                } else {
                    KeepGoodBean keepBean = new KeepGoodBean();
                    keepBean.setDisPlayType(6);
                    dataList.add(2, keepBean);
                }
                // The adapter is created once, on the first list. Later refreshes build a new
                // dataList, which reaches the adapter only through setList in the history
                // callback.
                if (adapter == null) {
                    adapter = new HoldAPositionItemAdapter(dataList, GLMetalUserInfoActivity.this);
                    if (recyclerView != null)
                        recyclerView.setAdapter(adapter);

                }
                if (keepGoodBeans != null) {
                    adapter.setTotal(keepGoodBeans.getTotalProfitMoney());
                }
                // The history header goes last, then history is requested from the start with
                // empty index values.
                KeepGoodBean keepBean1 = new KeepGoodBean();
                keepBean1.setDisPlayType(3);
                dataList.add(keepBean1);

                getHistoryData("", "");
            }

            @Override
            public void onFailure(Call<ResultDO<KeepBean>> call, Throwable t) {
                // On failure only the refresh indicator stops; no history is fetched, so the new
                // rows are never shown.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        });
    }

    private void loadMore() {
        // Empty strings request the first page. Otherwise the last row's index date and order
        // number act as a cursor. With only the two header rows (size ≤ 2), the first page is
        // requested.
        String indexDate = "", indexOrderNo = "";
        if (dataList != null)
            if (dataList.size() > 2) {
                indexDate = dataList.get(dataList.size() - 1).getIndexdate();
                indexOrderNo = dataList.get(dataList.size() - 1).getIndexOrderNo();
            }
        getHistoryData(indexDate, indexOrderNo);
    }

    @OnClick({R.id.out_money, R.id.in_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.out_money:
                GLMetalPayActivity.invoke(GLMetalUserInfoActivity.this, "out", "GLMETAL");
                break;
            case R.id.in_money:
                GLMetalPayActivity.invoke(GLMetalUserInfoActivity.this, "in", "GLMETAL");
                break;
        }
    }

    public void getHistoryData(String indexDate, String indexOrderNo) {
        // Unlike updateData, there is no null check on the user here.
        GuoLiUserBean userBean = BaseApp.getInstance().getGlMetalUserBean();
        historyCall = ApiClient.getApiAdapter().qryOrderH(userBean.getAccount(),
                indexDate, indexOrderNo, "GLMETAL");
        historyCall.enqueue(new Callback<ResultDO<List<KeepGoodBean>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<KeepGoodBean>>> call, Response<ResultDO<List<KeepGoodBean>>> response) {
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                // This tests the HTTP status, whereas updateData tests the code inside the body.
                if (response.code() == 200) {
                    ResultDO<List<KeepGoodBean>> body = response.body();
                    List<KeepGoodBean> keepGoodBeans = body.getData();
                    if (keepGoodBeans != null && adapter != null) {
                        for (KeepGoodBean bean : keepGoodBeans) {
                            bean.setDisPlayType(5);
                        }
                        // New history rows are appended. setList re-points the adapter at the
                        // current dataList, which a refresh may have replaced.
                        dataList.addAll(keepGoodBeans);
                        adapter.setList(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<KeepGoodBean>>> call, Throwable t) {
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        });
    }

    /**
     * Every message reschedules REFRESH: 3000 ms when holdings exist, 30000 ms otherwise. The
     * holdList check runs right after updateData only enqueues its request, so it reflects the
     * previous response. For example, the first REFRESH, with holdList still null, waits 30000 ms.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH) {
                if (call != null) {
                    call.cancel();
                }

                if (historyCall != null) {
                    historyCall.cancel();
                }
                handler.removeMessages(REFRESH);
                updateData();
            }
            // Clears any copy queued meanwhile, for example by a pull-to-refresh, so exactly one
            // delayed REFRESH remains.
            handler.removeMessages(REFRESH);
            if (holdList != null && holdList.size() > 0) {
                handler.sendEmptyMessageDelayed(REFRESH, 3000);
            } else {
                handler.sendEmptyMessageDelayed(REFRESH, 30000);
            }
            return false;
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(LoginEvent messageEvent) {

        // A LoginEvent.REFRESH restarts the timer with a 3-second delay rather than refreshing at
        // once.
        if (messageEvent == LoginEvent.REFRESH) {
            handler.removeMessages(REFRESH);
            handler.sendEmptyMessageDelayed(REFRESH, 3000);
        }
    }
}
