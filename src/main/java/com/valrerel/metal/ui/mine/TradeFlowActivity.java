/*
 * Sets up the trade flow screen: a title, a vertical list with dividers, and a pull-to-refresh
 * frame. The list's adapter is created over a list that starts empty, and nothing in this class
 * adds rows to it. A pull makes no request. It keeps the header visible for 1800 ms and then
 * closes it. Whether a pull may start is decided from the recycler view rather than the content
 * view the frame supplies.
 */
package com.valrerel.metal.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.common.widgets.recyclerView.HorizontalDividerItemDecoration;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.TradeFlowAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.entity.News;
import com.valrerel.metal.widgets.ptr.PtrClassicFrameLayout;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;
import com.valrerel.metal.widgets.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 流水记录
 *
 */
public class TradeFlowActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.left_btn)
    ImageView leftButton;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;


    private TradeFlowAdapter adapter;
    private List<News> dataSet;
    private LinearLayoutManager layoutManager;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trade_flow);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleView.setText("交易流水");

        // The adapter is given this list at construction, so it starts with no rows.
        dataSet = new ArrayList<>();
        adapter = new TradeFlowAdapter(dataSet);
        layoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Draws the shape_divider drawable between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                drawable(R.drawable.shape_divider).build());
        recyclerView.setAdapter(adapter);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // postDelayed runs the close on the main thread after 1800 ms, so a pull shows its
                // header for that long and then ends with no data loaded.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                    }
                }, 1800);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the static check against the recycler view instead of the content argument,
                // so the list itself decides whether a pull can begin.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView,header);
            }
        });
    }
}
