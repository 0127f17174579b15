/*
 * Shows a candlestick chart of the items returned by the API's getMonth call for the symbol given
 * in the fragment arguments, with a smoothed line of each item's avg5 value drawn over the
 * candles. onActivityCreated reads the symbol, sets up the chart once in initChart, and then
 * starts the asynchronous request in getData. The response callback fills the shared entries and
 * xVals lists, which generateCandleData then reads. It builds one CombinedData holding the candle
 * data and the line data and hands it to the chart along with its marker views. Tapping a candle
 * only logs its prices and its change.
 */
package com.valrerel.metal.fragment;

import android.graphics.Paint;
import android.os.Bundle;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.Data;
import com.valrerel.metal.entity.KLineResult;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.chat.MyBottomMarkerView;
import com.valrerel.metal.widgets.chat.MyCombinedChart;
import com.valrerel.metal.widgets.chat.MyLeftMarkerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LineMonthFragment extends BaseFragment {
    /**
     * Read from the "symbol" argument in onActivityCreated and passed to getMonth, so the
     * arguments must hold it before the fragment's activity is created.
     */
    private String symbol;
    @Bind(R.id.combinedchart)
    MyCombinedChart mChart;
    private int colorHomeBg;
    private int colorLine;
    private int colorMa5;
    private int colorText;
    /**
     * One label per returned item, in item order, with a blank label for a null item. The response
     * callback replaces it with a new list, and generateCandleData reads it.
     */
    private ArrayList<String> xVals;

    /**
     * Filled by getData's callback, which clears it first, and read by generateCandleData.
     */
    List<CandleEntry> entries = new ArrayList<>();
    private CandleData candleData;
    private LineData lineData;
    private CombinedData combinedData;
    /**
     * Size of the returned value list, null items included, so it equals the number of labels.
     * generateMultiLineData reads it, so it must be set before that call.
     */
    private int itemCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_day, null);
        // Binding here fills mChart, which initChart uses later in onActivityCreated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the fragment was created without arguments.
        symbol = getArguments().getString("symbol");
        // initChart runs before getData, so the chart's settings, listener and loading text are in
        // place before the asynchronous response can set data.
        initChart();
        getData();

    }

    private void initChart() {
        colorHomeBg = getResources().getColor(R.color.home_page_bg);
        colorLine = getResources().getColor(R.color.button_material_light);
        colorText = getResources().getColor(R.color.text_grey_light);
        colorMa5 = getResources().getColor(R.color.ma5);

        mChart.setDrawBorders(true);
        mChart.setBorderWidth(1);
        mChart.setBorderColor(getResources().getColor(R.color.button_material_light));

        mChart.setScaleEnabled(true);
        mChart.setHardwareAccelerationEnabled(true);
        mChart.setMinOffset(0f);
        mChart.setExtraOffsets(0, 0, 0, 0);
        mChart.setDescription("");

        mChart.setDrawGridBackground(true);
        mChart.setBackgroundColor(colorHomeBg);
        mChart.setGridBackgroundColor(colorHomeBg);
        // Only Y scaling is turned off, so zooming stretches the X axis alone, while auto min-max
        // refits the Y range to the candles in view.
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setDrawValueAboveBar(false);
        mChart.setNoDataText("加载中...");
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setMaxVisibleValueCount(60);
        // Candles are drawn first, so the line lies on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextColor(colorText);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(colorLine);
        xAxis.setSpaceBetweenLabels(4);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setShowOnlyMinMax(false);
        leftAxis.setGridColor(colorLine);
        leftAxis.setDrawZeroLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(colorText);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(4, false);
        leftAxis.setSpaceTop(10);

        // The right axis is hidden; every data set built below depends on the left axis.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.setDragDecelerationEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.2f);

        // Animates both axes over 2000 ms.
        mChart.animateXY(2000, 2000);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The line set has highlighting turned off, so selections are expected to come
                // from the candle set, which is what makes this cast hold.
                CandleEntry entry = (CandleEntry) e;

                // Change as a fraction of the open price: with open 100 and close 103 this gives
                // 0.03, which the percent format shows as 3%.
                float changePercentage = (entry.getClose() - entry.getOpen()) / entry.getOpen();
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMaximumFractionDigits(2);
                // Going through String.valueOf gives the double the float's short decimal form,
                // 0.03, instead of the 0.029999999329447746 that plain widening would produce.
                String percentage = nf.format(Double.valueOf(String.valueOf(changePercentage)));
                Log.d("qqq", "最高" + entry.getHigh() + " 最低" + entry.getLow() + " 开盘" + entry.getOpen() + " 收盘" + entry.getClose() + " 涨跌幅" + percentage);

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    private void getData() {
        Call<ResultDO<KLineResult>> call = ApiClient.getApiAdapter().getMonth(symbol);
        call.enqueue(new Callback<ResultDO<KLineResult>>() {
            @Override
            public void onResponse(Call<ResultDO<KLineResult>> call, Response<ResultDO<KLineResult>> response) {
                // isFinish comes from BaseFragment; when it is set, the response is dropped
                // without touching the chart.
                if (isFinish) {
                    return;
                }
                ResultDO<KLineResult> resultDO = response.body();
                // A missing body or any non-zero code leaves the chart as it was, still showing
                // its no-data text.
                if (resultDO == null || resultDO.getCode() != 0) {
                    return;
                }

                xVals = new ArrayList<>();
                ArrayList<Entry> ma5 = new ArrayList<>();

                if (resultDO.getData() == null) {
                    return;
                }

                // Cleared so that entries holds only the candles from this response.
                entries.clear();
                itemCount = resultDO.getData().getValues().size();

                for (int i = 0; i < itemCount; i++) {
                    Data stock = resultDO.getData().getValues().get(i);
                    // A skipped item adds no candle and no line point, only a blank label. Later
                    // items keep their list position as the x index, and their labels.
                    if (stock == null) {
                        Log.e("xxx", "第" + i + "StockBean==null");
                        xVals.add("");
                        continue;
                    }
                    // The item's list position is the x index for both the candle and its avg5
                    // point. CandleEntry takes high, low, open and close in that order, and Entry
                    // takes the value before the index.
                    CandleEntry tempEntry = new CandleEntry(i, stock.getHigh(), stock.getLow(), stock.getOpen(), stock.getClose());
                    entries.add(tempEntry);
                    xVals.add(stock.getTime());
                    ma5.add(new Entry(stock.getAvg5(), i));
                }

                // Built on xVals, the same label list that the candle data is built on.
                combinedData = new CombinedData(xVals);
                candleData = generateCandleData();
                combinedData.setData(candleData);

                // multi lines chart
                lineData = generateMultiLineData(generateLineDataSet(ma5, colorMa5, "月K"));
                // The line data is created after the loop, because generateMultiLineData reads
                // itemCount.
                combinedData.setData(lineData);

                mChart.setData(combinedData);
                // The marker views are given the same combinedData that the chart now holds.
                setMarkerViewButtom(combinedData, mChart);
                // Redraws the chart with the new data.
                mChart.invalidate();
            }

            // On a failure the chart says so instead of staying on its loading text.
            @Override
            public void onFailure(Call<ResultDO<KLineResult>> call, Throwable throwable) {
                // When isFinish is set, the failure is ignored as well.
                if (!isFinish) {
                    mChart.setNoDataText("加载失败");
                    mChart.invalidate();
                }
            }
        });
    }


    /**
     * Reads the entries and xVals fields, so it must run after the response loop has filled them.
     */
    private CandleData generateCandleData() {
        CandleDataSet set = new CandleDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setShadowWidth(0.7f);
        // Falling candles (close below open) are green and rising ones red. A candle whose close
        // equals its open uses the neutral color, also red. Bodies are filled, and the wicks take
        // the body color.
        set.setDecreasingColor(getResources().getColor(R.color.color_std_green));
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(getResources().getColor(R.color.red));
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setNeutralColor(getResources().getColor(R.color.red));
        set.setShadowColorSameAsCandle(true);
        set.setHighlightLineWidth(0.5f);
        set.setHighLightColor(getResources().getColor(R.color.blue));
        set.setDrawValues(false);

        CandleData d = new CandleData(xVals);
        d.addDataSet(set);
        return d;
    }


    /**
     * Builds one line set for the given points: a cubic-smoothed line of width 1 with no circles,
     * no value labels and no highlighting, plotted against the left axis.
     */
    private LineDataSet generateLineDataSet(List<Entry> list, int color, String title) {
        LineDataSet set = new LineDataSet(list, title);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCubic(true);
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        return set;
    }

    /**
     * Collects the given sets into a single LineData with its own label list.
     */
    private LineData generateMultiLineData(LineDataSet... dataSets) {
        List<ILineDataSet> sets = new ArrayList<>();

        for (int i = 0; i < dataSets.length; i++) {
            sets.add(dataSets[i]);
        }

        List<String> times = new ArrayList<>();
        // Makes one label per item, counting up from 1990: with itemCount 3 the labels are 1990,
        // 1991 and 1992, so the label count matches the x indexes.
        for (int i = 0; i < itemCount; i++) {
            times.add((1990 + i) + "");
        }

        LineData d = new LineData(times, sets);
        return d;
    }

    private void setMarkerViewButtom(CombinedData data, MyCombinedChart mLineChart) {
        // Both markers inflate the same markerview layout. MyCombinedChart.setMarker receives them
        // together with the chart data, with its third argument left null.
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(getContext(), R.layout.markerview);
        MyBottomMarkerView markerView = new MyBottomMarkerView(getContext(), R.layout.markerview);
        mLineChart.setMarker(leftMarkerView, markerView, null, data);
    }

}
