/*
 * Shows the details of one trade order and keeps them current while the screen is visible. invoke
 * packs the order number, date and exchange id into the launching Intent. initData reads them
 * back, asks the API for the order's detail and hands the result to initViews, which fills the
 * text fields and picks colours. A Handler message drives the polling: onResume starts it, each
 * handled message fetches and reschedules itself, and onPause stops it and cancels the request in
 * flight. The question icon opens a popup explaining the storage fee.
 */
package com.valrerel.metal.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.PopUpWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealDetailActivity extends BaseActivity {
    @Bind(R.id.product_name_tv)
    TextView productNameTv;
    @Bind(R.id.product_count_tv)
    TextView productCountTv;
    @Bind(R.id.product_money_tv)
    TextView productMoneyTv;
    @Bind(R.id.service_charge_tv)
    TextView serviceChargeTv;
    @Bind(R.id.income_price_tv)
    TextView incomePriceTv;
    @Bind(R.id.close_out_tv)
    TextView closeOutTv;
    @Bind(R.id.profit_and_loss_tv)
    TextView profitAndLossTv;
    @Bind(R.id.income_time_tv)
    TextView incomeTimeTv;
    @Bind(R.id.close_time_tv)
    TextView closeTimeTv;
    @Bind(R.id.close_type_tv)
    TextView closeTypeTv;
    @Bind(R.id.extension_price_tv)
    TextView extensionPriceTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.question_tv)
    ImageView questionTv;
    /**
     * Holds only the most recent detail request so that onPause can cancel it; each poll
     * overwrites it.
     */
    private Call<ResultDO<KeepGoodBean>> resultDOCall;

    /**
     * The what-code of the polling message; the handler ignores messages with any other code.
     */
    private int REFRESH = 100;
    /**
     * Polling loop: if the screen resumes at time 0, fetches run at 0 s, 10 s, 20 s and so on,
     * because each run removes stray copies before queueing exactly one more for 10000 ms later.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH) {
                handler.removeMessages(REFRESH);
                initData();
                handler.sendEmptyMessageDelayed(REFRESH, 10000);
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a single loop alive if a message was still queued, and the first
        // fetch then runs right away instead of after the delay.
        handler.removeMessages(REFRESH);
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        // No further fetches start, and the cancelled call reports to onFailure instead of
        // onResponse.
        handler.removeMessages(REFRESH);
        if (resultDOCall != null) {
            resultDOCall.cancel();
        }
    }

    /**
     * initData reads these extras back under the same keys, so renaming a key on one side breaks
     * the lookup.
     */
    public static void invoke(Context context, String orderno, String indexDate, String exId) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("exId", exId);
        intent.putExtra("indexDate", indexDate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_deal_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initData() {
        // Runs on every poll, so the extras and the logged-in user are read again each time; the
        // request combines the user's phone with the three extras.
        Intent intent = getIntent();
        String orderno = intent.getStringExtra("orderno");
        String exId = intent.getStringExtra("exId");
        String indexDate = intent.getStringExtra("indexDate");
        User user = BaseApp.getInstance().getLoginUser();
        resultDOCall = ApiClient.getApiAdapter().qryCapitalIODetail(user.getPhone(),orderno,indexDate,exId);
        resultDOCall.enqueue(new Callback<ResultDO<KeepGoodBean>>() {
            @Override
            public void onResponse(Call<ResultDO<KeepGoodBean>> call, Response<ResultDO<KeepGoodBean>> response) {
                // Only an HTTP 200 reaches initViews; other status codes and failures leave the
                // fields showing their last values.
                if (response.code() == 200) {
                    ResultDO<KeepGoodBean> body = response.body();
                    KeepGoodBean data = body.getData();
                    initViews(data);
                }
            }

            @Override
            public void onFailure(Call<ResultDO<KeepGoodBean>> call, Throwable t) {

            }
        });
    }

    private void initViews(KeepGoodBean data) {
        // A null payload leaves every view unchanged.
        if (null != data) {
            productNameTv.setText(data.getStkname());
            productCountTv.setText(String.valueOf(data.getOrderqty()));
            // Any flag value other than N, including null, shows the coupon label instead of the
            // amount.
            if ("N".equals(data.getTyqflag())) {
                // N 本金，其余为优惠券
                productMoneyTv.setText(data.getBaseamt());
            } else {
                productMoneyTv.setText("使用优惠券");
            }
            serviceChargeTv.setText(data.getServiceamt());
            incomePriceTv.setText(data.getOpenprice());
            closeOutTv.setText(data.getCloseprice());
            profitAndLossTv.setText(data.getProfitamt());
            incomeTimeTv.setText(data.getOpentime());
            closeTimeTv.setText(data.getClosetime());
            closeTypeTv.setText(data.getBizname());
            extensionPriceTv.setText(data.getStorageamt());
            // bsflag 2 gives the 订货单 label in fc2b18; every other value gives 融货单 in g01c850.
            if (data.getBsflag() == 2) {
                statusTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
                statusTv.setText("订货单");
            } else {
                statusTv.setText("融货单");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
            // The profit text decides the colour: "12.5" parses to 12.5 and shows in fc2b18, while
            // "0" or "-3" falls to the else branch and uses g01c850.
            Float profitAmount = Float.valueOf(data.getProfitamt());
            if (profitAmount > 0) {
                profitAndLossTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
            } else {
                profitAndLossTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.question_tv)
    public void onViewClicked() {
        // Fixed explanatory text, which PopUpWindow shows anchored to the question icon.
        String msg = "什么是仓储费?\n" +
                "合约订立后，当日并未解约，到第二天的交易单，就会产生过夜利息。订货、融货的合约都需要按照一定的金额和过夜天数支付仓储费。仓储费在解约时收取(于每日24点计收一次)。";
        PopUpWindow popUpWindow = new PopUpWindow(this);
        popUpWindow.updateData(msg);
        popUpWindow.show(questionTv);
    }
}
