/*
 * Shows one held position. While the screen is in front it polls the server every three seconds
 * for the order's details, fills the text fields from the reply, draws a profit-and-loss line from
 * a second request, and lets the user close the position. invoke passes orderNo, indexdate and
 * exId as extras, and onCreate reads them, binds the views and configures the chart once. onResume
 * starts the handler loop, which calls initData. Only a successful detail reply leads to initViews
 * and then getChartData, so the chart request always uses fresh details. onPause stops the loop
 * and cancels the latest requests, and a successful close posts a refresh event and finishes the
 * screen.
 */
package com.valrerel.metal.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.entity.LiveLineData;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.utils.DateUtils;
import com.valrerel.metal.utils.device.DeviceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoldAPositionDetailActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * The generated binder fills these fields when ButterKnife.bind runs in onCreate, so they are
     * null before then.
     */
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.bsflag_tv)
    TextView bsflagTv;
    @Bind(R.id.profit_and_loss_tv)
    TextView profitAndLossTv;
    @Bind(R.id.product_name_tv)
    TextView productNameTv;
    @Bind(R.id.product_count_tv)
    TextView productCountTv;
    @Bind(R.id.product_price_tv)
    TextView productPriceTv;
    @Bind(R.id.line_time_tv)
    TextView lineTimeTv;
    @Bind(R.id.live_profit_tv)
    TextView liveProfitTv;
    @Bind(R.id.line_chat)
    LineChart lineChat;
    @Bind(R.id.live_data_tv)
    TextView liveDataTv;
    @Bind(R.id.close_out_btn)
    TextView closeOutBtn;
    @Bind(R.id.open_price_tv)
    TextView openPriceTv;
    @Bind(R.id.breakeven_price_tv)
    TextView breakevenPriceTv;
    @Bind(R.id.service_charge_tv)
    TextView serviceChargeTv;
    @Bind(R.id.stop_profit_percent_tv)
    TextView stopProfitPercentTv;
    @Bind(R.id.stop_profit_price_tv)
    TextView stopProfitPriceTv;
    @Bind(R.id.stop_profit_tip_tv)
    TextView stopProfitTipTv;
    @Bind(R.id.stop_loss_percent_tv)
    TextView stopLossPercentTv;
    @Bind(R.id.stop_loss_price_tv)
    TextView stopLossPriceTv;
    @Bind(R.id.stop_loss_tip_tv)
    TextView stopLossTipTv;
    @Bind(R.id.keep_tip_tv)
    TextView keepTipTv;

    /**
     * The what-code of the polling message. The callback ignores messages with any other code.
     */
    private int REFRESH = 100;
    /**
     * orderNo, indexdate and exId are read once in onCreate from the extras set by invoke, and an
     * absent extra leaves the field null. exId also decides in initData which account number is
     * sent.
     */
    private String orderNo;
    private String indexdate;
    private String exId;
    /**
     * Details from the latest successful reply. getChartData reads the order number and exchange
     * id from it, so it must be set before that call.
     */
    private KeepGoodBean data;
    /**
     * Hold only the most recently started requests, so onPause can cancel them. Each poll
     * overwrites resultDOCall.
     */
    private Call<ResultDO<KeepGoodBean>> resultDOCall;
    private Call<ResultDO<List<LiveLineData>>> chartDataCall;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Removing pending messages before rescheduling keeps a single refresh chain, even
            // when onResume posts an immediate message while a delayed one is queued.
            if(msg.what == REFRESH) {
                // 刷新
                handler.removeMessages(REFRESH);
                initData(orderNo);
                // The next refresh is scheduled as soon as initData enqueues its request, not when
                // the reply arrives. A new request therefore goes out every 3 seconds even if the
                // previous one is still pending or has failed.
                handler.sendEmptyMessageDelayed(REFRESH,3000);
            }
            return false;
        }
    });
    
    @Override
    public void onResume(){
        super.onResume();
        // Clearing first and then sending at once restarts the loop with one immediate request
        // each time the screen returns.
        handler.removeMessages(REFRESH);
        handler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Android always calls onPause before onDestroy, so no refresh runs after this point until
        // onResume restarts the loop. Cancelling the pending calls keeps their onResponse from
        // updating the views while the screen is paused.
        handler.removeMessages(REFRESH);
        if(resultDOCall != null){
            resultDOCall.cancel();
        }
        if(chartDataCall != null){
            chartDataCall.cancel();
        }
    }

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static void invoke(Context context, String orderNo, String indexdate,String exId){
        Intent intent = new Intent(context, HoldAPositionDetailActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("indexdate",indexdate);
        intent.putExtra("exId",exId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first so that ButterKnife.bind can find the layout's views.
        // initLineChart must come after bind, because lineChat is null until then. The first data
        // load waits for onResume.
        setContentView(R.layout.layout_hold_product_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        indexdate = intent.getStringExtra("indexdate");
        exId = intent.getStringExtra("exId");

        initLineChart();
    }

    /**
     * Chooses the identity to send. "GL" uses the GuoLi bean's account, "GLMETAL" uses the metal
     * bean's account, and any other exId, including null or empty, uses the login user's phone. If
     * the chosen bean is absent or tel ends up empty, no request is sent and the screen keeps its
     * last content until the next poll.
     */
    private void initData(String orderNo) {
        String tel = "";
        if(!TextUtils.isEmpty(exId) && exId.equals("GL")){
            // 国利账户
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            if(guoLiUserBean != null){
                tel = guoLiUserBean.getAccount();
            }
        }else if(!TextUtils.isEmpty(exId) && exId.equals("GLMETAL")){
            // 国利金属账户
            GuoLiUserBean guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
            if(guoLiUserBean != null){
                tel = guoLiUserBean.getAccount();
            }
        }else{
            // 其他情况使用登录用户的手机号
            User user = BaseApp.getInstance().getLoginUser();
            tel = user.getPhone();
        }


        if(!TextUtils.isEmpty(tel)){
            resultDOCall = ApiClient.getApiAdapter().qryHoldDetail(tel,orderNo,indexdate,exId);
            resultDOCall.enqueue(new Callback<ResultDO<KeepGoodBean>>() {
                @Override
                public void onResponse(Call<ResultDO<KeepGoodBean>> call, Response<ResultDO<KeepGoodBean>> response) {
                    ResultDO<KeepGoodBean> body = response.body();
                    // Only body code 200 updates data and the views. Other codes and onFailure
                    // change nothing, and the loop retries 3 seconds later. Each successful poll
                    // also requests the chart again.
                    if(body != null && body.getCode() == 200){
                        data = body.getData();
                        initViews(data);
                        // 获取到持仓数据后再获取盈亏曲线数据
                        getChartData();
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<KeepGoodBean>> call, Throwable t) {

                }
            });
        }
    }

    private void initLineChart() {
        // This text shows while the chart has no entries.
        lineChat.setNoDataText("持仓5分钟后显示");
        lineChat.setDescription("");
        Legend legend = lineChat.getLegend();
        legend.setEnabled(false);
        lineChat.setAlpha(0.8f);

        lineChat.setBorderColor(Color.rgb(213, 216, 214));
        lineChat.setTouchEnabled(true);
        lineChat.setDragEnabled(true);
        lineChat.setScaleEnabled(true);
        lineChat.setPinchZoom(true);
        lineChat.setBackgroundColor(Color.WHITE);

        lineChat.setDrawGridBackground(true);
        lineChat.setGridBackgroundColor(Color.WHITE);
        lineChat.setAutoScaleMinMaxEnabled(true);
        
        
        // X轴
        XAxis xAxis = lineChat.getXAxis();
        // Of the three setAvoidFirstLastClipping calls below, the last one wins, leaving clipping
        // avoidance on for the first and last date labels.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.enableGridDashedLine(2f,2f,0f);
        xAxis.setDrawGridLines(true);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true); // 绘制x轴线
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setTextSize(10f);

        // Y轴
        YAxis leftAxis = lineChat.getAxisLeft();
        // Lets the y range fit the values instead of reaching down to zero, so small swings stay
        // visible even though the axis itself is hidden.
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(2f,2f,0f);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setTextSize(10f);
        leftAxis.setLabelCount(7,false);
        leftAxis.setEnabled(false); // 设置Y左轴不显示

        YAxis rightAxis = lineChat.getAxisRight();
        rightAxis.setEnabled(false);

        // 设置最小缩放到1:1
        lineChat.setScaleMinima(1f,1f);
    }

    /**
     * Reads the data field, so it may only run after a successful detail reply; initData
     * guarantees that. Inside onResponse the local data is the point list and hides the field. For
     * a null or empty list only the no-data text changes.
     */
    private void getChartData() {
        chartDataCall = ApiClient.getApiAdapter().getFreeline(data.getOrderno(), data.getExchangeId());
        chartDataCall.enqueue(new Callback<ResultDO<List<LiveLineData>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<LiveLineData>>> call, Response<ResultDO<List<LiveLineData>>> response) {
                ResultDO<List<LiveLineData>> body = response.body();
                if(body != null && body.getCode() == 200){
                    List<LiveLineData> data = body.getData();
                    if(data != null && data.size() > 0){
                        setData(data);
                    }else {
                        lineChat.setNoDataText("暂无数据");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<LiveLineData>>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds one x label and one entry per point, using the same index i for both, so label i
     * dates entry i.
     */
    private void setData(List<LiveLineData> mData) {
        if(mData != null && mData.size() > 0){
            int[] circleColor = new int[7];
            // The data set cycles through this seven-color array by entry index. Points 6, 13, 20
            // and so on take the last color, and all others take white.
            for (int i = 0; i < 6; i++) {
                circleColor[i] = Color.WHITE;
            }
            circleColor[6] = Color.rgb(244,117,117);
            ArrayList<String> xVals = new ArrayList<>();

            for (int i = 0; i < mData.size(); i++) {
                xVals.add(DateUtils.switchDataMMDD(mData.get(i).getTime()));
            }

            ArrayList<Entry> yVals = new ArrayList<>();

            for (int i = 0; i < mData.size(); i++) {
                // Rounds to two decimals half-up after parsing. For example, "12.345" parses to
                // about 12.3450003 and becomes 12.35. A null or non-numeric profitMoney throws
                // here, so none of the chart is updated.
                String profitMoney = mData.get(i).getProfitMoney();
                float money = Float.parseFloat(profitMoney);
                BigDecimal bd = new BigDecimal(money);
                money = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // The second argument is the x index, which is the position of this point's label
                // in xVals.
                yVals.add(new Entry(money,i));
            }

            LineDataSet dataSet = new LineDataSet(yVals, "DataSet Line");
            dataSet.setDrawCubic(false);
            dataSet.setCubicIntensity(0.2f);
            dataSet.setDrawFilled(false);
            dataSet.setDrawCircles(true);
            dataSet.setDrawCircleHole(false);
            // With highlighting off, taps select no point, which matches the empty listener
            // methods below.
            dataSet.setHighlightEnabled(false);

            dataSet.setCircleColors(circleColor);
            dataSet.setLineWidth(3f);
            dataSet.setCircleSize(0f);

            dataSet.setHighLightColor(Color.rgb(244, 117, 117));
            dataSet.setColor(Color.rgb(255, 5, 5));

            // setData replaces whatever the chart showed before, and invalidate redraws it.
            LineData data = new LineData(xVals,dataSet);

            lineChat.setData(data);
            lineChat.invalidate();
        }
    }

    /**
     * Returns a new array of length i with every element null. A negative i throws
     * NegativeArraySizeException.
     */
    public String[] getMinutesCount(int i) {
        return new String[i];
    }

    /**
     * Runs on every successful poll, so all texts are rewritten every 3 seconds and the close
     * listener is replaced each time.
     */
    private void initViews(KeepGoodBean data) {
        String keepTips = getResources().getString(R.string.keep_tips);
        keepTipTv.setText(String.format(keepTips,DeviceUtils.getAppName(this)));
        if(data != null){
            // Only bsflag 1 gets the first label; every other value, 0 included, gets the second.
            if(data.getBsflag() == 1){
                bsflagTv.setText("订货");
            }else {
                bsflagTv.setText("融货");
            }
            profitAndLossTv.setText(data.getProfitMoney());
            productNameTv.setText(data.getStkname());
            productCountTv.setText(data.getOrderqty());
            // "N".equals is null-safe. The coupon text shows whenever neither flag is exactly "N",
            // for example "Y" with null. If either flag is "N", the base amount shows instead.
            if(!"N".equals(data.getTyqflag()) && !"N".equals(data.getTicketflag())){
                productPriceTv.setText("使用优惠券");
            }else {
                productPriceTv.setText(data.getBaseamt());
            }

            // 更新曲线时间
            lineTimeTv.setText("盈亏曲线更新于00-00");
            // The placeholder text set above is hidden straight away, so it never appears.
            lineTimeTv.setVisibility(View.GONE);
            // 实时盈利
            liveProfitTv.setText(data.getProfitamt());
            // Values are shown exactly as returned, with unit text added; no number formatting is
            // done here.
            liveDataTv.setText("现价"+data.getCurrentPrice()+"元  盈利"+data.getProfitMoney()+"元");
            openPriceTv.setText(data.getOrderprice()+"元");
            breakevenPriceTv.setText(data.getProtectPrice()+"元");
            serviceChargeTv.setText(data.getServiceamt()+"元（平仓时收取）");

            // 止盈
            stopProfitPercentTv.setText("止盈"+data.getProfitPercent()+"%");
            stopProfitPriceTv.setText("止盈价"+data.getProfitPrice()+"元");
            stopProfitTipTv.setText("无论行情如何变化\n您最多盈利"+data.getProfitpoints()+"元");

            // 止损
            stopLossPercentTv.setText("止损"+data.getLossPercent()+"%");
            stopLossPriceTv.setText("止损价"+data.getLossPrice()+"元");
            stopLossTipTv.setText("无论行情如何变化\n您最多亏损"+data.getLosspoints()+"元");

            // Captures this call's data parameter, so a tap closes the order from the most recent
            // successful poll.
            closeOutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    String exchangeId = data.getExchangeId();
                    // With an empty exchangeId a tap does nothing. Only "GLMETAL" and "GL" select
                    // an account bean, and without one (not logged in there) a tap does nothing too.
                    if(!TextUtils.isEmpty(exchangeId)){
                        GuoLiUserBean loginResp = null;
                        if(exchangeId.equals("GLMETAL")){
                            loginResp = BaseApp.getInstance().getGlMetalUserBean();
                        }else if(exchangeId.equals("GL")){
                            loginResp = BaseApp.getInstance().getGuoLiUserBean();
                        }
                        if(loginResp == null){
                            return;
                        }
                        // For GL and GLMETAL this is the same account that initData sends when
                        // polling.
                        Call<ResultDO<KeepGoodBean>> call = ApiClient.getApiAdapter().close(loginResp.getAccount(), data.getOrderno(), exchangeId);
                        call.enqueue(new Callback<ResultDO<KeepGoodBean>>() {
                            @Override
                            public void onResponse(Call<ResultDO<KeepGoodBean>> call, Response<ResultDO<KeepGoodBean>> response) {
                                ResultDO<KeepGoodBean> body = response.body();
                                // On success the refresh event lets subscribers reload their
                                // position lists before the screen finishes. Otherwise the HTTP
                                // status message is shown if it is non-empty, and nothing is shown
                                // if it is empty.
                                if(body != null && body.getCode() == 200){
                                    KeepGoodBean data = body.getData();
                                    Toast toast = Toast.makeText(mContext, "平仓成功", Toast.LENGTH_SHORT);
                                    // For any non-null toast this condition is false, so each
                                    // toast in this listener is shown through VdsAgent.showToast.
                                    if(!(toast instanceof Toast)){
                                        toast.show();
                                    }else {
                                        VdsAgent.showToast(toast);
                                    }
                                    EventBus.getDefault().post(new RefreshEvent<>(RefreshEvent.Event.HOLD_A_POSITION_REFRESH,""));
                                    finish();
                                }else if(!TextUtils.isEmpty(response.message())){
                                    Toast toast = Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT);
                                    if(!(toast instanceof Toast)){
                                        toast.show();
                                    }else {
                                        VdsAgent.showToast(toast);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultDO<KeepGoodBean>> call, Throwable t) {
                                // With an error message the user sees two toasts, that message and
                                // then the retry prompt. Without one, only the prompt shows.
                                if(!TextUtils.isEmpty(t.getMessage())){
                                    Toast toast = Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT);
                                    if(!(toast instanceof Toast)){
                                        toast.show();
                                    }else {
                                        VdsAgent.showToast(toast);
                                    }
                                }
                                Toast toast = Toast.makeText(mContext, "请稍后重试", Toast.LENGTH_SHORT);
                                if(!(toast instanceof Toast)){
                                    toast.show();
                                }else {
                                    VdsAgent.showToast(toast);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by OnChartValueSelectedListener. Both bodies are empty.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
