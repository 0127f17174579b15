// Stand-in for MPAndroidChart 2.x's y axis (com.github.mikephil.charting.components.YAxis). From
// the range of the data on it, calculate works out the axis range (a set minimum or maximum, else
// the data's with spaceTop/spaceBottom percent added, and zero if it starts at zero) and the label
// values: labelCount evenly spaced from end to end when forced, else round steps inside the range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one y axis's label and range settings; calculate must run before mAxisMinimum,
 * mAxisMaximum and mEntries hold anything but defaults.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mStartAtZero;
    private boolean mShowOnlyMinMax;
    private boolean mDrawZeroLine;
    private boolean mDrawLimitLinesBehindData;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    private YAxisValueFormatter mValueFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#,##0.##");
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float[] mEntries = new float[0];

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /**
     * Formats the value passed in, while MPAndroidChart's version takes an index into mEntries and
     * gives an empty string where that index is out of range.
     */
    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this)
                : mDefaultFormat.format(value);
    }

    /** Sets mAxisMinimum, mAxisMaximum and mEntries from the data's least and greatest value. */
    public void calculate(float dataMin, float dataMax) {
        if (Float.isInfinite(dataMin) || Float.isInfinite(dataMax)) {
            dataMin = 0f;
            dataMax = 0f;
        }
        if (mStartAtZero) {
            dataMin = Math.min(dataMin, 0f);
            dataMax = Math.max(dataMax, 0f);
        }
        float range = dataMax - dataMin;
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax) / 100f);
            dataMax += range / 2f;
            dataMin -= range / 2f;
        }
        mAxisMinimum = !Float.isNaN(mCustomMin) ? mCustomMin
                : mStartAtZero && dataMin >= 0f ? 0f : dataMin - range * mSpacePercentBottom / 100f;
        mAxisMaximum = !Float.isNaN(mCustomMax) ? mCustomMax
                : mStartAtZero && dataMax <= 0f ? 0f : dataMax + range * mSpacePercentTop / 100f;
        float span = mAxisMaximum - mAxisMinimum;
        if (mShowOnlyMinMax) {
            mEntries = new float[]{mAxisMinimum, mAxisMaximum};
        } else if (mForceLabels) {
            mEntries = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                mEntries[i] = mAxisMinimum + span * i / (mLabelCount - 1);
            }
        } else {
            double raw = span / mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            // Raises the step's leading digit to the next whole digit, so a raw step of 2.3
            // becomes 3; MPAndroidChart instead rounds the step to one significant digit and lifts
            // a leading digit above 5 to the next power of ten.
            double step = Math.ceil(raw / magnitude) * magnitude;
            double first = Math.ceil(mAxisMinimum / step) * step;
            int count = span <= 0 ? 0 : (int) Math.floor((mAxisMaximum - first) / step + 1e-6) + 1;
            mEntries = new float[Math.max(count, 0)];
            for (int i = 0; i < mEntries.length; i++) {
                mEntries[i] = (float) (first + step * i);
            }
        }
    }
}
