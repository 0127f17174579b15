package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.valrerel.metal.R;

/**
 * Marker for the price at the left axis of a highlighted point, shown in the layout's marker_tv.
 */
public class MyLeftMarkerView extends MarkerView {
    protected TextView markerTv;

    public MyLeftMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
    }
}
