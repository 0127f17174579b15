package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Line chart of the live ticks. The chart highlights nothing on touch, so the marker is only kept.
 */
public class RealTimeLineChart extends LineChart {
    protected MyMarkerView markerView;

    public RealTimeLineChart(Context context) {
        super(context);
    }

    public RealTimeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarker(MyMarkerView markerView) {
        this.markerView = markerView;
    }
}
