/*
 * Shows the logged-in user's holdings grouped by exchange and keeps them current by polling. A
 * Handler loop sets the schedule. onResume starts it. Each REFRESH message cancels the stored
 * request, fetches again through updateData, then reschedules itself: 2 s later while some
 * exchange had holdings, 30 s later otherwise. onPause stops it. A pull also calls updateData, and
 * the response callback builds or refreshes the adapter and sets the hasHoldData flag that the
 * loop reads. A login refresh event restarts the loop after 3 s, and the live button opens the
 * video screen.
 */
package com.valrerel.metal.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.adapter.HoldListItemAdapter;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.ExchangeHoldListBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.LoginEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.video.VideoActivity;
import com.valrerel.metal.widgets.ptr.PtrClassicFrameLayout;
import com.valrerel.metal.widgets.ptr.PtrDefaultHandler;
import com.valrerel.metal.widgets.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 持仓
 *
 */

public class HoldListActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private HoldListItemAdapter adapter;

    private Call<ResultDO<List<ExchangeHoldListBean>>> call;

    @Bind(R.id.live_btn)
    ImageView liveBtn;

    /**
     * Message code used by every send, remove and what check in this class, so all of them must
     * use this same value.
     */
    private int REFRESH = 100;

    /**
     * Starts true, so the first reschedule after onResume uses the 2 s interval before any
     * response has arrived.
     */
    private boolean hasHoldData = true;

    /**
     * Runs on the thread that created the activity, so updateData and the rescheduling always run
     * on the main thread. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH) {

                // Cancels the request last stored in call before starting a new one. An older poll
                // then ends in onFailure rather than delivering its data after a newer request.
                if (call != null) {
                    call.cancel();
                }
                // Drops any REFRESH already queued, for example one from the login event. The
                // reschedule below then leaves exactly one pending message.
                handler.removeMessages(REFRESH);
                updateData();
            }
            // hasHoldData still holds the previous response's result here, because updateData has
            // only enqueued the request. So after an answer with no holdings the next tick comes
            // in 30000 ms. This reschedule runs for every message handled, not just REFRESH.
            if (hasHoldData) {
                handler.sendEmptyMessageDelayed(REFRESH, 1000 * 2);
            } else {
                handler.sendEmptyMessageDelayed(REFRESH, 1000 * 30);
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Removing first means a message still queued when the activity resumes cannot start a
        // second chained loop.
        handler.removeMessages(REFRESH);
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no queued message and the request cancelled, the loop stays stopped until onResume
        // or a login event sends REFRESH again.
        handler.removeMessages(REFRESH);
        if (call != null) {
            call.cancel();
        }
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, HoldListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isRegistEventBus = true;
        setContentView(R.layout.activity_hold_list);
        super.onCreate(savedInstanceState);
        // Bound after setContentView so the views exist; initView then uses the bound fields
        // directly.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setText("我的持仓");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the recycler view, not the content view the frame passes in, when
                // deciding whether a pull may start.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }
        });
        ptrFrame.setResistance(1.2f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.1f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setPinContent(false);
    }

    /**
     * Without a logged-in user it only ends a pull. The call is kept in a field so the poll loop
     * and onPause can cancel it; a manual pull replaces that reference too.
     */
    private void updateData() {
        User user = BaseApp.getInstance().getLoginUser();
        if (user != null) {
            String phone = user.getPhone();
            call = ApiClient.getApiAdapter().getAllHoldList(phone);
            call.enqueue(new retrofit2.Callback<ResultDO<List<ExchangeHoldListBean>>>() {
                @Override
                public void onResponse(Call<ResultDO<List<ExchangeHoldListBean>>> call, Response<ResultDO<List<ExchangeHoldListBean>>> response) {
                    try {
                        // Reset first and set true only if some exchange has a non-empty hold
                        // list. An error, a non-200 code or no list therefore leaves it false and
                        // slows polling to 30 s.
                        hasHoldData = false;
                        ResultDO<List<ExchangeHoldListBean>> body = response.body();
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            List<ExchangeHoldListBean> exchangeHoldList = body.getData();
                            // The first successful response creates the adapter and attaches it.
                            // Later ones swap the list into the same adapter and notify it, so the
                            // list is not reattached on every poll. recyclerView is null after
                            // unbind, so the attach is skipped then.
                            if (adapter == null) {
                                adapter = new HoldListItemAdapter(exchangeHoldList, HoldListActivity.this);
                                if (recyclerView != null) {
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                adapter.setExchangeHoldListBeanList(exchangeHoldList);
                                adapter.notifyDataSetChanged();
                            }
                            // Stops at the first exchange with at least one holding. For example,
                            // exchanges whose hold lists are empty, null and of size 2 set the
                            // flag at the third.
                            for (ExchangeHoldListBean ex : exchangeHoldList) {
                                if (ex.getHoldList() != null && ex.getHoldList().size() > 0) {
                                    hasHoldData = true;
                                    break;
                                }
                            }
                        }
                        // Ends the pull header whether the update came from a pull or from the
                        // poll loop.
                        ptrFrame.refreshComplete();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<List<ExchangeHoldListBean>>> call, Throwable t) {
                    // ptrFrame is nulled by unbind, so this guards a failure callback that arrives
                    // after the views are cleared.
                    if (ptrFrame != null) {
                        ptrFrame.refreshComplete();
                    }
                }
            });
        } else {
            // Without a user no request is made, so a started pull would otherwise never close.
            ptrFrame.refreshComplete();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(LoginEvent messageEvent) {
        // Only REFRESH events act. The 3000 ms delay replaces any pending tick, so the next fetch
        // comes 3 s after the event and the usual schedule follows.
        if (messageEvent == LoginEvent.REFRESH) {
            handler.removeMessages(REFRESH);
            handler.sendEmptyMessageDelayed(REFRESH, 3000);
        }
    }

    /**
     * Reached through the binder's debounced listener on the live button.
     */
    @OnClick(R.id.live_btn)
    public void onViewClicked() {
        VideoActivity.invoke(this);
    }
}
