package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.valrerel.metal.R;

/**
 * Marker of the real-time line: the highlighted price in the layout's marker_tv, kept inside the
 * chart it is set on.
 */
public class MyMarkerView extends MarkerView {
    protected TextView markerTv;
    protected RealTimeLineChart chartView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
    }

    public void setChartView(RealTimeLineChart chartView) {
        this.chartView = chartView;
    }
}
