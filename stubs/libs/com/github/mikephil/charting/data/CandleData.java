// Stand-in for MPAndroidChart 2.x's candle chart data (com.github.mikephil.charting.data.CandleData).
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends ChartData {

    public CandleData(List<String> xVals) {
        super(xVals);
    }
}
