package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.valrerel.metal.entity.TimeResultDO;

/**
 * Intraday line chart with its own axes: time labels on x, a base value on y. The chart highlights
 * nothing on touch, so the markers and the data they would read are only kept.
 */
public class MyLineChart extends LineChart {
    protected MyLeftMarkerView myMarkerViewLeft;
    protected MyRightMarkerView myMarkerViewRight;
    protected MyBottomMarkerView myBottomMarkerView;
    protected TimeResultDO minuteHelper;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new MyXAxis();
        mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    public MyXAxis getXAxis() {
        return (MyXAxis) mXAxis;
    }

    @Override
    public MyYAxis getAxisLeft() {
        return (MyYAxis) mAxisLeft;
    }

    @Override
    public MyYAxis getAxisRight() {
        return (MyYAxis) mAxisRight;
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyRightMarkerView markerRight,
                          MyBottomMarkerView markerBottom, TimeResultDO minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myMarkerViewRight = markerRight;
        this.myBottomMarkerView = markerBottom;
        this.minuteHelper = minuteHelper;
    }
}
