/*
 * Shows candlestick price bars for one product and one interval in a combined chart, with
 * moving-average lines over the last 5, 10 and 20 closes on top. newInstance stores the product
 * and interval as arguments. onActivityCreated reads them, resets the stored fetch time and styles
 * the chart. getData runs only through refresh; it asks the server at most once per five minutes
 * for each symbol and interval, using a time kept in shared preferences. Its callback rebuilds the
 * labels, candles and average lines, gives them to the chart and queues a redraw on the handler,
 * and onPause cancels the request in flight.
 */
package com.valrerel.metal.fragment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.Chat;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.utils.DateUtils;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.valrerel.metal.widgets.chat.MyBottomMarkerView;
import com.valrerel.metal.widgets.chat.MyCombinedChart;
import com.valrerel.metal.widgets.chat.MyLeftMarkerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 移动平均线页面
 */
public class MinutesFragment extends BaseFragment {
    /**
     * Set by the generated view binder when onCreateView binds the layout, and set to null again
     * on unbind.
     */
    @Bind(R.id.combinedchart)
    MyCombinedChart mChart;
    /**
     * Interval code read from the arguments; getData picks the request from it, with 24 selecting
     * daily bars, and it is also part of the shared-preferences key for the fetch time.
     */
    private int mintesType;

    private CombinedData combinedData;

    private ProductsBean productsBean;
    private String symbol;

    private int colorHomeBg;
    private int colorText;
    private int colorLine;
    private int colorMa5;
    private int colorMa10;
    private int colorMa20;

    private CandleData candleData;
    /**
     * Count of items in the last reply, null items included, so it decides which average lines are
     * drawn even when some items were skipped.
     */
    private int itemCount;
    /**
     * Rebuilt from scratch on each successful reply; generateCandleData reads these labels and the
     * entries below, so both must be filled before it is called.
     */
    private ArrayList<String> xVals;
    List<CandleEntry> entries = new ArrayList<>();

    /**
     * Kept so onPause can cancel the request that is still in flight.
     */
    private Call<ResultDO<List<Chat>>> call;

    /**
     * Built without a looper argument, so messages run on the thread that creates the fragment;
     * getData sends it message 0 to redraw 100 ms after new data is set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A delayed message can still arrive after the binder has unbound the view and cleared
            // mChart.
            if (mChart != null) {
                mChart.setAutoScaleMinMaxEnabled(true);
                mChart.notifyDataSetChanged();    // let the chart know it's data has changed
                mChart.invalidate();
            }
        }
    };

    /**
     * onActivityCreated reads these values back under the same two keys, "mintes" and
     * "productsBean".
     */
    public static MinutesFragment newInstance(ProductsBean productsBean, int mintes) {
        MinutesFragment fragment = new MinutesFragment();
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putInt("mintes", mintes);
        argumentsBundle.putSerializable("productsBean", productsBean);
        fragment.setArguments(argumentsBundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so that mChart is set before onActivityCreated
        // styles it.
        rootView = inflater.inflate(R.layout.fragment_line_day, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        productsBean = (ProductsBean) getArguments().getSerializable("productsBean");
        mintesType = getArguments().getInt("mintes");
        symbol = productsBean.getQtecode();
        // Storing 0 makes the next getData fetch at once for this symbol and interval, whatever
        // was fetched earlier.
        SharedPreferencesUtil.getInstance().putValue(symbol + mintesType + "Minutes_lineTime_D", 0L);

        // Has to run after the view is bound, because initChart styles mChart, and before any
        // refresh draws data into it.
        initChart();
    }

    private void initChart() {

        colorHomeBg = mContext.getResources().getColor(R.color.home_page_bg);
        colorLine = mContext.getResources().getColor(R.color.button_material_light);
        colorText = mContext.getResources().getColor(R.color.text_grey_light);
        colorMa5 = mContext.getResources().getColor(R.color.ma5);
        colorMa10 = mContext.getResources().getColor(R.color.ma10);
        colorMa20 = mContext.getResources().getColor(R.color.ma20);

        mChart.setDrawBorders(true);
        mChart.setBorderWidth(1);
        mChart.setBorderColor(mContext.getResources().getColor(R.color.button_material_light));
        mChart.setScaleEnabled(true);
        mChart.setHardwareAccelerationEnabled(true);
        mChart.setMinOffset(0f);
        mChart.setExtraOffsets(0f, 0f, 0f, 0f);
        mChart.setDescription("");
        mChart.setDrawGridBackground(true);
        mChart.setBackgroundColor(colorHomeBg);
        mChart.setGridBackgroundColor(colorHomeBg);
        mChart.setScaleYEnabled(false);//Y轴缩放
        mChart.setPinchZoom(true);
        mChart.setDrawValueAboveBar(false);//数值是否显示在上方

        mChart.setNoDataText("加载中...");
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragEnabled(true);//设置是否可以拖拽
        mChart.setMaxVisibleValueCount(120);

        // Candles are drawn first, so the average lines lie on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE});

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10, 10, 0);
        xAxis.setTextColor(colorText);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(colorLine);
        xAxis.setSpaceBetweenLabels(4);
        xAxis.setAvoidFirstLastClipping(true);//避免数值被削减

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);//是否显示轴文字
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setShowOnlyMinMax(false);//只显示最大最小值
        leftAxis.setGridColor(colorLine);
        leftAxis.setDrawZeroLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//轴虚线的样子
        leftAxis.setTextColor(colorText);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//Y轴文字显示在内侧还是外侧
        leftAxis.setLabelCount(5, false);//轴上面显示的数字个数
        leftAxis.setSpaceTop(10f);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is shown, and the candle set and every average line depend on it.
        rightAxis.setEnabled(false);
        mChart.setDragDecelerationEnabled(true);
        /**拖拽减速的摩擦系数*/
        mChart.setDragDecelerationFrictionCoef(0.2f);
    }

