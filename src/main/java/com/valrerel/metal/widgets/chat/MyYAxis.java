package com.valrerel.metal.widgets.chat;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y axis that can be centred on a base value (e.g. 0% change): the range is widened so the base
 * sits in the middle. A set minimum and maximum still win.
 */
public class MyYAxis extends YAxis {
    private float baseValue = Float.NaN;

    public MyYAxis(AxisDependency dependency) {
        super(dependency);
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        if (!Float.isNaN(baseValue) && !Float.isInfinite(dataMin) && !Float.isInfinite(dataMax)) {
            float half = Math.max(Math.abs(dataMax - baseValue), Math.abs(baseValue - dataMin));
            dataMin = baseValue - half;
            dataMax = baseValue + half;
        }
        super.calculate(dataMin, dataMax);
    }
}
