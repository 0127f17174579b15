/*
 * Shows a list of finance calendar entries for a chosen day with pull-to-refresh. onCreate binds
 * views, wires the adapter, fills a seven-day array of month-day labels and makes the first
 * request for today; pulling to refresh repeats today's request, and a RefreshEvent of the
 * finance-calendar kind requests whatever date it carries. Each request goes through getData,
 * which keeps the latest call so onPause can cancel it, and whose callback ends the refresh
 * animation and swaps the adapter's list on a 200 result.
 */
package com.valrerel.metal.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.TimeUtils;
import com.valrerel.common.widgets.recyclerView.HorizontalDividerItemDecoration;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.FananceAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.entity.CalendarBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;
import com.valrerel.metal.widgets.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceCalendarActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private SimpleDateFormat df;
    /**
     * Seven MM-dd labels, filled once in onCreate and shared with the adapter.
     */
    private String [] dateArr=new String[7];
    private LinearLayoutManager layoutManager;
    private List<CalendarBean> dataSet;
    private FananceAdapter adapter;


    public static void invoke(Context mContext) {
        Intent intent = new Intent(mContext, FinanceCalendarActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onShowMessageEvent only receives events while this activity is registered with EventBus;
        // this base-class flag is raised before super.onCreate runs.
        isRegistEventBus=true;
        setContentView(R.layout.layout_recycler_view);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("财经日历");
        dataSet=new ArrayList<>();
        // dateArr is handed over here before the loop below fills it.
        adapter=new FananceAdapter(dataSet,dateArr);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .drawable(R.drawable.shape_divider)
                .build());
        recyclerView.setAdapter(adapter);
        Calendar cal = Calendar.getInstance();
        // Each pass formats first and then steps forward a day, so starting one day back gives
        // yesterday at index 0, today at index 1 and five days after today at index 6.
        cal.add(Calendar.DATE, -1);
        df = new SimpleDateFormat("MM-dd");
        for (int i=0;i<7;i++){
            Date dt = cal.getTime();
            if (i==0){
                String is = df.format(dt);
            }else if (i==6){
                String is = df.format(dt);
            }
            int weeks = TimeUtils.getWeekOfDate(dt);
            dateArr[i]=df.format(dt);
            cal.add(Calendar.DATE, 1);
        }
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(dateArr[1]);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView,
                        header);
            }
        });
        getData(dateArr[1]);
    }

    /**
     * Holds only the most recent request; a newer getData overwrites it, so onPause cancels just
     * that one.
     */
    private Call<ResultDO<List<CalendarBean>>> call;
    @Override
    protected void onPause() {
        super.onPause();
        if (call!=null){
            call.cancel();
        }
    }
    private void getData(String date) {
        Calendar cal = Calendar.getInstance();
        // The label carries no year, so the current year is prefixed: today's index-1 label
        // becomes year-MM-dd, and a label from an event is read in the current year as well.
        call=ApiClient.getApiAdapter().calendar(cal.get(Calendar.YEAR)+"-"+date);
        call.enqueue(new Callback<ResultDO<List<CalendarBean>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<CalendarBean>>> call, Response<ResultDO<List<CalendarBean>>> response) {
                // ptrFrame is null after the binder's unbind, so a response arriving after that
                // touches no views.
                if (ptrFrame!=null){
                    ResultDO<List<CalendarBean>> resultDO = response.body();
                    // The refresh indicator is stopped before the result is checked, so it also
                    // stops on a non-200 code or an empty body.
                    ptrFrame.refreshComplete();
                    if (resultDO!=null&&resultDO.getCode()==200){
                        // The server list replaces dataSet and is handed to the adapter as is,
                        // including when the data list is null.
                        dataSet = resultDO.getData();
                        adapter.setList(dataSet);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<CalendarBean>>> call, Throwable t) {
                if (ptrFrame!=null){
                    ptrFrame.refreshComplete();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(RefreshEvent<String> messageEvent) {
        // Events of other kinds carried by the same event type are ignored; the payload string
        // goes to getData as the month-day part of the requested date.
        if (messageEvent.getEvent() == RefreshEvent.Event.FINANCE_CALENDER_REFRESH) {
            String date = messageEvent.getT();
            getData(date);
        }
    }
}
