package com.valrerel.metal.widgets.chat;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

import java.util.List;

/**
 * X axis of the time charts: when labels are set, only the slots that have one show text, and the
 * per-point x values are ignored.
 */
public class MyXAxis extends XAxis {
    private SparseArray<String> labels;

    public void setXLabels(SparseArray<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getLabel(int index, List<String> xVals) {
        return labels == null ? super.getLabel(index, xVals) : labels.get(index);
    }
}
