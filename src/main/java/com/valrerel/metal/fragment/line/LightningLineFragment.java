/*
 * Shows a live price line for one product over a two-hour window, as a chart with price on the
 * left axis and percent change on the right. onActivityCreated must run first: it reads the
 * product from the arguments, resets the request throttle, sets up the chart and axes, and builds
 * the x labels that setData later reads. Each call to refresh(symbol) may switch products and then
 * calls getTimeLine. getTimeLine sends at most one minute-data request per 60 s for each symbol,
 * and it rounds the prices and computes the percents. It then passes the list to setData, which
 * trims it and draws it.
 */
package com.valrerel.metal.fragment.line;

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
import com.valrerel.metal.entity.Chat;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.utils.SharedPreferencesUtil;
import com.valrerel.metal.widgets.chat.LzLineChart;
import com.valrerel.metal.widgets.chat.MyBottomMarkerView;
import com.valrerel.metal.widgets.chat.MyLeftMarkerView;
import com.valrerel.metal.widgets.chat.MyRightMarkerView;
import com.valrerel.metal.widgets.chat.MyXAxis;
import com.valrerel.metal.widgets.chat.MyYAxis;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实时闪电线
 */

public class LightningLineFragment extends BaseFragment {

    /**
     * Filled by the generated view binder in onCreateView, so it is null before that.
     */
    @Bind(R.id.line_chat)
    LzLineChart mLineChart;

    /**
     * Rebuilt on every setData call; it holds the price entries and is tied to the left axis.
     */
    private LineDataSet priceSet;
    /**
     * Product behind the chart; its close, low, high and open prices feed each point, and refresh
     * may replace it.
     */
    private ProductsBean productsBean;
    /**
     * Product code currently shown; a reply for any other code is discarded.
     */
    private String symbol;

    MyXAxis xAxisLine;
    MyYAxis axisLeftLine;
    MyYAxis axisRightLine;
    /**
     * X labels keyed by slot index, built once in onActivityCreated and read by setData for each
     * point.
     */
    SparseArray<String> stringSparseArray;

    /**
     * The product travels as a Serializable argument under "productsBean", the key
     * onActivityCreated reads back.
     */
    public static LightningLineFragment newInstance(ProductsBean productsBean) {
        LightningLineFragment fragment = new LightningLineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("productsBean", productsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_time, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes newInstance created this fragment; without arguments getArguments() is null
        // here.
        productsBean = (ProductsBean) getArguments().getSerializable("productsBean");
        symbol = productsBean.getQtecode();
        // Zeroing the stored time makes the first getTimeLine for this symbol pass the 60 s check.
        SharedPreferencesUtil.getInstance().putValue(symbol + "lightning_lineTime_60_s", 0L);
        initChart();
        // Runs after initChart, which sets xAxisLine; setData later needs both.
        stringSparseArray = setXLabels();
    }


    /**
     * Configures the chart once: no pinch or vertical scaling, bordered grid, x labels at the
     * bottom, and five evenly spaced labels inside the chart on each y axis.
     */
    private void initChart() {
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderWidth(1);
        mLineChart.setBorderColor(getResources().getColor(R.color.buysell_dash_line));
        mLineChart.setDescription("");
        mLineChart.setDrawGridBackground(true);
        mLineChart.setBackgroundColor(getResources().getColor(R.color.home_page_bg));
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.home_page_bg));
        mLineChart.setScaleYEnabled(false);
        mLineChart.setNoDataText("加载中...");

        mLineChart.setDescription("");
        Legend lineChartLegend = mLineChart.getLegend();
        lineChartLegend.setEnabled(false);

        xAxisLine = mLineChart.getXAxis();
        xAxisLine.setDrawLabels(true);
        xAxisLine.setDrawGridLines(true);
        xAxisLine.setDrawAxisLine(false);
        xAxisLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setGridColor(getResources().getColor(R.color.kline_gridline));
        xAxisLine.setAvoidFirstLastClipping(true);

