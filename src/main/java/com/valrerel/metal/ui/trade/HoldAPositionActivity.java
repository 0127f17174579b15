/*
 * Shows the open positions of one product (qtcode) at one exchange. onCreate reads both extras,
 * sets up an empty HoldAPositionItemAdapter and calls getData. getData picks the account bean by
 * exchange and queries qryHoldList. It then replaces the adapter's list with a title row, the
 * positions and, when there are none, an empty-state row. A HOLD_A_POSITION_REFRESH event on the
 * main thread runs the query again.
 */
package com.valrerel.metal.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.HoldAPositionItemAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一个商品在该交易所的持仓，平仓后（HOLD_A_POSITION_REFRESH）重新查询
 */
public class HoldAPositionActivity extends BaseActivity {

    private HoldAPositionItemAdapter adapter;
    private String qtcode;
    private String exchangeId;

    public static void invoke(Context context, String qtcode, String exchangeId) {
        Intent intent = new Intent(context, HoldAPositionActivity.class);
        intent.putExtra("qtcode", qtcode);
        intent.putExtra("exchangeId", exchangeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isRegistEventBus = true;
        setContentView(R.layout.layout_recycler_view);
        super.onCreate(savedInstanceState);
        // Both extras come from invoke; if the activity is started another way, exchangeId is null
        // and the equals call in getData throws.
        qtcode = getIntent().getStringExtra("qtcode");
        exchangeId = getIntent().getStringExtra("exchangeId");
        ((TextView) findViewById(R.id.title_view)).setText("持仓");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and receives a new one through setList after each
        // successful query.
        adapter = new HoldAPositionItemAdapter(new ArrayList<KeepGoodBean>(), this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    /**
     * 标题行（持仓列表，盈亏合计），然后是持仓，没有持仓时一行空白
     */
    private void getData() {
        // GLMETAL maps to the bean from getGlMetalUserBean, and every other id, unknown ones
        // included, uses the bean from getGuoLiUserBean. Example: exchangeId "GLMETAL" queries
        // with getGlMetalUserBean().getAccount().
        GuoLiUserBean userBean = exchangeId.equals("GLMETAL") ? BaseApp.getInstance().getGlMetalUserBean() : BaseApp.getInstance().getGuoLiUserBean();
        ApiClient.getApiAdapter().qryHoldList(userBean.getAccount(), qtcode, exchangeId).enqueue(new Callback<ResultDO<KeepBean>>() {
            @Override
            public void onResponse(Call<ResultDO<KeepBean>> call, Response<ResultDO<KeepBean>> response) {
                ResultDO<KeepBean> body = response.body();
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    // A new list is built for each response, so rows from an earlier query never
                    // mix in.
                    List<KeepGoodBean> dataList = new ArrayList<>();
                    KeepGoodBean title = new KeepGoodBean();
                    // Row 0 is the title row: type 2, carrying only the exchange id, while the
                    // profit total reaches the adapter separately through setTotal.
                    title.setDisPlayType(2);
                    title.setExchangeId(exchangeId);
                    dataList.add(title);
                    for (KeepGoodBean bean : body.getData().getHoldList()) {
                        bean.setDisPlayType(4);
                        dataList.add(bean);
                    }
                    // A size of 1 means only the title was added, because holdList was empty.
                    // Example: zero positions give [title, empty], and three positions give
                    // [title, p1, p2, p3].
                    if (dataList.size() == 1) {
                        KeepGoodBean empty = new KeepGoodBean();
                        empty.setDisPlayType(6);
                        dataList.add(empty);
                    }
                    // The total is set before setList and the notify, so the title row is drawn
                    // with the new sum.
                    adapter.setTotal(body.getData().getTotalProfitMoney());
                    adapter.setList(dataList);
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed query leaves the current rows on screen.
            @Override
            public void onFailure(Call<ResultDO<KeepBean>> call, Throwable t) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent<String> messageEvent) {
        // Any other event of this type is ignored.
        if (messageEvent.getEvent() == RefreshEvent.Event.HOLD_A_POSITION_REFRESH) {
            getData();
        }
    }
}
