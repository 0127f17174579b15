// Stand-in for MPAndroidChart 2.x's chart data base (com.github.mikephil.charting.data.ChartData):
// the x labels, whose count is the number of x slots, and the data sets, with the value range of
// the sets on one axis over a span of x indices.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<String> mXVals;
    protected final List<DataSet<?>> mDataSets = new ArrayList<>();

    public ChartData(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public void addXValue(String xVal) {
        mXVals.add(xVal);
    }

    public List<DataSet<?>> getDataSets() {
        return mDataSets;
    }

    /** The set at the index, or null where there is none. */
    public DataSet<?> getDataSetByIndex(int index) {
        return index >= 0 && index < getDataSets().size() ? getDataSets().get(index) : null;
    }

    public void addDataSet(DataSet<?> set) {
        mDataSets.add(set);
    }

    public void addEntry(Entry e, int dataSetIndex) {
        mDataSets.get(dataSetIndex).addEntry(e);
    }

    public int getEntryCount() {
        int count = 0;
        for (DataSet<?> set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueTextColor(int color) {
        for (DataSet<?> set : getDataSets()) {
            set.setValueTextColor(color);
        }
    }

    public void clearValues() {
        mXVals.clear();
        mDataSets.clear();
    }

    /**
     * The least value of the sets on the axis between the x indices (of all sets where none is on
     * that axis); +Infinity where there is none.
     */
    public float getYMin(YAxis.AxisDependency axis, int fromIndex, int toIndex) {
        float min = Float.POSITIVE_INFINITY;
        for (DataSet<?> set : setsOn(axis)) {
            min = Math.min(min, set.getYMin(fromIndex, toIndex));
        }
        return min;
    }

    public float getYMax(YAxis.AxisDependency axis, int fromIndex, int toIndex) {
        float max = Float.NEGATIVE_INFINITY;
        for (DataSet<?> set : setsOn(axis)) {
            max = Math.max(max, set.getYMax(fromIndex, toIndex));
        }
        return max;
    }

    private List<DataSet<?>> setsOn(YAxis.AxisDependency axis) {
        List<DataSet<?>> sets = new ArrayList<>();
        for (DataSet<?> set : getDataSets()) {
            if (set.getAxisDependency() == axis) {
                sets.add(set);
            }
        }
        return sets.isEmpty() ? getDataSets() : sets;
    }
}
