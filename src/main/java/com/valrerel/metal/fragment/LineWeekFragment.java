/*
 * Shows a weekly candlestick chart with a five-period average line for one symbol. onCreateView
 * inflates the layout and binds mChart. onActivityCreated then reads the symbol argument, styles
 * the chart in initChart and calls getData. getData requests the weekly data asynchronously and,
 * on success, fills the shared entries, xVals and itemCount fields, builds candle and line data
 * from them, and zooms and scrolls to the latest week. Selecting a candle logs its high, low,
 * open, close and percent change.
 */
package com.valrerel.metal.fragment;

import android.graphics.Matrix;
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

public class LineWeekFragment extends BaseFragment {


    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so container's layout params are not applied to the root
        // view.
        rootView = inflater.inflate(R.layout.fragment_line_day, null);
        // Binding here fills mChart before onActivityCreated and initChart use it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs an arguments bundle holding the symbol, which getData puts into its request.
        symbol = getArguments().getString("symbol");
        // initChart runs first so the chart is styled and shows its loading text before the
        // request's callback can set data.
        initChart();
        getData();
    }

    @Bind(R.id.combinedchart)
    MyCombinedChart mChart;
    private String symbol;


    private void initChart() {
        // The colours are kept in fields because colorMa5 is read later, when the response builds
        // the average line.
        colorHomeBg = getResources().getColor(R.color.home_page_bg);
        colorLine = getResources().getColor(R.color.button_material_light);
        colorText = getResources().getColor(R.color.text_grey_light);
        colorMa5 = getResources().getColor(R.color.ma5);
        //一些计划配置
        mChart.setDrawBorders(true);
        mChart.setBorderWidth(1f);
        mChart.setBorderColor(getResources().getColor(R.color.button_material_light));
        mChart.setScaleEnabled(true);
        mChart.setHardwareAccelerationEnabled(true);
        mChart.setMinOffset(0);
        mChart.setExtraOffsets(0f, 0, 0f, 0f);
        mChart.setDescription("");
        mChart.setDrawGridBackground(true);
        mChart.setBackgroundColor(colorHomeBg);
        mChart.setGridBackgroundColor(colorHomeBg);
        // Only horizontal zoom is allowed, and auto min/max rescales the Y range to the visible
        // candles as the user scrolls.
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setDrawValueAboveBar(false);
        mChart.setNoDataText("加载中...");
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragEnabled(true);     //设置可滑动
        mChart.setMaxVisibleValueCount(60);
        // Candles are drawn first so the average line is painted on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
        });

        //XY轴
        XAxis xAxis = mChart.getXAxis();
        //显示x轴标签
        xAxis.setDrawLabels(true);
        //x轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextColor(colorText);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(colorLine);
        //设置x轴的文本最少距离
        xAxis.setSpaceBetweenLabels(4);
        xAxis.setAvoidFirstLastClipping(true);

        //左侧Y轴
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
        // Four labels without forcing the count, so the axis may choose round values.
        leftAxis.setLabelCount(4, false);
        leftAxis.setSpaceTop(10f);
        //right Y轴文字隐藏
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.setDragDecelerationEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.2f);
        mChart.animateXY(2000, 2000);
        //点击事件
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The cast takes the selected entry to be a candle, and generateLineDataSet turns
                // highlighting off for the average line.
                CandleEntry candleEntry = (CandleEntry) e;
                // Change is relative to the open: open 10 and close 11 give 0.1, which is
                // formatted below as 10%.
                float percentage = (candleEntry.getClose() - candleEntry.getOpen()) / candleEntry.getOpen();
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                //小数点后几位
                numberFormat.setMaximumFractionDigits(2);
                // Going through String.valueOf keeps the float's short decimal form, so the double
                // carries no extra digits from widening.
                String percent = numberFormat.format(Double.valueOf(String.valueOf(percentage)));
                Log.d("qqq", "最高" + candleEntry.getHigh() + " 最低" + candleEntry.getLow() + " 开盘" + candleEntry.getOpen() + " 收盘" + candleEntry.getClose() + " 涨跌幅" + percent);

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    private CombinedData combinedData;
    private LineData lineData;
    private CandleData candleData;
    /**
     * Shared list: getData refills it, generateCandleData wraps it, and its size picks the scroll
     * target.
     */
    List<CandleEntry> entries = new ArrayList<>();
    private ArrayList<String> xVals;
    /**
     * Set to the response's item count, null items included, and used by generateMultiLineData for
     * its label count.
     */
    private int itemCount;
    private int colorLine;
    private int colorText;
    private int colorHomeBg;
    private int colorMa5;

    //周K线 需要的请求数据方法
    private void getData() {
        Call<ResultDO<KLineResult>> call = ApiClient.getApiAdapter().getWeek(symbol);
        call.enqueue(new Callback<ResultDO<KLineResult>>() {
            @Override
            public void onResponse(Call<ResultDO<KLineResult>> call, Response<ResultDO<KLineResult>> response) {
                // A response that arrives after isFinish is set is dropped without touching the
                // chart.
                if (isFinish) return;
                ResultDO<KLineResult> entity = response.body();
                //加载数据
                if (entity != null) {
                    // Only code 0 builds the chart; any other code, or a null body, leaves it on
                    // its loading text.
                    if (entity.getCode() == 0) {
                        xVals = new ArrayList<>();
                        ArrayList<Entry> ma5Enters = new ArrayList<>();//ma5
                        if (entity.getData() != null) {
                            // Clearing first keeps a repeated request from appending to earlier
                            // candles.
                            entries.clear();
                            itemCount = entity.getData().getValues().size();
                            for (int i = 0; i < itemCount; i++) {
                                Data stockBean = entity.getData().getValues().get(i);
                                // A null item is logged and skipped, with a blank label. The items
                                // after it keep index i as their x position, and their labels.
                                if (stockBean == null) {
                                    Log.e("xxx", "第" + i + "StockBean==null");
                                    xVals.add("");
                                } else {
                                    // Index i gives the candle, its label and its average point
                                    // the same x position; the arguments go high, low, open,
                                    // close.
                                    CandleEntry candleEntry = new CandleEntry(i, stockBean.getHigh(), stockBean.getLow(), stockBean.getOpen(), stockBean.getClose());
                                    entries.add(candleEntry);
                                    xVals.add(stockBean.getTime());
                                    // In this Entry the value comes first and the x index second.
                                    ma5Enters.add(new Entry(stockBean.getAvg5(), i));
                                }
                            }
                            // The candle data and the combined data are both built on the same
                            // xVals labels.
                            combinedData = new CombinedData(xVals);
                            candleData = generateCandleData();
                            combinedData.setData(candleData);
                            // The line data holds only the single MA5 set.
                            lineData = generateMultiLineData(generateLineDataSet(ma5Enters, colorMa5, "周K线"));
                            combinedData.setData(lineData);

                            mChart.setData(combinedData);
                            // Markers are attached after setData, using the same combined data.
                            setMarkerViewButtom(combinedData, mChart);
                            mChart.invalidate();
                            // Scrolls so the last candle is in view; entries.size() counts only
                            // the non-null items.
                            mChart.moveViewToX(entries.size() - 1);

                            ViewPortHandler viewportHandlerCombin = mChart.getViewPortHandler();
                            // The zoom limit grows with the data: 254 labels give 254 / 127 * 5 =
                            // 10.
                            viewportHandlerCombin.setMaximumScaleX(culcMaxscale(xVals.size()));
                            // 默认一开始放大3倍
                            Matrix matrix = viewportHandlerCombin.getMatrixTouch();
                            // Scales the touch matrix by 3 on the horizontal axis only, so about a
                            // third of the weeks fit on screen.
                            matrix.postScale(3.0f, 1F);
                            // Repeated after the zoom so the latest week stays in view at the new
                            // scale.
                            mChart.moveViewToX(entries.size() - 1);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultDO<KLineResult>> call, Throwable t) {
                // The chart says so instead of staying on its loading text.
                if (!isFinish) {
                    // The chart shows the failure text instead of staying on its loading text.
                    mChart.setNoDataText("加载失败");
                    mChart.invalidate();
                }
            }
        });
    }

    // 按数据个数计算最大横向缩放倍数
    private float culcMaxscale(float count) {
        // Float division, so 63 labels give about 2.48 rather than 0.
        return count / 127 * 5;
    }

    private CandleData generateCandleData() {
        // Wraps the shared entries list, so getData must fill it before this call.
        CandleDataSet candleDataSet = new CandleDataSet(entries, "");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setShadowWidth(0.7f);     // 影子的宽度
        // Falling weeks (close below open) are green, and rising or unchanged weeks are red.
        candleDataSet.setDecreasingColor(getResources().getColor(R.color.color_std_green)); //设置开盘价高于收盘价是的颜色
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);    //设置开盘价高于收盘价是的风格
        candleDataSet.setIncreasingColor(getResources().getColor(R.color.red)); //设置开盘价低于收盘价是的颜色
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);    //设置开盘价低于收盘价是的风格
        candleDataSet.setNeutralColor(getResources().getColor(R.color.red));//设置开盘价等于收盘价是的颜色
        candleDataSet.setShadowColorSameAsCandle(true);    // 设置阴影的颜色，true为同蜡烛线一致
        candleDataSet.setHighlightLineWidth(0.5f);      //设置点击交叉线的宽度
        candleDataSet.setHighLightColor(getResources().getColor(R.color.blue)); // 设置点击交叉线的颜色
        candleDataSet.setDrawValues(false);

        // Uses the shared xVals labels, which getData sets before calling this.
        CandleData candleData = new CandleData(xVals);
        candleData.addDataSet(candleDataSet);
        return candleData;
    }


    private LineDataSet generateLineDataSet(List<Entry> entries, int color, String labelName) {
        LineDataSet lineDataSet = new LineDataSet(entries, labelName);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1.0f);
        // Cubic drawing smooths the average line between weeks, and the points themselves are
        // drawn without circles.
        lineDataSet.setDrawCubic(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSet;
    }

    private LineData generateMultiLineData(LineDataSet... lineDataSet) {
        List<ILineDataSet> iLineDataSets = new ArrayList<ILineDataSet>();
        for (int i = 0; i < lineDataSet.length; i++) {
            iLineDataSets.add(lineDataSet[i]);
        }
        // This local list hides the xVals field; it holds itemCount labels counting up from 1990,
        // so three items give 1990, 1991 and 1992.
        List<String> xVals = new ArrayList<String>();

        for (int i = 0; i < itemCount; i++) {
            xVals.add((i + 1990) + "");
        }
        LineData lineData = new LineData(xVals, iLineDataSets);
        return lineData;
    }


    /**
     * Attaches a left marker and a bottom marker, both using the markerview layout, passes null
     * for the third marker, and hands over the combined data the chart now holds.
     */
    private void setMarkerViewButtom(CombinedData combinedData, MyCombinedChart combinedChart) {
        final MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(getContext(), R.layout.markerview);
        final MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(getContext(), R.layout.markerview);
        combinedChart.setMarker(leftMarkerView, bottomMarkerView, null, combinedData);
    }

}
