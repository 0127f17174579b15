/*
 * Shows a daily candlestick chart, with a smoothed five-period average line, for the symbol passed
 * in the fragment arguments. onCreateView inflates the layout and binds the chart;
 * onActivityCreated then reads the symbol, styles the chart in initChart and starts an
 * asynchronous request in getData. When a good response arrives, the callback fills the shared
 * fields entries, xVals and itemCount. It then builds candle and line data from them, hands the
 * combined result to the chart, attaches markers and zooms in on the newest candle. The generate
 * methods read those shared fields, so they only make sense after the callback's loop has filled
 * them.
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
import com.github.mikephil.charting.utils.ViewPortHandler;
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

public class LineDayFragment extends BaseFragment {

    /**
     * Package-private rather than private because the generated binder assigns it directly.
     */
    @Bind(R.id.combinedchart)
    MyCombinedChart mChart;

    private String symbol;
    /**
     * Candle entries from the latest response, one per non-null item; generateCandleData reads
     * this field rather than taking a parameter.
     */
    List<CandleEntry> entries = new ArrayList<>();
    private CombinedData combinedData;
    private CandleData candleData;
    private LineData lineData;
    private int colorHomeBg;
    private int colorLine;
    private int colorText;
    private int colorMa5;

    /**
     * Size of the latest response list, null items included; generateMultiLineData uses it to size
     * its own labels.
     */
    private int itemCount;
    /**
     * One label per response item, blank for null items, shared by the combined data and the
     * candle data.
     */
    private ArrayList<String> xVals;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_day, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle; without one getArguments()
        // returns null and this line throws.
        symbol = getArguments().getString("symbol");
        // Styling runs before the request, so the loading text and listener are in place while the
        // call is in flight.
        initChart();
        getData();
    }

    private void initChart() {
        colorHomeBg = getResources().getColor(R.color.home_page_bg);
        colorLine = getResources().getColor(R.color.button_material_light);
        colorText = getResources().getColor(R.color.text_grey_light);
        colorMa5 = getResources().getColor(R.color.ma5);
        mChart.setDrawBorders(true);
        mChart.setBorderWidth(1f);
        mChart.setBorderColor(getResources().getColor(R.color.button_material_light));
        mChart.setScaleEnabled(true);
        mChart.setHardwareAccelerationEnabled(true);
        mChart.setMinOffset(0.0f);
        mChart.setExtraOffsets(0.f, 0.f, 0.f, 0.f); // 左上右下的偏移量
        mChart.setDescription("");
        mChart.setDrawGridBackground(true);
        mChart.setBackgroundColor(colorHomeBg);
        mChart.setGridBackgroundColor(colorHomeBg); // 绘图区背景颜色
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(true);  //若设置为true，则图表在x轴和y轴上的缩放是同时的。
        mChart.setDrawValueAboveBar(false);
        mChart.setNoDataText("加载中...");
        // Refits the Y range to the candles currently visible as the user scrolls.
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setMaxVisibleValueCount(60);
        // Candles are drawn first, so the average line is painted over them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
        });
        XAxis mXAxis = mChart.getXAxis();
        mXAxis.setDrawLabels(true); // 显示X轴坐标刻度
        mXAxis.setDrawGridLines(false); // 不画网格线
        mXAxis.setDrawAxisLine(false); // 不画x轴线
        mXAxis.enableGridDashedLine(10f, 10f, 0f);
        mXAxis.setTextColor(colorText);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGridColor(colorLine);
        mXAxis.setSpaceBetweenLabels(4); //X轴刻度间距
        mXAxis.setAvoidFirstLastClipping(true);

        /**
         * 左侧Y轴
         */
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true); // 显示Y轴坐标刻度
        leftAxis.setDrawGridLines(true); // 画网格线
        leftAxis.setDrawAxisLine(false); // 不画Y轴线
        leftAxis.setShowOnlyMinMax(false);
        leftAxis.setGridColor(colorLine);
        leftAxis.setDrawZeroLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(colorText);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(4, false);
        // Leaves 10 percent headroom above the highest visible value.
        leftAxis.setSpaceTop(10);

        YAxis mRightAxis = mChart.getAxisRight();
        mRightAxis.setEnabled(false);
        mChart.setDragDecelerationEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.2f);

        // Both axes animate in over 2000 ms.
        mChart.animateXY(2000, 2000);
        // 设置选中数据时
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The cast holds because the line set disables highlighting, so selections land
                // only on candle entries.
                CandleEntry data = (CandleEntry) e;
                // Change from open to close as a fraction, e.g. open 10, close 10.5 gives 0.05; an
                // open of 0 yields Infinity or NaN rather than an exception.
                float incrp = (data.getClose() - data.getOpen()) / data.getOpen(); // 涨跌幅度
                NumberFormat percent = NumberFormat.getPercentInstance();
                percent.setMaximumFractionDigits(2); //保留小数位
                // Going through the string keeps the float's short decimal form, e.g. 0.05f
                // becomes 0.05 instead of 0.05000000074505806.
                Double doubleValue = Double.valueOf(String.valueOf(incrp));
                // With at most two fraction digits, 0.012345 formats as 1.23% (the exact form
                // depends on the default locale).
                String incrpText = percent.format(doubleValue);
                // The selection is only logged; nothing on screen changes.
                Log.d("qqq", "最高" + data.getHigh() + " 最低" + data.getLow() + " 开盘" + data.getOpen() + " 收盘" + data.getClose() + " 涨跌幅" + incrpText);

            }

            @Override
            public void onNothingSelected() {
            }
        });

    }

    private void getData() {
        Call<ResultDO<KLineResult>> call = ApiClient.getApiAdapter().getDay(symbol);
        call.enqueue(new Callback<ResultDO<KLineResult>>() {
            @Override
            public void onResponse(Call<ResultDO<KLineResult>> call, Response<ResultDO<KLineResult>> response) {
                // A late response after isFinish is set leaves the chart alone.
                if (isFinish) {
                    return;
                }
                ResultDO<KLineResult> resultDO = response.body();
                // Retrofit returns a null body for unsuccessful responses; in that case, or on a
                // non-zero code, the chart keeps its loading text.
                if (resultDO == null || resultDO.getCode() != 0) {
                    return;
                }
                xVals = new ArrayList<>();
                ArrayList<Entry> ma5Entries = new ArrayList<>(); //ma5 line
                if (resultDO.getData() == null) {
                    return;
                }
                // Cleared so a repeated response replaces the candles instead of appending to
                // them.
                entries.clear();
                // The loop index is the x index for both the candle and the line. A null item is
                // skipped, but its index is not reused: it keeps a blank label, so the labels stay
                // in step with the candles.
                itemCount = resultDO.getData().getValues().size();
                for (int i = 0; i < itemCount; i++) {
                    Data data = resultDO.getData().getValues().get(i);
                    if (data == null) {
                        Log.e("xxx", "第" + i + "StockBean==null");
                        xVals.add("");
                        continue;
                    }
                    // Arguments are x index, high, low, open, close.
                    CandleEntry mCandleEntry = new CandleEntry(i, data.getHigh(), data.getLow(), data.getOpen(), data.getClose());
                    entries.add(mCandleEntry);
                    xVals.add(data.getTime());
                    // Entry takes the value first and the x index second, e.g. item 3 with avg5
                    // 12.4 becomes Entry(12.4, 3).
                    ma5Entries.add(new Entry(data.getAvg5(), i));
                }

                // The combined labels must cover every x index used by the candle and line
                // entries, which xVals does by including blanks.
                combinedData = new CombinedData(xVals);
                /**
                 * K line data
                 */
                candleData = generateCandleData();
                combinedData.setData(candleData);
                /**
                 *  line data
                 */
                lineData = generateMultiLineData(generateLineDataSet(ma5Entries, colorMa5, "日K线"));
                combinedData.setData(lineData);

                mChart.setData(combinedData);
                // Markers receive the same combined data that was just set on the chart.
                setMarkerViewButtom(combinedData, mChart);
                mChart.invalidate();
                // 让图片显示在屏幕的最后面
                mChart.moveViewToX(entries.size() - 1);
                ViewPortHandler viewPortHandlerCombin = mChart.getViewPortHandler();
                // Caps zoom by label count, e.g. 254 labels allow up to 10x.
                viewPortHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
                /**
                 * scale x 轴
                 */
                viewPortHandlerCombin.getMatrixTouch().postScale(3.0f, 1f);
                // Moved again because the zoom changes the visible range, so the view is
                // re-anchored on the last candle.
                mChart.moveViewToX(entries.size() - 1);
            }

            @Override
            public void onFailure(Call<ResultDO<KLineResult>> call, Throwable t) {
                // The chart says so instead of staying on its loading text.
                if (!isFinish) {
                    mChart.setNoDataText("加载失败");
                    mChart.invalidate();
                }
            }
        });
    }

    /**
     * Float division: 127 labels give 5, 60 labels give about 2.36.
     */
    private float culcMaxscale(float count) {
        return count / 127 * 5;
    }

    /**
     * Must run after the response loop, since it wraps the current entries and xVals; falling
     * candles are green, rising and unchanged ones red.
     */
    private CandleData generateCandleData() {
        CandleData candleData = null;
        CandleDataSet set1 = new CandleDataSet(entries, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(0.7f);
        set1.setDecreasingColor(getResources().getColor(R.color.color_std_green));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.red));
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setNeutralColor(getResources().getColor(R.color.red));
        // Wicks take the body's color instead of a separate shadow color.
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(0.5f);
        set1.setHighLightColor(getResources().getColor(R.color.blue));
        set1.setDrawValues(false);
        candleData = new CandleData(xVals);
        candleData.addDataSet(set1);
        return candleData;
    }

    /**
     * circleColor is applied as the line color; circles themselves are turned off.
     */
    private LineDataSet generateLineDataSet(List<Entry> yVals, int circleColor, String label) {
        LineDataSet set1 = new LineDataSet(yVals, label);
        set1.setColor(circleColor);
        set1.setLineWidth(1f);
        // Draws the line as a smoothed curve instead of straight segments.
        set1.setDrawCubic(true);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        // Disabling highlights keeps taps on the candles, which the selection listener relies on.
        set1.setHighlightEnabled(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set1;
    }

    /**
     * Collects the given sets into one LineData with its own numeric labels, e.g. itemCount 3
     * gives 1990, 1991, 1992; these are separate from xVals.
     */
    private LineData generateMultiLineData(LineDataSet... dataSets) {
        List<ILineDataSet> ds = new ArrayList<ILineDataSet>();
        for (int i = 0; i < dataSets.length; i++) {
            ds.add(dataSets[i]);
        }
        List<String> xValues = new ArrayList<>();
        /**
         * X 坐标
         */
        for (int i = 0; i < itemCount; i++) {
            xValues.add((i + 1990) + "");
        }
        LineData d = new LineData(xValues, ds);
        return d;
    }


    /**
     * Both marker views use the same layout; the chart's setMarker gets the left and bottom views,
     * null for the third slot, and the data.
     */
    private void setMarkerViewButtom(CombinedData mData, MyCombinedChart mBarLineChartButtom) {
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(getContext(), R.layout.markerview);
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(getContext(), R.layout.markerview);
        mBarLineChartButtom.setMarker(leftMarkerView, bottomMarkerView, null, mData);
    }
}