    /**
     * Fetches only if the stored time for this symbol and interval is at least 300000 ms old: a
     * time stored 200000 ms ago skips the request, while one stored 300000 ms ago fetches.
     */
    private void getData() {
        long callLineTime = SharedPreferencesUtil.getInstance().getLong(symbol + mintesType + "Minutes_lineTime_D", 0L);
        if (System.currentTimeMillis() - callLineTime >= 5 * 60 * 1000) {
            call = ApiClient.getApiAdapter().get5MinKData(symbol);
            // An interval code outside these cases keeps the five-minute request assigned just
            // above.
            switch (mintesType) {
                case 1:
                    call = ApiClient.getApiAdapter().get5MinKData(symbol);
                    break;
                case 5:
                    call = ApiClient.getApiAdapter().get5MinKData(symbol);
                    break;
                case 15:
                    call = ApiClient.getApiAdapter().get15MinKData(symbol);
                    break;
                case 24:
                    call = ApiClient.getApiAdapter().getDayKData(symbol);
                    break;
                case 30:
                    call = ApiClient.getApiAdapter().get30MinKData(symbol);
                    break;
                case 60:
                    call = ApiClient.getApiAdapter().getHourKData(symbol);
                    break;
            }

            call.enqueue(new Callback<ResultDO<List<Chat>>>() {
                @Override
                public void onResponse(Call<ResultDO<List<Chat>>> call, Response<ResultDO<List<Chat>>> response) {
                    // isFinish comes from BaseFragment; while it is true, the reply is dropped
                    // without touching the chart or the stored time.
                    if (!isFinish) {
                        // The time is stored before the body is checked, so a reply with another
                        // code also holds off the next fetch for five minutes. onFailure stores
                        // nothing, so a failed request is tried again on the next refresh.
                        SharedPreferencesUtil.getInstance().putValue(symbol + mintesType + "Minutes_lineTime_D", System.currentTimeMillis());
                        ResultDO<List<Chat>> resultDO = response.body();
                        if (resultDO != null && resultDO.getCode() == 200) {
                            // The labels and the three average lists start empty on each reply, so
                            // nothing from an earlier fetch remains in them.
                            xVals = new ArrayList<>();
                            ArrayList<Entry> ma5Entries = new ArrayList<>();
                            ArrayList<Entry> ma10Entries = new ArrayList<>();
                            ArrayList<Entry> ma20Entries = new ArrayList<>();

                            if (resultDO.getData() != null) {
                                List<Chat> chatList;
                                entries = new ArrayList<>();
                                CandleEntry entry;
                                chatList = resultDO.getData();
                                itemCount = chatList.size();
                                // The list index is the x position, so a null item is skipped
                                // without shifting the candles after it; it keeps a blank label,
                                // so the labels do not shift either.
                                for (int index = 0; index < itemCount; index++) {
                                    Chat stock = chatList.get(index);
                                    if (stock == null) {
                                        Log.e("xxx", "第" + index + "StockBean==null");
                                        xVals.add("");
                                    } else {
                                        entry = new CandleEntry(index,
                                                stock.getHigh(),
                                                stock.getLow(),
                                                stock.getOpen(),
                                                stock.getClose());
                                        entries.add(entry);
                                        // Times with a dash and times without one go through
                                        // different DateUtils formatters.
                                        if (stock.getTime().contains("-")) {
                                            xVals.add(DateUtils.switchDataYYYYMMDD(stock.getTime()));
                                        } else {
                                            xVals.add(DateUtils.switchDataMMDD(stock.getTime()));
                                        }

                                        // Each average needs a full window of earlier items, so
                                        // MA5 starts at index 4, MA10 at 9 and MA20 at 19. sum is
                                        // zeroed first because getSum adds onto it. With closes
                                        // 10, 11, 12, 13 and 14 at indices 0 to 4, getSum returns
                                        // 60 and the MA5 point at index 4 is 12. Its count is
                                        // never zero here, since the item at index is non-null and
                                        // lies inside the window.
                                        if (index >= 4) {
                                            sum = 0;
                                            ma5Entries.add(new Entry(getSum(index - 4, index, chatList) / 5, index));
                                        }
                                        if (index >= 9) {
                                            sum = 0;
                                            ma10Entries.add(new Entry(getSum(index - 9, index, chatList) / 10, index));
                                        }
                                        if (index >= 19) {
                                            sum = 0;
                                            ma20Entries.add(new Entry(getSum(index - 19, index, chatList) / 20, index));
                                        }
                                    }
                                }
                                // Four blank labels after the last item leave empty room at the
                                // right edge; for example, 30 items give 34 labels.
                                xVals.add("");
                                xVals.add("");
                                xVals.add("");
                                xVals.add("");

                                // The same label list backs the combined, candle and line data, so
                                // all three share the same x positions.
                                combinedData = new CombinedData(xVals);
                                candleData = generateCandleData();

                                ArrayList<ILineDataSet> sets = new ArrayList<>();
                                // The lines follow itemCount: 20 or more items give MA5, MA10 and
                                // MA20; 10 to 19 give MA5 and MA10; 5 to 9 give MA5; fewer than 5
                                // leave the line set empty.
                                if (itemCount >= 20) {
                                    sets.add(setMaLine(5, xVals, ma5Entries));
                                    sets.add(setMaLine(10, xVals, ma10Entries));
                                    sets.add(setMaLine(20, xVals, ma20Entries));
                                } else if (itemCount >= 10 && itemCount < 20) {
                                    sets.add(setMaLine(5, xVals, ma5Entries));
                                    sets.add(setMaLine(10, xVals, ma10Entries));
                                } else if (itemCount >= 5 && itemCount < 10) {
                                    sets.add(setMaLine(5, xVals, ma5Entries));
                                }
                                LineData lineData = new LineData(xVals, sets);

                                combinedData.setData(candleData);
                                combinedData.setData(lineData);
                                mChart.setData(combinedData);
                                // Passes two marker views and the new data to MyCombinedChart's
                                // own setMarker.
                                setMarkerViewButtom(combinedData, mChart);
                                mChart.notifyDataSetChanged();
                                mChart.invalidate();
                                // Scrolls the view to the x value equal to the last candle entry's
                                // position in the entries list.
                                mChart.moveViewToX(entries.size() - 1);

                                ViewPortHandler viewPortHandlerCombin = mChart.getViewPortHandler();
                                // Horizontal zoom is capped at culcMaxscale of the label count, so
                                // 34 labels give about 1.34. postScale then stretches the touch
                                // matrix threefold along x only.
                                viewPortHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
                                Matrix matrixCombin = viewPortHandlerCombin.getMatrixTouch();
                                matrixCombin.postScale(3f, 1f);
                                mChart.animateX(2000);

                                // Removing a pending message 0 first leaves only one redraw queued
                                // when replies arrive close together; it runs 100 ms later and
                                // turns auto-scaling on before redrawing.
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0, 100);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<List<Chat>>> call, Throwable t) {

                }
            });
        }

    }

    @NonNull
    private LineDataSet setMaLine(int ma, ArrayList<String> xVals, ArrayList<Entry> maEntries) {
        LineDataSet maLineDataSet = new LineDataSet(maEntries, "MA" + ma);
        if (ma == 5) {
            maLineDataSet.setHighlightEnabled(false);
            maLineDataSet.setDrawHorizontalHighlightIndicator(false);
            maLineDataSet.setHighLightColor(Color.WHITE);
        } else {
            maLineDataSet.setHighlightEnabled(false);
        }

        maLineDataSet.setDrawValues(false);
        if (ma == 5) {
            maLineDataSet.setColor(colorMa5);
        } else if (ma == 10) {
            maLineDataSet.setColor(colorMa10);
        } else {
            maLineDataSet.setColor(colorMa20);
        }
        maLineDataSet.setLineWidth(1f);
        maLineDataSet.setDrawCircles(false);
        maLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return maLineDataSet;
    }

    /**
     * Running total shared with getSum, which adds onto it instead of starting from 0; each caller
     * must zero it first, or earlier windows would be counted again.
     */
    float sum = 0;

    /**
     * Adds closing prices from start to stop inclusive onto sum and returns it, e.g. start 0 and
     * stop 4 covers five items. A null item is left out and the others stand for the whole span,
     * so the callers' average is that of the items there.
     */
    private float getSum(int start, int stop, List<Chat> stockList) {
        int count = 0;
        for (int i = start; i <= stop; i++) {
            if (stockList.get(i) != null) {
                sum += stockList.get(i).getClose();
                count++;
            }
        }
        // With closes 10, null, 12, 13 and 14, the total 49 becomes 49 * 5 / 4 = 61.25, and the
        // MA5 caller's division by 5 gives 12.25.
        return sum * (stop - start + 1) / count;
    }

    /**
     * 计算放大倍数
     *
     * @param xSize X坐标数值个数
     */
    private float culcMaxscale(float xSize) {
        // xSize is a float, so the division keeps its fraction: 127 labels give a maximum scale of
        // 5, and 254 give 10.
        return xSize / 127 * 5;
    }

    /**
     * Wraps the current entries in one candle set on the left axis over the current xVals; it must
     * run after the reply has rebuilt both. Falling candles are green, rising and unchanged ones
     * red, and shadows take the candle colour.
     */
    private CandleData generateCandleData() {
        CandleDataSet set = new CandleDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setShadowWidth(0.7f);
        set.setDecreasingColor(mContext.getResources().getColor(R.color.color_std_green));
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(mContext.getResources().getColor(R.color.red));
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setNeutralColor(mContext.getResources().getColor(R.color.red));
        set.setShadowColorSameAsCandle(true);
        set.setHighlightLineWidth(0.5f);
        set.setHighLightColor(mContext.getResources().getColor(R.color.blue));
        set.setDrawValues(false); //表示图形线上是否写数值
        CandleData d = new CandleData(xVals);
        d.addDataSet(set);
        return d;
    }

    /**
     * 刷新
     */
    public void refresh(String symbol) {
        // A new symbol has its stored time reset to 0, so it is fetched at once, while the same
        // symbol keeps the five-minute limit. symbol must be non-null, and onActivityCreated must
        // already have set mintesType and styled the chart.
        if (!symbol.equals(this.symbol)) {
            SharedPreferencesUtil.getInstance().putValue(symbol + mintesType + "Minutes_lineTime_D", 0L);
        }
        this.symbol = symbol;
        getData();
    }

    private void setMarkerViewButtom(CombinedData combinedData, MyCombinedChart mChart) {
        final MyLeftMarkerView topMarkerViewLine = new MyLeftMarkerView(getContext(), R.layout.markerview);
        final MyBottomMarkerView buttonMarkerViewLine = new MyBottomMarkerView(getContext(), R.layout.markerview);

        // The third argument is passed as null.
        mChart.setMarker(topMarkerViewLine, buttonMarkerViewLine, null, combinedData);
    }

    @Override
    public void onPause() {
        super.onPause();
        // call stays null until the first fetch, and cancelling a Retrofit call reports through
        // onFailure, which does nothing here.
        if (call != null) {
            call.cancel();
        }
    }
}
