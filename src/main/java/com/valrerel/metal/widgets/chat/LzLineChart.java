/*
 * Line chart whose markers read a list of Chat points. It passes the markers to MyLineChart with
 * no TimeResultDO and keeps the list itself.
 */
package com.valrerel.metal.widgets.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.valrerel.metal.entity.Chat;
import com.valrerel.metal.entity.TimeResultDO;

import java.util.List;

/**
 * Time line chart fed by minute points (lightning and new intraday lines) instead of a TimeResultDO.
 */
public class LzLineChart extends MyLineChart {
    protected List<Chat> chats;

    public LzLineChart(Context context) {
        super(context);
    }

    public LzLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LzLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyRightMarkerView markerRight,
                          MyBottomMarkerView markerBottom, List<Chat> chats) {
        // The cast picks MyLineChart's overload, because a bare null would match both
        // four-argument setMarker methods.
        setMarker(markerLeft, markerRight, markerBottom, (TimeResultDO) null);
        this.chats = chats;
    }
}
