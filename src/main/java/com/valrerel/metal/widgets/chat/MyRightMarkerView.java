package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.valrerel.metal.R;

/**
 * Marker for the change at the right axis of a highlighted point, shown in the layout's marker_tv.
 */
public class MyRightMarkerView extends MarkerView {
    protected TextView markerTv;

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerTv = (TextView) findViewById(R.id.marker_tv);
    }
}
