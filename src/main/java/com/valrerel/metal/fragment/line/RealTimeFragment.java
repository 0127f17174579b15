/*
 * Draws a live price line that grows by one point for each burst of real-time product updates.
 * EventBus delivers PRODUCT_LIST_REALTIME_UPDATE events on the main thread, and refreshProductData
 * passes each list to mHandler with a 500 ms delay that replaces any pending one. The handler then
 * appends the price of the bean whose code matches productsBean through addEntry. refresh swaps
 * the product and clears the chart when the code changes, so the line starts over for the new
 * product.
 */
package com.valrerel.metal.fragment.line;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.utils.LogUtils;
import com.valrerel.metal.widgets.chat.MyMarkerView;
import com.valrerel.metal.widgets.chat.RealTimeLineChart;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealTimeFragment extends BaseFragment implements OnChartValueSelectedListener {
    private static final String TAG = RealTimeFragment.class.getName();
    /**
     * Product whose code selects the matching bean in each update; it stays null until
     * onActivityCreated or refresh sets it.
     */
    private ProductsBean productsBean;
    @Bind(R.id.line_chat)
    RealTimeLineChart mLineChart;

    public static RealTimeFragment newInstance(ProductsBean productsBean) {
        RealTimeFragment fragment = new RealTimeFragment();
        Bundle argumentsBundle = new Bundle();
        argumentsBundle.putSerializable("productsBean", productsBean);
        fragment.setArguments(argumentsBundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isRegistEventBus and rootView are set before super.onCreateView, so both are in place
        // when that call runs. refreshProductData only receives events while the fragment is
        // registered with EventBus.
        isRegistEventBus = true;
        rootView = inflater.inflate(R.layout.fragment_line_real_time, null);
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A product that refresh switched to stays when the view is made again.
        if (productsBean == null) {
            productsBean = (ProductsBean) getArguments().getSerializable("productsBean");
        }
        mLineChart.setOnChartValueSelectedListener(this);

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

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);


        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        XAxis xAxisLine = mLineChart.getXAxis();
        xAxisLine.setDrawLabels(true);
        xAxisLine.setDrawGridLines(true);
        xAxisLine.setDrawAxisLine(false);
        xAxisLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setGridColor(getResources().getColor(R.color.kline_gridline));
        xAxisLine.setAvoidFirstLastClipping(true);
        xAxisLine.setEnabled(true);
        // add data
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        mLineChart.setData(data);
        YAxis axisLeftLine = mLineChart.getAxisLeft();
        axisLeftLine.setDrawLabels(true);
        axisLeftLine.setDrawGridLines(true);
        axisLeftLine.setDrawAxisLine(false);
        axisLeftLine.setShowOnlyMinMax(false);
        axisLeftLine.setGridColor(getResources().getColor(R.color.kline_gridline));
        axisLeftLine.setDrawZeroLine(false);
        axisLeftLine.setTextColor(getResources().getColor(R.color.text_grey_light));
        axisLeftLine.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeftLine.setLabelCount(5, true);

        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis is drawn, and the data set depends on it.
        rightAxis.setEnabled(false);

        // create marker to display box when values are selected
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);

        // Set the marker to the chart
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
    }

    /**
     * Built on the looper of the thread that creates the fragment; it handles only what 100, the
     * delayed product list.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                List<Product> list = (List<Product>) msg.obj;
                for (Product pro : list) {
                    List<ProductsBean> products = pro.getProducts();
                    for (ProductsBean bean : products) {
                        if (productsBean.getQtecode().equals(bean.getQtecode())) {
                            addEntry(bean);
                            LogUtils.d(ProductsDetailActivity.class.getName(), "PRODUCT_LIST_REALTIME_UPDATE:addEntry");
                            // break leaves only the inner loop, so every Product group that holds
                            // a bean with this code adds one entry.
                            break;
                        }
                    }
                }
            }
            // Returning false lets Handler's own handleMessage run as well, and for this plain
            // Handler that does nothing.
            return false;
        }
    });


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductData(RefreshEvent<List<Product>> messageEvent) {
        RefreshEvent.Event event = messageEvent.getEvent();
        // Full list updates are only logged; the line grows from real-time updates alone.
        if (event == RefreshEvent.Event.PRODUCT_LIST_UPDATE) {
            //全量刷新
            LogUtils.d(ProductsDetailActivity.class.getName(), "PRODUCT_LIST_UPDATE");

        } else if (event == RefreshEvent.Event.PRODUCT_LIST_REALTIME_UPDATE) {
            //部分刷新
            List<Product> list = messageEvent.getT();

            Message message = mHandler.obtainMessage();
            message.what = 100;
            message.obj = list;
            // Removing the pending message first means a burst of updates less than 500 ms apart
            // adds only the last list's price. For example, updates at 0, 200 and 400 ms give a
            // single entry at 900 ms.
            mHandler.removeMessages(100);
            mHandler.sendMessageDelayed(message, 500);

            LogUtils.d(ProductsDetailActivity.class.getName(), "PRODUCT_LIST_REALTIME_UPDATE");
        }
    }

    private void addEntry(ProductsBean bean) {
        // mLineChart is null after the view binder's unbind, so a delayed message that arrives
        // once the view is gone does nothing.
        if (mLineChart == null) {
            return;
        }
        LineData data = mLineChart.getData();

        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);

        float price = Float.parseFloat(bean.getPrice());
        // Rounded half up to one decimal, for example "3456.78" becomes 3456.8; a price string
        // that is not a number makes parseFloat throw.
        price = new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        if (set == null) {
            // With the first price, ten empty x values go in ahead of the set. Since one more is
            // added per price, the x values always run ten ahead of the entries, which leaves ten
            // empty slots to the right of the line.
            if (data.getXValCount() == 0) {
                for (int i = 0; i < 10; i++) {
                    data.addXValue("");
                }
            }
            set = createLineDataSet();
            data.addDataSet(set);
        }
        data.addXValue("");
        // The entry's x index is the count before adding, so points take indexes 0, 1, 2 and on.
        // After 50 prices there are 60 x values and entries 0 to 49, and the view shows at most 40
        // slots and is moved to the end, slots 20 to 59.
        Entry entry = new Entry(price, set.getEntryCount());
        data.addEntry(entry, 0);
        // let the chart know it's data has changed
        mLineChart.notifyDataSetChanged();

        // limit the number of visible entries
        mLineChart.setVisibleXRangeMaximum(40);

        // move to the latest entry
        mLineChart.moveViewToX(data.getXValCount());
    }

    /**
     * Starts with no entries; a fill alpha of 128 out of 255 draws the area under the line at
     * about half opacity.
     */
    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, "即时线");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getResources().getColor(R.color.minute_blue));
        set.setCircleColor(getResources().getColor(R.color.minute_blue));
        set.setLineWidth(1f);
        set.setCircleSize(0.6f);
        set.setFillAlpha(128);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        return set;
    }

    /**
     * 更新产品数据
     */
    public void refresh(ProductsBean productsBean) {
        //清除之前的显示数据
        if (this.productsBean != null) {
            // Only a different product code clears the chart; with the same code the line stays
            // and just the bean is replaced. mLineChart has to be bound when this runs.
            if (!this.productsBean.getQtecode().equals(productsBean.getQtecode())) {
                mLineChart.clearValues();
            }
        }
        // From here on the handler matches updates against the new code.
        this.productsBean = productsBean;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