        axisLeftLine = mLineChart.getAxisLeft();
        axisLeftLine.setDrawLabels(true);
        axisLeftLine.setDrawGridLines(true);
        axisLeftLine.setDrawAxisLine(false);
        axisLeftLine.setShowOnlyMinMax(false);
        axisLeftLine.setGridColor(getResources().getColor(R.color.kline_gridline));
        axisLeftLine.setDrawZeroLine(false);
        axisLeftLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // The true flag forces exactly five labels spread evenly between the axis minimum and
        // maximum that setData sets.
        axisLeftLine.setLabelCount(5, true);

        axisRightLine = mLineChart.getAxisRight();
        axisRightLine.setDrawLabels(true);
        axisRightLine.setDrawAxisLine(false);
        axisRightLine.setShowOnlyMinMax(false);
        axisRightLine.setGridColor(getResources().getColor(R.color.kline_gridline));
        axisRightLine.setDrawZeroLine(false);
        axisRightLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightLine.setLabelCount(5, true);

        mLineChart.setDragDecelerationEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.2f);

        // Right axis shows percents with two decimals and a percent sign, for example 1.254
        // becomes "1.25%".
        axisRightLine.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat mFormat = new DecimalFormat("#0.00");
                return String.format("%1$s%%", mFormat.format(value));
            }
        });

        // Left axis shows prices with one decimal, for example 2035.46 becomes "2035.5".
        axisLeftLine.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat mFormat = new DecimalFormat("#0.0");
                return mFormat.format(value);
            }
        });
    }


    /**
     * Keeps only the recent points, then builds one price line and fixes both y axes to the
     * extremes of those points.
     */
    private void setData(List<Chat> mData) {
        Date date = new Date();
        try {
            // subList(from, to) keeps minutes+60 points ending just before the last one; at minute
            // 15 that is 75 points. A list shorter than that throws here, and the empty catch
            // leaves the full list in place.
            mData = mData.subList(mData.size() - ((date.getMinutes() + 60) + 1), mData.size() - 1);
        } catch (Exception e) {
        }

        // The markers get the trimmed list, so they match the drawn points.
        setMarkerView(mData);
        setShowLabels(stringSparseArray);
        Log.e("###", mData.size() + "ee");

        // Both are set from the first point, so the right axis spans the points' percents as the
        // left axis spans their prices.
        float percentMax = 0;
        float percentMin = 0;

        // An empty window changes only the no-data text and sets no chart data.
        if (mData.size() == 0) {
            mLineChart.setNoDataText("休市中");
        } else {

            float max = mData.get(0).getPrice();
            float min = mData.get(0).getPrice();
            percentMax = mData.get(0).getAdr();
            percentMin = mData.get(0).getAdr();

            ArrayList<Entry> lineCJEntries = new ArrayList<>();

            /******实时走势********************************************************************************************/
            {
                int i = 0;

                // i is both the x slot and the index of the price to plot, and the loop ends when
                // i reaches the size. With the labels from setXLabels, which hold only ':', i
                // stays equal to j.
                for (int j = 0; i < mData.size(); j++) {
                    Chat chat = mData.get(j);
                    // The negated test also takes an equal price, so the extremes still come out
                    // right when many prices repeat.
                    if (!(max > chat.getPrice())) {
                        max = chat.getPrice();
                    }
                    if (min > chat.getPrice()) {
                        min = chat.getPrice();
                    }
                    if (!(percentMax > chat.getAdr())) {
                        percentMax = chat.getAdr();
                    }
                    if (percentMin > chat.getAdr()) {
                        percentMin = chat.getAdr();
                    }

                    if (chat == null) {
                        lineCJEntries.add(new Entry(Float.NaN, i));
                    } else {
                        // When the label at slot i contains "/", i moves one extra step, so that
                        // slot is skipped and the entry takes the next point's price.
                        if (!TextUtils.isEmpty(stringSparseArray.get(i))) {
                            if (stringSparseArray.get(i).contains("/")) {
                                i++;
                            }
                        }

                        lineCJEntries.add(new Entry(mData.get(i).getPrice(), i));
                    }
                    i++;
                }
            }

            // Parsed from productsBean, so it reflects the product set by the latest refresh.
            Float closePrice = Float.valueOf(productsBean.getClosePrice());

            float maxDiff;
            float minDiff;


            /******实时走势********************************************************************************************/
            {
                minDiff = (closePrice - min);
                maxDiff = (closePrice - max);
                // Both axes span the extremes of the same points with no padding, so a price and
                // its percent sit at the same height.
                axisLeftLine.setAxisMinValue(min);
                axisLeftLine.setAxisMaxValue(max);
                axisRightLine.setAxisMinValue(percentMin - (0));
                axisRightLine.setAxisMaxValue(percentMax + (0));

                // Without circles or value labels, each minute is one vertex of a plain filled
                // line.
                priceSet = new LineDataSet(lineCJEntries, "成交价");
                priceSet.setDrawValues(false);
                priceSet.setCircleRadius(0f);
                priceSet.setLineWidth(1f);
                priceSet.setColor(getResources().getColor(R.color.minute_blue));
                priceSet.setHighLightColor(getResources().getColor(R.color.blue));

                priceSet.setDrawFilled(true);
                priceSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            }


            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(priceSet);

            LineData cd;

            // The 122 unset x strings fix the x range at slots 0 to 121, the slots setXLabels
            // labels.
            cd = new LineData(getMinutesCount(), sets);
            mLineChart.setData(cd);
            mLineChart.invalidate();
            // The line is drawn in from left to right over 2000 ms.
            mLineChart.animateX(2000);
        }

    }

    /**
     * Puts half-hour labels at five fixed slots across the previous, current and next hour. At
     * 14:xx they read 13:00, 13:30, 14:00, 14:30 and 15:00 at slots 0, 31, 61, 91 and 121. At hour
     * 0 the previous hour is shown as 23.
     */
    private SparseArray<String> setXLabels() {
        Date date = new Date();
        int h = date.getHours();
        SparseArray<String> xLabels = new SparseArray<>();
        int pre = h - 1;

        if (h == 0) {
            pre = 23;
        }

        xLabels.put(0, pre + ":" + "00");
        xLabels.put(31, pre + ":" + "30");
        xLabels.put(61, h + ":" + "00");
        xLabels.put(91, h + ":" + "30");
        xLabels.put(121, h + 1 + ":" + "00");

        return xLabels;
    }

    /**
     * The array is empty; only its length, 122, sets the number of x slots.
     */
    public String[] getMinutesCount() {
        return new String[122];
    }

    public void setShowLabels(SparseArray<String> labels) {
        xAxisLine.setXLabels(labels);
    }

    private void getTimeLine() {
        // Each symbol has its own stored time, so switching symbols does not block the new
        // symbol's first request.
        long callLineTime = SharedPreferencesUtil.getInstance().getLong(symbol + "lightning_lineTime_60_s", 0L);

        // Skipped entirely if a reply was stored less than 60 s ago; nothing is drawn in that
        // case.
        if (System.currentTimeMillis() - callLineTime >= 60000) {

            // The reply belongs to the symbol asked for; it is dropped once another symbol is shown.
            final String callSymbol = symbol;
            Call<ResultDO<List<Chat>>> call = ApiClient.getApiAdapter().getMinKData(symbol);

            call.enqueue(new Callback<ResultDO<List<Chat>>>() {
                @Override
                public void onResponse(Call<ResultDO<List<Chat>>> call, Response<ResultDO<List<Chat>>> response) {
                    ResultDO<List<Chat>> resultDO = response.body();
                    // Written for every reply, including a null body or an error code, so any
                    // response starts a new 60 s wait. A failure writes nothing, so the next
                    // refresh can try again.
                    SharedPreferencesUtil.getInstance().putValue(callSymbol + "lightning_lineTime_60_s", System.currentTimeMillis());
                    // Results are dropped once isFinish is set, once another symbol is shown, or
                    // when the body, its data or productsBean is null.
                    if (!isFinish && callSymbol.equals(symbol) && resultDO != null && resultDO.getData() != null && resultDO != null && productsBean != null) {
                        if (resultDO.getCode() == 200) {
                            // Every point gets the same low, high, open and close, taken from
                            // productsBean and rounded half up to one decimal.
                            for (Chat chat : resultDO.getData()) {
                                BigDecimal lowbd = new BigDecimal(Float.valueOf(productsBean.getLowPrice()));
                                chat.setLow(lowbd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

                                BigDecimal highbd = new BigDecimal(Float.valueOf(productsBean.getHighPrice()));
                                chat.setHigh(highbd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

                                BigDecimal openbd = new BigDecimal(Float.valueOf(productsBean.getOpenPrice()));
                                chat.setOpen(openbd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

                                BigDecimal closebd = new BigDecimal(Float.valueOf(productsBean.getClosePrice()));
                                chat.setClose(closebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

                                // new BigDecimal(float) uses the float's exact binary value, so
                                // the rounding to one decimal is applied to that value.
                                BigDecimal bd = new BigDecimal(chat.getPrice());
                                float price = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(); //分时价格保留小数点后一位

                                float closePrice = Float.parseFloat(productsBean.getClosePrice());
                                BigDecimal closePricebd = new BigDecimal(closePrice);
                                closePrice = closePricebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                // This is the percent change against the rounded close: price
                                // 101.0 with close 100.0 gives 1.0. If the close rounds to 0, there
                                // is no change to divide by, and adr is 0.
                                float adr = closePrice == 0 ? 0 : ((price - closePrice) / closePrice) * 100;
                                BigDecimal adrbd = new BigDecimal(adr);
                                // Rounding the percent to four decimals keeps small changes, for
                                // example 0.01234 stays 0.0123.
                                adr = adrbd.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
                                chat.setAdr(adr);
                            }
                            // Runs on the thread Retrofit uses for callbacks, and draws the chart
                            // straight from the reply.
                            setData(resultDO.getData());
                        } else {
                            // Non-200 replies show the server's message and leave the chart
                            // unchanged.
                            ToastUtils.showToast(mContext, resultDO.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<List<Chat>>> call, Throwable t) {
                }
            });
        }

    }


    /**
     * The throttle is reset only when the symbol changes, so refreshing the same symbol within 60
     * s sends no request. A new symbol also takes its product from the product list.
     */
    public void refresh(String symbol) {
        // this.symbol must already be set by onActivityCreated, since the symbols are compared
        // here.
        if (!symbol.equals(this.symbol)) {
            SharedPreferencesUtil.getInstance().putValue(symbol + "lightning_lineTime_60_s", 0L);
            // Scans every product in the service list; the last bean whose code matches wins, and
            // with no match productsBean stays unchanged.
            for (Product product : RefreshDataService.getProductList()) {
                for (ProductsBean bean : product.getProducts()) {
                    if (bean.getQtecode().equals(symbol)) {
                        productsBean = bean;
                    }
                }
            }
        }
        this.symbol = symbol;
        // When the throttle blocks the request, the chart still shows the previous data.
        getTimeLine();
    }

    /**
     * Each call creates fresh left, right and bottom markers from R.layout.markerview and hands
     * them to the chart together with the current point list.
     */
    private void setMarkerView(List<Chat> mData) {
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(mContext, R.layout.markerview);
        MyRightMarkerView rightMarkerView = new MyRightMarkerView(mContext, R.layout.markerview);
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(mContext, R.layout.markerview);
        mLineChart.setMarker(leftMarkerView, rightMarkerView, bottomMarkerView, mData);
    }
}
