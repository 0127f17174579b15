// Stand-in for MPAndroidChart 2.x's data set base (com.github.mikephil.charting.data.DataSet): the
// entries of one series, ordered by x index, with its label, axis, colour and value text, and the
// range of its values over a span of x indices (NaN values are left out).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one series's entries and style; the range methods read the entries anew on every call.
 */
public abstract class DataSet<E extends Entry> {
    protected final List<E> mEntries;
    private final String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = Color.rgb(64, 128, 255);
    private int mValueTextColor = Color.BLACK;
    private boolean mDrawValues = true;
    protected boolean mHighlightEnabled = true;
    protected int mHighLightColor = Color.rgb(255, 160, 0);

    public DataSet(List<E> entries, String label) {
        mEntries = entries == null ? new ArrayList<E>() : entries;
        mLabel = label;
    }

    public List<E> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    @SuppressWarnings("unchecked")
    public void addEntry(Entry e) {
        mEntries.add((E) e);
    }

    /**
     * Keeps entries whose x index lies in the span and scans them all, whereas MPAndroidChart's
     * range works over positions in the entry list.
     */
    public float getYMin(int fromIndex, int toIndex) {
        float min = Float.POSITIVE_INFINITY;
        for (E e : mEntries) {
            if (e.getXIndex() >= fromIndex && e.getXIndex() <= toIndex && e.getLowest() < min) {
                min = e.getLowest();
            }
        }
        return min;
    }

    public float getYMax(int fromIndex, int toIndex) {
        float max = Float.NEGATIVE_INFINITY;
        for (E e : mEntries) {
            if (e.getXIndex() >= fromIndex && e.getXIndex() <= toIndex && e.getHighest() > max) {
                max = e.getHighest();
            }
        }
        return max;
    }

    public String getLabel() {
        return mLabel;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }
}
