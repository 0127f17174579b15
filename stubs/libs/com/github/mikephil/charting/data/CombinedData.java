// Stand-in for MPAndroidChart 2.x's combined chart data (com.github.mikephil.charting.data.CombinedData):
// its own x labels with one candle data and one line data; its sets are theirs together.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData {
    private CandleData mCandleData;
    private LineData mLineData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    @Override
    public List<DataSet<?>> getDataSets() {
        List<DataSet<?>> sets = new ArrayList<>();
        if (mCandleData != null) {
            sets.addAll(mCandleData.getDataSets());
        }
        if (mLineData != null) {
            sets.addAll(mLineData.getDataSets());
        }
        return sets;
    }
}
