package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

/**
 * Candle chart with its moving-average lines. The chart highlights nothing on touch, so the markers
 * and the data they would read are only kept.
 */
public class MyCombinedChart extends CombinedChart {
    protected MyLeftMarkerView myMarkerViewLeft;
    protected MyBottomMarkerView myBottomMarkerView;
    protected MyRightMarkerView myMarkerViewRight;
    protected CombinedData markerData;

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyBottomMarkerView markerBottom,
                          MyRightMarkerView markerRight, CombinedData data) {
        this.myMarkerViewLeft = markerLeft;
        this.myBottomMarkerView = markerBottom;
        this.myMarkerViewRight = markerRight;
        this.markerData = data;
    }
}
