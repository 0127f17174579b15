/*
 * Lists closed orders from every exchange using the shared RecyclerView layout with
 * pull-to-refresh. The first load and each refresh call getData with an empty indexDate and
 * replace the list. Loading more passes the indexdate of the last row so the server returns older
 * records, which are appended. Every row is given display type 5 before it is added, and the
 * adapter holds the same dataList that getData changes.
 */
package com.valrerel.metal.ui.mine;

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
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler2;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 平仓记录：所有交易所平掉的单子，下拉刷新，上拉加载更早的
 */
public class CloseListActivity extends BaseActivity {

    private HoldAPositionItemAdapter adapter;
    private List<KeepGoodBean> dataList = new ArrayList<>();
    private PtrFrameLayout ptrFrame;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, CloseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_recycler_view);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_view)).setText("平仓记录");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HoldAPositionItemAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData("");
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // An empty list falls back to an empty date, which getData treats as a fresh load
                // that clears the list. Example: when the rows end at indexdate D, the request
                // asks for records before D.
                getData(dataList.isEmpty() ? "" : dataList.get(dataList.size() - 1).getIndexdate());
            }
        });
        getData("");
    }

    /**
     * indexDate 为空时查最近的，否则查这一天之前的
     */
    private void getData(final String indexDate) {
        // This requires a logged-in user, because the phone is read from getLoginUser without a
        // null check.
        String phone = BaseApp.getInstance().getLoginUser().getPhone();
        ApiClient.getApiAdapter().getAllCloseList(phone, indexDate).enqueue(new Callback<ResultDO<List<KeepGoodBean>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<KeepGoodBean>>> call, Response<ResultDO<List<KeepGoodBean>>> response) {
                // The spinner stops first for every response, including error codes and null
                // bodies.
                ptrFrame.refreshComplete();
                ResultDO<List<KeepGoodBean>> body = response.body();
                // Only code 200 with non-null data changes the list; any other response leaves the
                // rows as they were.
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    // The list is cleared inside the success branch, so a refresh that fails keeps
                    // the old rows visible.
                    if (indexDate.isEmpty()) {
                        dataList.clear();
                    }
                    for (KeepGoodBean bean : body.getData()) {
                        // Rows here are tagged 5 for the shared adapter, which
                        // HoldAPositionActivity feeds with types 2, 4 and 6.
                        bean.setDisPlayType(5);
                        dataList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<KeepGoodBean>>> call, Throwable t) {
                ptrFrame.refreshComplete();
            }
        });
    }
}
