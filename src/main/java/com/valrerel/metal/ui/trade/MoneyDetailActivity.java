/*
 * Lists the fund movements of one exchange account with pull-to-refresh and load-more. The adapter
 * is an anonymous RecyclerView.Adapter over the list field; it reuses the position-history row
 * layout with its arrow hidden and fills in the name, time and amount. getData pages by the last
 * loaded MoneyDetail: null means newest and replaces the list. Otherwise the item's indexdate and
 * indexOrderNo are sent and the results are appended.
 */
package com.valrerel.metal.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.MoneyDetail;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler2;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资金明细：交易所账户的出入金和盈亏，下拉刷新，上拉加载更早的
 */
public class MoneyDetailActivity extends BaseActivity {

    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<MoneyDetail> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private PtrFrameLayout ptrFrame;
    private String exchangeId;

    public static void invoke(Context context, String exchangeId) {
        Intent intent = new Intent(context, MoneyDetailActivity.class);
        intent.putExtra("exchangeId", exchangeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_recycler_view);
        super.onCreate(savedInstanceState);
        exchangeId = getIntent().getStringExtra("exchangeId");
        ((TextView) findViewById(R.id.title_view)).setText("资金明细");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_history_item, parent, false);
                // The arrow is hidden once, when the row is created, and every row uses this
                // single view type.
                view.findViewById(R.id.arraw_right).setVisibility(View.GONE);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views
                // are looked up by id on each bind.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The amount is shown exactly as the server's text, with no formatting.
                MoneyDetail item = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.product_name_tv)).setText(item.getBizname());
                ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(item.getBiztime());
                ((TextView) holder.itemView.findViewById(R.id.product_money_tv)).setText(item.getBizamt());
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recyclerView.setAdapter(adapter);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(null);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The whole last item is passed because paging needs both its date and its order
                // number.
                getData(list.isEmpty() ? null : list.get(list.size() - 1));
            }
        });
        getData(null);
    }

    /**
     * last 为空时查最近的，否则查它之后更早的
     */
    private void getData(final MoneyDetail last) {
        // The account is chosen the same way as for the hold list: GLMETAL uses the metal bean,
        // and anything else uses the GuoLi bean.
        GuoLiUserBean userBean = exchangeId.equals("GLMETAL") ? BaseApp.getInstance().getGlMetalUserBean() : BaseApp.getInstance().getGuoLiUserBean();
        // Example: the first load sends an empty date and order number; once the loaded rows end
        // with date D and order N, load-more sends D and N.
        ApiClient.getApiAdapter().qryCapitalIO(userBean.getAccount(), last == null ? "" : last.getIndexdate(),
                last == null ? "" : last.getIndexOrderNo(), exchangeId).enqueue(new Callback<ResultDO<List<MoneyDetail>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<MoneyDetail>>> call, Response<ResultDO<List<MoneyDetail>>> response) {
                // The spinner stops for every response, before the body is checked.
                ptrFrame.refreshComplete();
                ResultDO<List<MoneyDetail>> body = response.body();
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    // Only a fresh load clears the list, and only after success, so a failed
                    // refresh keeps the old rows.
                    if (last == null) {
                        list.clear();
                    }
                    list.addAll(body.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<MoneyDetail>>> call, Throwable t) {
                ptrFrame.refreshComplete();
            }
        });
    }
}
