// Stand-in for MPAndroidChart 2.x's line chart data (com.github.mikephil.charting.data.LineData):
// x labels (a list, or an array whose length alone counts) and line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LineData extends ChartData {

    public LineData() {
        super(null);
    }

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals);
        for (ILineDataSet set : dataSets) {
            mDataSets.add((LineDataSet) set);
        }
    }

    public LineData(String[] xVals, List<ILineDataSet> dataSets) {
        this(new ArrayList<>(Arrays.asList(xVals)), dataSets);
    }

    public LineData(List<String> xVals, ILineDataSet dataSet) {
        this(xVals, Collections.singletonList(dataSet));
    }
}
