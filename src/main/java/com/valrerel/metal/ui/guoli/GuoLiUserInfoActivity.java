/*
 * Shows one account's screen: a title, a pull-to-refresh list of header rows, current holdings and
 * paged order history, plus buttons that open GuoLiPayActivity. A Handler polls by rebuilding the
 * list: updateData fetches holdings, and its callback then calls getHistoryData for the first
 * history page, which appends to the same dataList. Polling runs only between onResume and
 * onPause, every 3 seconds while the last holdings result was non-empty and every 30 seconds
 * otherwise. Pull-up loads older history using the last row as a cursor, and a LoginEvent.REFRESH
 * pushes the next poll 3 seconds out.
 */
package com.valrerel.metal.ui.guoli;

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
import retrofit2.Response;

public class GuoLiUserInfoActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private HoldAPositionItemAdapter adapter;
    private List<KeepGoodBean> dataList;
    private GuoLiUserBean guoLiUserBean;
    /**
     * Not read or written anywhere in this class.
     */
    private String exId;

    /**
     * In-flight requests are kept so a new refresh or onPause can cancel them before their
     * callbacks touch dataList.
     */
    private Call<ResultDO<KeepBean>> call;
    private Call<ResultDO<List<KeepGoodBean>>> historyCall;

    private int REFRESH = 100;
    /**
     * Last holdings list from a successful response; its size picks the poll interval, and it is
     * not cleared when a later request fails.
     */
    private List<KeepGoodBean> holdList;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Pending calls are cancelled first, because updateData swaps in a new dataList and a
            // late response would otherwise append rows to it.
            if (msg.what == REFRESH) {
                if (call != null) call.cancel();
                if (historyCall != null) historyCall.cancel();
                handler.removeMessages(REFRESH);
                updateData();
            }

            // 如果持仓不为空，则请求频率为3S， 如果持仓为空，则请求频率为30S
            handler.removeMessages(REFRESH);
            if (holdList != null && holdList.size() > 0) {
                handler.sendEmptyMessageDelayed(REFRESH, 3 * 1000);
            } else {
                handler.sendEmptyMessageDelayed(REFRESH, 30 * 1000);
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        handler.removeMessages(REFRESH);
        // An immediate refresh on every resume restarts the polling loop that onPause stops.
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(REFRESH);
        if (call != null) call.cancel();
        if (historyCall != null) historyCall.cancel();
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, GuoLiUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event-bus flag is set before the base onCreate runs, and updateUserInfo is the
        // subscriber that receives events.
        isRegistEventBus = true;
        setContentView(R.layout.activity_guoli_user_info);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setText("果立商城");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).drawable(R.drawable.shape_divider).build());

        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down goes through the same handler path as polling, so it also cancels
                // in-flight calls and reschedules the next poll.
                handler.sendEmptyMessage(REFRESH);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The list is passed instead of the given content, so both pull checks use the
                // RecyclerView's own scroll position.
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

    /**
     * Rows are assembled in a fixed order: display types 1 and 2 at positions 0 and 1; then either
     * one type 6 row at position 2 or the holdings as type 4; then one type 3 row; then history
     * rows as type 5. With three holdings, the list becomes 1,2,4,4,4,3 before history arrives.
     */
    private void updateData() {
        refreshCash();

        dataList = new ArrayList<>();
        KeepGoodBean keepBean1 = new KeepGoodBean();
        keepBean1.setDisPlayType(1);
        keepBean1.setExchangeId("GL");
        dataList.add(0, keepBean1);

        KeepGoodBean keepBean2 = new KeepGoodBean();
        keepBean2.setDisPlayType(2);
        keepBean2.setExchangeId("GL");
        dataList.add(1, keepBean2);


        GuoLiUserBean userBean = BaseApp.getInstance().getGuoLiUserBean();
        // Without a stored user, the screen closes instead of requesting data.
        if (userBean == null) {
            finish();
        } else {
            call = ApiClient.getApiAdapter().qryHoldList(userBean.getAccount(), "", "GL");
            call.enqueue(new retrofit2.Callback<ResultDO<KeepBean>>() {
                @Override
                public void onResponse(Call<ResultDO<KeepBean>> call, Response<ResultDO<KeepBean>> response) {
                    ResultDO<KeepBean> body = response.body();
                    KeepBean keepGoodBeans = null;
                    if (body == null || body.getCode() != 200) {
                        KeepGoodBean keepBean = new KeepGoodBean();
                        keepBean.setDisPlayType(6);
                        dataList.add(2, keepBean);
                    } else {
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
                    }

                    // The adapter is created once from the first dataList; later rebuilds reach it
                    // only through setList in the history callback.
                    if (adapter == null) {
                        adapter = new HoldAPositionItemAdapter(dataList, GuoLiUserInfoActivity.this);
                        if (recyclerView != null)
                            recyclerView.setAdapter(adapter);
                    }
                    if (keepGoodBeans != null)
                        adapter.setTotal(keepGoodBeans.getTotalProfitMoney());

                    KeepGoodBean keepBean = new KeepGoodBean();
                    keepBean.setDisPlayType(3);
                    dataList.add(keepBean);

                    // History is requested only after holdings finish, so history rows always
                    // follow the type 3 row.
                    getHistoryData("", "");
                }

                @Override
                public void onFailure(Call<ResultDO<KeepBean>> call, Throwable t) {
                    // A failed holdings request ends the pull indicator here because no history
                    // request will follow.
                    if (ptrFrame != null) ptrFrame.refreshComplete();
                }
            });

        }
    }

    private void loadMore() {
        String indexDate = "";
        String indexOrderNo = "";
        // Two rows or fewer means only the two header rows exist, so empty cursor values are sent
        // and the first history page is fetched again. Otherwise the last row's indexdate and
        // indexOrderNo serve as the cursor for the next page.
        if (dataList != null && dataList.size() > 2) {
            indexDate = dataList.get(dataList.size() - 1).getIndexdate();
            indexOrderNo = dataList.get(dataList.size() - 1).getIndexOrderNo();
        }

        getHistoryData(indexDate, indexOrderNo);
    }


    @OnClick({R.id.out_money, R.id.in_money})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, GuoLiPayActivity.class);
        // Both buttons open the same pay screen; only the "type" extra, "out" or "in", differs.
        switch (view.getId()) {
            case R.id.out_money:
                intent.putExtra("type", "out");
                startActivity(intent);
                break;
            case R.id.in_money:
                intent.putExtra("type", "in");
                startActivity(intent);
                break;
        }
    }

    /**
     * Both paths use this method: an empty date and order number fetch the newest page, and
     * loadMore passes the cursor taken from the last row.
     */
    public void getHistoryData(String indexDate, String indexOrderNo) {
        GuoLiUserBean userBean = BaseApp.getInstance().getGuoLiUserBean();
        historyCall = ApiClient.getApiAdapter().qryOrderH(userBean.getAccount(), indexDate, indexOrderNo, "GL");
        historyCall.enqueue(new retrofit2.Callback<ResultDO<List<KeepGoodBean>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<KeepGoodBean>>> call, Response<ResultDO<List<KeepGoodBean>>> response) {
                // The indicator is closed before the status check, so it also ends on a non-200
                // reply.
                if (ptrFrame != null) ptrFrame.refreshComplete();
                if (response.code() == 200) {
                    ResultDO<List<KeepGoodBean>> body = response.body();
                    List<KeepGoodBean> keepGoodBeans = body.getData();
                    // Pages are appended only once an adapter exists, so history that arrives
                    // before the first holdings response is dropped.
                    if (keepGoodBeans != null && adapter != null) {
                        for (KeepGoodBean bean : keepGoodBeans) {
                            bean.setDisPlayType(5);
                        }
                        dataList.addAll(keepGoodBeans);
                        adapter.setList(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<KeepGoodBean>>> call, Throwable t) {
                if (ptrFrame != null) ptrFrame.refreshComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(LoginEvent messageEvent) {
        // Any pending poll is replaced by one 3 seconds out, and other LoginEvent values are
        // ignored.
        if (messageEvent == LoginEvent.REFRESH) {

            handler.removeMessages(REFRESH);
            handler.sendEmptyMessageDelayed(REFRESH, 3 * 1000);
        }
    }
}
