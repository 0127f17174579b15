/*
 * Shows an intraday price chart for one symbol taken from the fragment arguments.
 * onActivityCreated styles the chart and its axes, builds the fixed time labels, then requests the
 * data asynchronously. The response callback hands the data to setData, which scales both Y axes
 * around the previous close, samples every fifth point into a price line and an average line, and
 * draws them. initChart must run before setData, because setData uses the axis fields that
 * initChart fills. The Labels map must also be ready before the request returns.
 */
package com.valrerel.metal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.TimeResultDO;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.widgets.chat.MyBottomMarkerView;
import com.valrerel.metal.widgets.chat.MyLeftMarkerView;
import com.valrerel.metal.widgets.chat.MyLineChart;
import com.valrerel.metal.widgets.chat.MyRightMarkerView;
import com.valrerel.metal.widgets.chat.MyXAxis;
import com.valrerel.metal.widgets.chat.MyYAxis;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LineTimeFragment extends BaseFragment {
    //分时的x轴
    MyXAxis xAxisLine;
    //y轴
    MyYAxis axisRightLine, axisLeftLine;
    //分时线图
    @Bind(R.id.line_chat)
    MyLineChart mLineChart;

    private LineDataSet priceSet;

    private LineDataSet avgSet;

    SparseArray<String> Labels;

    private String symbol;//合约标识

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_time, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments holding a "symbol" string; without arguments getArguments() returns
        // null and this line throws.
        symbol = getArguments().getString("symbol");
        // This order matters: the axis fields and Labels are read later by setData, so both are
        // set before the request is started.
        initChart();
        Labels = setXLabels();
        getTimeLine();
    }

    private void initChart() {
        // Scaling is turned off entirely, so the fixed minute layout of the X axis always stays
        // fully visible.
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawBorders(true);  //是否在折线图上添加边框
        //边框宽度与颜色
        mLineChart.setBorderWidth(1f);
        mLineChart.setBorderColor(getResources().getColor(R.color.button_material_light));
        // no description text
        mLineChart.setDescription("");   //数据描述
        mLineChart.setDrawGridBackground(true);  //是否显示表格颜色
        mLineChart.setBackgroundColor(getResources().getColor(R.color.home_page_bg));
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.home_page_bg));
        mLineChart.setScaleYEnabled(false); //能否Y轴放缩
        // Shown until setData replaces the data, or replaces this text with the empty-data
        // message.
        mLineChart.setNoDataText("加载中...");

        // 不显示数据描述
        mLineChart.setDescription("");
        Legend lineChartLegend = mLineChart.getLegend();
        lineChartLegend.setEnabled(false);

        //X轴
        xAxisLine = mLineChart.getXAxis();
        xAxisLine.setDrawLabels(true); //显示标签
        xAxisLine.setDrawGridLines(true); //显示表格线
        xAxisLine.setDrawAxisLine(false); //不显示轴线
        // Dashes and gaps are 10 pixels each, with no phase offset; the same pattern is used on
        // both Y axes.
        xAxisLine.enableGridDashedLine(10f, 10f, 0f);
        //文字颜色
        xAxisLine.setTextColor(getResources().getColor(
                R.color.text_grey_light));
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴位置
        xAxisLine.setGridColor(getResources().getColor(
                R.color.button_material_light));
        xAxisLine.setAvoidFirstLastClipping(true);
        //左侧Y轴
        axisLeftLine = mLineChart.getAxisLeft();
        axisLeftLine.setDrawLabels(true); //显示标签
        axisLeftLine.setDrawGridLines(true); //显示表格线
        axisLeftLine.setDrawAxisLine(false); //不显示轴线
        axisLeftLine.setShowOnlyMinMax(false);//不只显示最大值和最小值
        axisLeftLine.setGridColor(getResources().getColor(R.color.red));
        axisLeftLine.setDrawZeroLine(false);  //不绘制零线
        axisLeftLine.enableGridDashedLine(10f, 10f, 0f);
        //字体颜色
        axisLeftLine.setTextColor(getResources().getColor(
                R.color.text_grey_light));
        //y轴label显示在Y轴的哪里
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置y轴固定个数
        axisLeftLine.setLabelCount(5, true);

        //右侧Y轴
        axisRightLine = mLineChart.getAxisRight();
        // The right axis shows percentage labels only and draws no grid of its own, so its labels
        // line up with the left axis grid.
        axisRightLine.setDrawLabels(true); //显示标签
        axisRightLine.setDrawGridLines(false); //不显示表格线
        axisRightLine.setDrawAxisLine(false); //不显示轴线
        axisRightLine.setShowOnlyMinMax(false);//不只显示最大值和最小值
        axisRightLine.setGridColor(getResources().getColor(R.color.red));
        axisRightLine.setDrawZeroLine(false);  //不绘制零线
        axisRightLine.enableGridDashedLine(10f, 10f, 0f);
        //字体颜色
        axisRightLine.setTextColor(getResources().getColor(
                R.color.text_grey_light));
        //y轴label显示在Y轴的哪里
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置y轴固定个数
        axisRightLine.setLabelCount(2, true);
        //启用拖动减速
        mLineChart.setDragDecelerationEnabled(true);
        //拖动减速摩擦系数
        mLineChart.setDragDecelerationFrictionCoef(0.2f);
        axisRightLine.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat mFormat = new DecimalFormat("#0.00%");
                return mFormat.format(value);
            }
        });

        //右侧Y轴显示涨跌百分比，正值红色，其余绿色
        axisRightLine.setValueFormatter(new YAxisValueFormatter() {

            // Replaces the formatter set just above; axis values here are already percentages,
            // because setData sets this axis's bounds as 100 * range / previous close.
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Positive values turn the axis text red; zero and negative values turn it green.
                if (value > 0) {
                    yAxis.setTextColor(getResources().getColor(R.color.red));
                } else {
                    yAxis.setTextColor(getResources().getColor(R.color.color_std_green));
                }
                DecimalFormat mFormat = new DecimalFormat("#0.00");

                // For example, 1.234 formats to "1.23%", and -0.5 formats to "-0.50%".
                return String.format("%1$s%%", mFormat.format(value));
            }

        });

        axisLeftLine.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Prices are shown with two decimals, for example 101.456 becomes "101.46".
                DecimalFormat mFormat = new DecimalFormat("#0.00");

                return mFormat.format(value);
            }

        });

        mLineChart.animateXY(1000, 1000);
    }

    private void setData(TimeResultDO mData) {
        // Marker views are rebuilt with each new data set, and the fixed time labels are applied
        // before the empty check, so the axis is labelled even when there are no points.
        setMarkerView(mData);
        setShowLabels(Labels);
        Log.e("###", mData.getValues().size() + "ee");
        // An empty list leaves the chart without data and only changes the placeholder text.
        if (mData.getValues().size() == 0) {
            mLineChart.setNoDataText("暂无数据");
        } else {
            SparseArray<String> xLabels = new SparseArray<>();

            ArrayList<Entry> lineCJEntries = new ArrayList<>();
            int j = 0;
            ArrayList<Entry> lineJJEntries = new ArrayList<>();

            Log.e("##", Integer.toString(xLabels.size())
            );
            float min = mData.getLow();
            float max = mData.getHigh();
            // The previous close is derived from the first point that is there (a point may be
            // null), for example price 101.5 with raise 1.5 gives 100.
            int first = 0;
            // Requires at least one non-null point; if every point is null, the index runs past
            // the end and get throws.
            while (mData.getValues().get(first) == null) {
                first++;
            }
            float yesPrice = mData.getValues().get(first).getPrice() - mData.getValues().get(first).getRaise();
            //以昨收价为中心，上下取相同的范围
            float range = (float) ((yesPrice - min) * 1.06);
            float upRange = (float) ((max - yesPrice) * 1.06);
            range = Math.max(range, upRange);
            max = yesPrice + range;
            min = yesPrice - range;
            // Both axes are symmetric around the previous close, so 0% on the right axis sits at
            // the same height as the previous close on the left axis.
            float percentMax = 100 * range / yesPrice;
            float percentMin = -100 * range / yesPrice;

            // Only every fifth minute is sampled. Each entry keeps its original minute index i as
            // its x position, so samples land in the correct slot of the full minute range.
            for (int i = 0; i < mData.getValues().size(); i += 5, j++) {//数据可能为null
                if (mData.getValues().get(i) == null) {
                    // A null point still gets an entry at its index, with NaN as its value, so the
                    // sample positions stay in step.
                    lineCJEntries.add(new Entry(Float.NaN, i));
                    lineJJEntries.add(new Entry(Float.NaN, i));
                } else {

                    // When the label at i contains "/", the value is taken from the next minute,
                    // and later samples shift by one. None of the labels built in setXLabels
                    // contain "/".
                    if (!TextUtils.isEmpty(Labels.get(i)) && Labels.get(i).contains("/")) {
                        i++;
                    }
                    lineCJEntries.add(new Entry(mData.getValues().get(i).getPrice(), i));
                    lineJJEntries.add(new Entry(mData.getValues().get(i).getAvg(), i));
                }
            }
            axisLeftLine.setAxisMinValue(min);
            axisLeftLine.setAxisMaxValue(max);
            axisRightLine.setAxisMinValue(percentMin);
            axisRightLine.setAxisMaxValue(percentMax);
            // The dashed limit line at 0 on the percent axis marks the previous close level.
            LimitLine ll = new LimitLine(0);

            ll.setLineWidth(1f);
            ll.setLineColor(getResources().getColor(R.color.minute_jizhun));
            ll.enableDashedLine(10f, 10f, 0f);
            ll.setLineWidth(1f);

            axisRightLine.addLimitLine(ll);
            axisRightLine.setBaseValue(0f);
            // These names are only labels; the legend is disabled in initChart, so they are not
            // drawn.
            priceSet = new LineDataSet(lineCJEntries, "成交价");
            avgSet = new LineDataSet(lineJJEntries, "均价");


            priceSet.setDrawValues(false);
            avgSet.setDrawValues(false);


            priceSet.setCircleRadius(0f);
            avgSet.setCircleRadius(0f);
            // 折线的粗细
            priceSet.setLineWidth(1f);
            avgSet.setLineWidth(1f);

            priceSet.setColor(getResources().getColor(R.color.minute_blue));
            avgSet.setColor(getResources().getColor(R.color.minute_yellow));
            // Highlighting is disabled on the average line below, so only the price line gets
            // highlight and marker feedback.
            priceSet.setHighLightColor(getResources().getColor(R.color.blue));

            //均价线不显示高亮
            avgSet.setHighlightEnabled(false);
            //填充区域
            priceSet.setDrawFilled(true);

            priceSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
            sets.add(priceSet);
            sets.add(avgSet);
            // Only the length of the x-value array is used. It gives one slot per minute, so an
            // entry at minute index i is drawn in slot i.
            LineData cd = new LineData(getMinutesCount(mData), sets);
            mLineChart.setData(cd);
            mLineChart.invalidate();
        }
    }


    /**
     * Keys are minute indices and values are the labels shown at them. The labels are 3.5 hours
     * apart and run past midnight. The first gap is 211 indices, and each later gap is 210.
     */
    private SparseArray<String> setXLabels() {
        SparseArray<String> xLabels = new SparseArray<>();
        xLabels.put(0, "09:00");
        xLabels.put(211, "12:30");
        xLabels.put(421, "16:00");
        xLabels.put(631, "19:30");
        xLabels.put(841, "23:00");
        xLabels.put(1051, "02:30");
        xLabels.put(1261, "06:00");
        return xLabels;
    }

    /**
     * Returns an array of count null strings; for example, a count of 0 gives an empty array.
     */
    public String[] getMinutesCount(TimeResultDO timeResultDO) {
        int count = timeResultDO.getCount();
        return new String[count];
    }

    /**
     * Passes the index-to-label map to the custom X axis, which draws labels only at those
     * indices.
     */
    public void setShowLabels(SparseArray<String> strings) {
        xAxisLine.setXLabels(strings);
    }

    private void getTimeLine() {
        Call<ResultDO<TimeResultDO>> call = ApiClient.getApiAdapter().getTimeData(symbol);
        // Retrofit runs the request in the background and delivers the callbacks on the Android
        // main thread, so setData can touch the chart directly.
        call.enqueue(new Callback<ResultDO<TimeResultDO>>() {
            @Override
            public void onResponse(Call<ResultDO<TimeResultDO>> call, Response<ResultDO<TimeResultDO>>
                    response) {
                ResultDO<TimeResultDO> resultDO = response.body();
                // body() is null for unsuccessful HTTP responses, which are then ignored, as are
                // responses that arrive once isFinish is set.
                if (!isFinish && resultDO != null) {
                    // A code of 0 means success. A successful response with null data changes
                    // nothing, and any other code shows the server message as a toast.
                    if (resultDO.getCode() == 0) {
                        if (resultDO.getData() != null) {
                            setData(resultDO.getData());
                        }
                    } else {
                        ToastUtils.showToast(mContext, resultDO.getMessage());
                    }
                }
            }

            // Failures are ignored, so the chart keeps showing the loading text.
            @Override
            public void onFailure(Call<ResultDO<TimeResultDO>> call, Throwable t) {

            }
        });
    }

    /**
     * All three marker views use the same layout and receive the same data set through the custom
     * chart.
     */
    private void setMarkerView(TimeResultDO mData) {
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(mContext, R.layout.markerview);
        MyRightMarkerView rightMarkerView = new MyRightMarkerView(mContext, R.layout.markerview);
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(mContext, R.layout.markerview);
        mLineChart.setMarker(leftMarkerView, rightMarkerView, bottomMarkerView, mData);
    }
}
