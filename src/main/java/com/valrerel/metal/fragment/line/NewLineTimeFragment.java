/*
 * Shows one trading session's time-sharing price chart for a product. refresh picks the product by
 * symbol, and getTimeLine fetches its minute points from the API at most once per 60 s per symbol.
 * Each point gets open, high, low, close and percent change from the product, then setXLabels
 * builds sparse time labels and setData draws the line, with prices on the left axis and percent
 * changes on the right. The last reply time lives in SharedPreferences under the symbol plus
 * "lineTime_60_s". symbol, productsBean and stringSparseArray are shared state that must be set
 * before setData runs.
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
import com.valrerel.metal.utils.DateUtils;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLineTimeFragment extends BaseFragment {
    @Bind(R.id.line_chat)
    LzLineChart mLineChart;

    /**
     * Axes are kept as fields so that setData can reset their bounds and setShowLabels their
     * labels after initChart has fetched and styled them.
     */
    MyXAxis xAxisLine;
    MyYAxis axisLeftLine;
    MyYAxis axisRightLine;
    private LineDataSet priceSet;

    /**
     * Product whose session length sets the x slot count and label spacing, and whose prices feed
     * every point's open, high, low and close; refresh can replace it.
     */
    private ProductsBean productsBean;
    /**
     * Code of the shown product; it forms part of the throttle key and is compared with each
     * reply's symbol.
     */
    private String symbol;
    /**
     * Time labels keyed by x index, built by setXLabels; setData reads it without a null check, so
     * it has to be built first.
     */
    SparseArray<String> stringSparseArray;

    /**
     * Only this puts the product into the arguments, and onActivityCreated reads it back without a
     * null check, so the fragment has to be created here.
     */
    public static NewLineTimeFragment newInstance(ProductsBean productsBean) {
        NewLineTimeFragment fragment = new NewLineTimeFragment();
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putSerializable("productsBean", productsBean);
        fragment.setArguments(argumentsBundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_line_time, null);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productsBean = (ProductsBean) getArguments().getSerializable("productsBean");
        symbol = productsBean.getQtecode();
        // Storing 0 makes the first getTimeLine fetch at once, because the current time minus 0 is
        // far past 60 s.
        SharedPreferencesUtil.getInstance().putValue(symbol + "lineTime_60_s", 0l);
        initChart();
    }


    /**
     * Sets styles only and runs once after the view is bound; data and axis bounds come later from
     * setData.
     */
    private void initChart() {
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawBorders(true);
        //宽度
        mLineChart.setBorderWidth(1);
        //表格线颜色
        mLineChart.setBorderColor(getResources().getColor(R.color.buysell_dash_line));
        //描述信息
        mLineChart.setDescription("");
        //表格背景色
        mLineChart.setDrawGridBackground(true);
        //整个背景色
        mLineChart.setBackgroundColor(getResources().getColor(R.color.home_page_bg));
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.home_page_bg));
        //缩放
        mLineChart.setScaleYEnabled(false);
        //无数据时
        mLineChart.setNoDataText("加载中...");

        //禁用 Legend
        Legend lineChartLegend = mLineChart.getLegend();
        lineChartLegend.setEnabled(false);

        xAxisLine = mLineChart.getXAxis();
        //X轴文字显示
        xAxisLine.setDrawLabels(true);
        //设置网格线
        xAxisLine.setDrawGridLines(true);
        //设置轴线
        xAxisLine.setDrawAxisLine(false);
        xAxisLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        //设置文字在底部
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
        // With force set to true, exactly five labels are spread evenly from the axis minimum to
        // its maximum.
        axisLeftLine.setLabelCount(5, true);

        axisRightLine = mLineChart.getAxisRight();
        axisRightLine.setDrawLabels(true);
        axisRightLine.setDrawAxisLine(false);
        axisRightLine.setShowOnlyMinMax(false);
        axisRightLine.setGridColor(getResources().getColor(R.color.kline_gridline));
        axisRightLine.setDrawZeroLine(false);
        axisRightLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        axisRightLine.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        mLineChart.setDragDecelerationEnabled(true);
        mLineChart.setDragDecelerationFrictionCoef(0.2f);

        // Right axis labels are percents with two decimals and a percent sign, for example 1.6706
        // shows as 1.67%.
        axisRightLine.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat mFormat = new DecimalFormat("#0.00");
              return   String.format("%1$s%%", mFormat.format(value));
            }
        });

        // Left axis labels are prices with one decimal, for example 3456.78 shows as 3456.8.
        axisLeftLine.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                DecimalFormat mFormat = new DecimalFormat("#0.0");
                return mFormat.format(value);
            }
        });
        axisRightLine.setLabelCount(5, true);
    }

    /**
     * Draws the given points; only getTimeLine calls it, with a non-empty list, after setting
     * stringSparseArray.
     */
    private void setData(List<Chat> mData) {


        try {
            // Past 1321 points, the list keeps the items from index 1321 up to but not including
            // the last one; for example, 1400 points leave indexes 1321 to 1398, 78 points.
            if (mData.size() > 1321) {
                mData = mData.subList(1321, mData.size() - 1);
            }
        } catch (Exception e) {
        }
        // Markers are set before the empty check, so they get the list even when nothing is drawn.
        setMarkerView(mData);
        setShowLabels(stringSparseArray);

        Log.e("###", mData.size() + "ee");

        // An empty list leaves the chart without data and replaces the loading text with 休市中.
        if (mData.size() == 0) {
            //无数据
            mLineChart.setNoDataText("休市中");
        } else {
            // Both bounds start at the first point's adr, so the right axis spans the adr values of
            // the points, as the left axis spans their prices. For example, adr values from 0.2
            // to 1.5 give a range of 0.2 to 1.5.
            float percentMax = mData.get(0).getAdr();
            float percentMin = mData.get(0).getAdr();

            // i is the x index of the next entry and j the point read for the bounds; they move
            // together until a label makes i skip.
            int i = 0;
            float max = mData.get(0).getPrice();
            float min = mData.get(0).getPrice();
            int j = 0;
            ArrayList<Entry> lineCJEntries = new ArrayList<>();
            while (i < mData.size()) {
                Chat chat = mData.get(j);
                if (max <= chat.getPrice()) {
                    max = chat.getPrice();
                }
                if (min > chat.getPrice()) {
                    min = chat.getPrice();
                }

                if (percentMax <= chat.getAdr()) {
                    percentMax = chat.getAdr();
                }
                if (percentMin > chat.getAdr()) {
                    percentMin = chat.getAdr();
                }
                if (chat == null) {
                    lineCJEntries.add(new Entry(Float.NaN, i));
                } else {
                    // When the label at the current index contains a slash, i moves one further:
                    // the entry comes from the next point and sits one slot later. For example, a
                    // slash label at 331 leaves slot 331 empty and plots point 332 at slot 332,
                    // and from then on j trails i by one.
                    if (!TextUtils.isEmpty(stringSparseArray.get(i))) {
                        if (stringSparseArray.get(i).contains("/")) {
                            i = i + 1;
                        }
                    }
                    lineCJEntries.add(new Entry(mData.get(i).getPrice(), i));
                }
                i = i + 1;
                j = j + 1;
            }
            // The data set below plots against the left axis; both axes get the bounds of the
            // same points, so a price and its percent sit at the same height.
            axisLeftLine.setAxisMinValue(min);
            axisLeftLine.setAxisMaxValue(max);
            axisRightLine.setAxisMinValue(percentMin);
            axisRightLine.setAxisMaxValue(percentMax);

            // The legend is disabled in initChart, so this label is never drawn.
            priceSet = new LineDataSet(lineCJEntries, "成交价");

            priceSet.setDrawValues(false);//不显示数值文字
            priceSet.setCircleRadius(0);//空心圆半径
            priceSet.setLineWidth(1f);//线宽
            priceSet.setColor(getResources().getColor(R.color.minute_blue));
            priceSet.setHighLightColor(getResources().getColor(R.color.blue));//设置十字线颜色
            priceSet.setDrawFilled(true);
            priceSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(priceSet);
            // getMinutesCount fixes the number of x slots, and entries use their index as x, so a
            // session that is only partly over fills only the left part of the chart.
            LineData cd = new LineData(getMinutesCount(), sets);

            mLineChart.setData(cd);
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();

            mLineChart.animateX(2000);//数据显示动画，从左往右依次显示
        }
    }

    /**
     * Builds five labels at x indexes 0, q+1, 2q+1, 3q+1 and 4q+1, where q is a quarter of the
     * session's minutes. Each label is the first point's time plus k times q minutes, less one
     * minute. With orderdura 22, q = 22 * 60 / 4 = 330, the same as the default, giving indexes 0,
     * 331, 661, 991 and 1321, the last of the 1322 slots. Needs a non-empty list.
     */
    private SparseArray<String> setXLabels(List<Chat> list) {
        list.get(0).getTime();
        SparseArray<String> xLabels = new SparseArray<>();
        int orderdura = 330;
        if (productsBean.getOrderdura() > 0) {
            // Integer division: orderdura 3 gives 180 / 4 = 45.
            orderdura = productsBean.getOrderdura() * 60 / 4;
        }
        // The minute offsets are int arithmetic: with q = 330 and k = 4 that is 79,200,000 ms,
        // well inside int range.
        xLabels.put(0, DateUtils.switchHHMM((DateUtils.parseDate(list.get(0).getTime()) + 60 * 1000 * orderdura * 0) - 60 * 1000));
        xLabels.put(orderdura + 1, DateUtils.switchHHMM((DateUtils.parseDate(list.get(0).getTime()) + 60 * 1000 * orderdura * 1) - 60 * 1000));
        xLabels.put(orderdura * 2 + 1, DateUtils.switchHHMM((DateUtils.parseDate(list.get(0).getTime()) + 60 * 1000 * orderdura * 2) - 60 * 1000));
        xLabels.put(orderdura * 3 + 1, DateUtils.switchHHMM((DateUtils.parseDate(list.get(0).getTime()) + 60 * 1000 * orderdura * 3) - 60 * 1000));
        xLabels.put(orderdura * 4 + 1, DateUtils.switchHHMM((DateUtils.parseDate(list.get(0).getTime()) + 60 * 1000 * orderdura * 4) - 60 * 1000));
        return xLabels;
    }

    /**
     * 分时线X轴显示的时间
     */
    public String[] getMinutesCount() {
        // One slot per minute plus two: orderdura 22 gives 22 * 60 + 2 = 1322, equal to the
        // default. The array's entries stay null; only its length is used here.
        int size = 1322;
        if (productsBean != null && productsBean.getOrderdura() > 0) {
            size = productsBean.getOrderdura() * 60 + 2;
        }
        return new String[size];
    }

    /**
     * 更新横坐标
     */
    public void setShowLabels(SparseArray<String> labels) {
        xAxisLine.setXLabels(labels);
    }

    /**
     * Asks the API for minute points only when at least 60 s have passed since the last reply for
     * this symbol; otherwise nothing happens and the chart keeps what it shows.
     */
    private void getTimeLine() {
        long callLineTime = SharedPreferencesUtil.getInstance().getLong(symbol + "lineTime_60_s", 0L);
        if (System.currentTimeMillis() - callLineTime >= 60 * 1000l) {
            // The reply belongs to the symbol asked for; it is dropped once another symbol is shown.
            final String callSymbol = symbol;
            // Retrofit runs the call in the background and delivers onResponse and onFailure on
            // the Android main thread, so the chart can be changed directly in them.
            Call<ResultDO<List<Chat>>> call = ApiClient.getApiAdapter().getMinKData(symbol);
            call.enqueue(new Callback<ResultDO<List<Chat>>>() {
                @Override
                public void onResponse(Call<ResultDO<List<Chat>>> call, Response<ResultDO<List<Chat>>> response) {
                    ResultDO<List<Chat>> resultDO = response.body();
                    // The time is stored on any response, even one with no body or an error code,
                    // so the next fetch waits 60 s. onFailure stores nothing, so after a failed
                    // call the next refresh tries again.
                    SharedPreferencesUtil.getInstance().putValue(callSymbol + "lineTime_60_s", System.currentTimeMillis());

                    // isFinish is inherited; the reply is ignored when it is set, when another
                    // symbol is now shown, or when there is no body or data.
                    if (!isFinish && callSymbol.equals(symbol) && resultDO != null && resultDO.getData() != null) {
                        if (resultDO != null) {
                            if (productsBean != null) {
                                if (resultDO.getCode() == 200) {
                                    List<Chat> list = resultDO.getData();
                                    // Every point gets the same open, high, low and close: the
                                    // product's values, rounded half up to one decimal.
                                    for (Chat chat : list) {
                                        BigDecimal lowbd = new BigDecimal(Float.valueOf(productsBean.getLowPrice()));
                                        chat.setLow(lowbd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                                        BigDecimal highbd = new BigDecimal(Float.valueOf(productsBean.getHighPrice()));
                                        chat.setHigh(highbd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                                        BigDecimal openbd = new BigDecimal(Float.valueOf(productsBean.getOpenPrice()));
                                        chat.setOpen(openbd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                                        BigDecimal closebd = new BigDecimal(Float.valueOf(productsBean.getLastClosePrice()));
                                        chat.setClose(closebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());


                                        // Only this local copy of the price is rounded; the point
                                        // keeps its own price, which setData plots.
                                        BigDecimal bd = new BigDecimal(chat.getPrice());
                                        float price = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                                        float closePrice = Float.parseFloat(productsBean.getLastClosePrice());
                                        BigDecimal closePricebd = new BigDecimal(closePrice);
                                        closePrice = closePricebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

                                        // Percent change versus last close, with both prices
                                        // rounded to one decimal first. For example, 3456.78 and
                                        // 3400.04 become 3456.8 and 3400.0, giving 56.8 / 3400 *
                                        // 100 = 1.6706. A last close of 0 gives no change to
                                        // divide by, and adr is 0.
                                        float adr = closePrice == 0 ? 0 : ((price - closePrice) / closePrice * 100);
                                        BigDecimal adrbd = new BigDecimal(adr);
                                        adr = adrbd.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();

                                        chat.setAdr(adr);
                                    }


                                    // Labels are built before setData, which reads them; an empty
                                    // list draws nothing and leaves the previous chart in place.
                                    if (list != null && list.size() > 0) {
                                        stringSparseArray = setXLabels(list);
                                        setData(list);
                                    }

                                } else {
                                    // A code other than 200 shows the server's message as a toast
                                    // and leaves the chart unchanged.
                                    ToastUtils.showToast(mContext, resultDO.getMessage());
                                }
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

    /**
     * Switching symbols clears the new symbol's throttle so it loads at once, and takes the new
     * symbol's product from the product list. The same symbol still waits out the 60 s.
     */
    public void refresh(String symbol) {
        // If no bean has this code, productsBean stays as it was; if several do, the last one
        // found is kept.
        if (!symbol.equals(this.symbol)) {
            SharedPreferencesUtil.getInstance().putValue(symbol + "lineTime_60_s", 0l);
            for (Product product : RefreshDataService.getProductList()) {
                for (ProductsBean bean : product.getProducts()) {
                    if (bean.getQtecode().equals(symbol)) {
                        productsBean = bean;
                    }
                }
            }
        }
        this.symbol = symbol;
        // Called on every refresh; the throttle inside decides whether a request goes out.
        getTimeLine();

    }

    /**
     * Builds fresh left, right and bottom markers from the same layout on every setData and hands
     * them to the chart together with the points.
     */
    private void setMarkerView(List<Chat> mData) {
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(mContext, R.layout.markerview);
        MyRightMarkerView rightMarkerView = new MyRightMarkerView(mContext, R.layout.markerview);
        MyBottomMarkerView bottomMarkerView = new MyBottomMarkerView(mContext, R.layout.markerview);
        mLineChart.setMarker(leftMarkerView, rightMarkerView, bottomMarkerView, mData);
    }
}
