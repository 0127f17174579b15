/*
 * Lists the logged-in user's vouchers grouped by exchange. onCreate reads the launch extras, hands
 * them to the adapter, sets up the list and pull-to-refresh, and loads once. Each pull loads again
 * through getAllTicket. A code-200 response sets the tip text from the first voucher found, then
 * passes the groups to initData, which rebuilds the shared row list and notifies the adapter. A
 * product-change refresh event closes the screen.
 */
package com.valrerel.metal.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.recyclerView.HorizontalDividerItemDecoration;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.VoucherAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.AllTicket;
import com.valrerel.metal.entity.TickeBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.ptr.PtrClassicFrameLayout;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 代金券
 *
 */

public class VoucherActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;


    private VoucherAdapter adapter;

    /**
     * The one list instance handed to the adapter; initData clears and refills it on each load.
     */
    private List<TickeBean> dataList;
    /**
     * Taken from the launch intent and false when the extra is absent; passed to the adapter.
     */
    private boolean isFromProductDetailView;
    /**
     * Null when the intent carries no exId; only a non-empty value is given to the adapter.
     */
    private String exId;
    @Bind(R.id.tip_tv)
    TextView tipTv;


    /**
     * The extra keys used here must match the ones onCreate reads back.
     */
    public static void invoke(Context context, boolean isFromProductDetailView, String exId) {
        Intent intent = new Intent(context, VoucherActivity.class);
        intent.putExtra("isFromProductDetailView", isFromProductDetailView);
        intent.putExtra("exId", exId);
        context.startActivity(intent);
    }


    protected void onCreate(Bundle savedInstanceState) {
        isRegistEventBus = true;
        setContentView(R.layout.activity_layout_vouchers);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("代金券");
        dataList = new ArrayList<>();

        Intent intent = getIntent();
        isFromProductDetailView = intent.getBooleanExtra("isFromProductDetailView", false);
        exId = intent.getStringExtra("exId");

        adapter = new VoucherAdapter(this, dataList);
        // A null or empty exId is not passed, so the adapter keeps its own value.
        if (!TextUtils.isEmpty(exId)) {
            adapter.setExId(exId);
        }
        adapter.setFromProductDetailView(isFromProductDetailView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                drawable(R.drawable.shape_divider).build());

        recyclerView.setAdapter(adapter);

        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAllTicket();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the recycler view instead of the content view passed in, when deciding
                // whether a pull may start.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }
        });
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(1000);
        ptrFrame.setPinContent(false);

        // Loads once right away, so the list fills without a pull.
        getAllTicket();

    }

    /**
     * Flattens groups into one list: each AllTicket adds a header row (display type 1), then its
     * tickets (type 2), each stamped with the group's exId and exName. For example, groups holding
     * 2 and 0 tickets give 4 rows: header, ticket, ticket, header; a group without a ticket list
     * gives its header alone. A null list leaves the current rows untouched.
     */
    private void initData(List<AllTicket> allTickets) {
        if (allTickets != null) {
            try {
                String exID;
                String exName;

                // Cleared before rebuilding, so rows from the previous load do not remain.
                dataList.clear();
                for (int i = 0; i < allTickets.size(); i++) {
                    AllTicket allTicket = allTickets.get(i);
                    exID = allTicket.getExId();
                    exName = allTicket.getExName();

                    TickeBean header = new TickeBean();
                    header.setDisPlayType(1);
                    header.setExId(exID);
                    header.setExName(exName);
                    dataList.add(header);

                    List<TickeBean> ticketlist = allTicket.getTicketlist();
                    if (ticketlist == null) {
                        continue;
                    }
                    // The ticket objects from the response are changed in place and then appended
                    // after their header.
                    for (TickeBean tickeBean : ticketlist) {
                        tickeBean.setExId(exID);
                        tickeBean.setExName(exName);
                        tickeBean.setDisPlayType(2);
                    }

                    dataList.addAll(ticketlist);

                }

                // Hands the same list instance back to the adapter before notifying, so the
                // adapter shows the rebuilt rows.
                adapter.setList(dataList);
                adapter.notifyDataSetChanged();
                ptrFrame.refreshComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches voucher groups for the logged-in user's phone. Rows and tip change only for a
     * non-null body with code 200. A success, a failure and any other code all end the pull
     * indicator.
     */
    public void getAllTicket() {
        User user = BaseApp.getInstance().getLoginUser();
        Call<ResultDO<List<AllTicket>>> resultDOCall = ApiClient.getApiAdapter().qryAllTicket(user.getPhone());
        resultDOCall.enqueue(new retrofit2.Callback<ResultDO<List<AllTicket>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<AllTicket>>> call, Response<ResultDO<List<AllTicket>>> response) {
                ResultDO<List<AllTicket>> resultDO = response.body();
                if (resultDO != null) {
                    if (resultDO.getCode() == 200) {
                        List<AllTicket> data = response.body().getData();
                        if (data != null) {

                            // Scans groups in order and takes the limit text of the first ticket
                            // in the first group that has one. For example, groups with an empty
                            // list, a null list and tickets t1, t2 set the tip from t1. If no
                            // group has tickets, the tip keeps its earlier text.
                            out:
                            for (AllTicket allTicket : data) {
                                if (allTicket != null) {
                                    List<TickeBean> ticketlist = allTicket.getTicketlist();
                                    if (ticketlist != null && ticketlist.size() > 0) {
                                        tipTv.setText(ticketlist.get(0).getLimitDesc());
                                        break out;
                                    }
                                }
                            }
                        }
                        // Called even when data is null; initData then leaves the current rows as
                        // they are.
                        initData(data);
                    }
                }
                // Runs for every response, including non-200 codes and an empty body, so a pull
                // always closes.
                ptrFrame.refreshComplete();
            }

            @Override
            public void onFailure(Call<ResultDO<List<AllTicket>>> call, Throwable t) {
                ptrFrame.refreshComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVoucherView(RefreshEvent messageEvent) {
        // Closes only on PRODUCT_CHANGE_VOUCHE; every other refresh event is ignored.
        if (messageEvent.getEvent() == RefreshEvent.Event.PRODUCT_CHANGE_VOUCHE) {
            finish();
        }
    }
}
