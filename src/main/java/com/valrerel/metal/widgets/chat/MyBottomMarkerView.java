package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.valrerel.metal.R;

/**
 * Marker for the time under the x axis of a highlighted point, shown in the layout's marker_tv.
 */
public class MyBottomMarkerView extends MarkerView {
    protected TextView markerTv;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
    }
}
