// Stand-in for MPAndroidChart 2.x's combined chart (com.github.mikephil.charting.charts.CombinedChart):
// the chart base over CombinedData, drawing its candle and line data in the draw order given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder {
        CANDLE, LINE
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.CANDLE, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    /** Bars only; this stand-in draws no bars. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder order : mDrawOrder) {
            ChartData data = order == DrawOrder.CANDLE ? mData.getCandleData() : mData.getLineData();
            if (data != null) {
                drawDataSets(canvas, data.getDataSets());
            }
        }
    }
}
