// Stand-in for MPAndroidChart 2.x's x axis (com.github.mikephil.charting.components.XAxis). The
// chart draws at each x index the label getLabel gives: by default every mLabelModulus-th x value,
// the modulus being set by the chart so labels stay spaceBetweenLabels characters apart; a
// subclass may give labels of its own.
package com.github.mikephil.charting.components;

import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;
    private boolean mAvoidFirstLastClipping;
    public int mLabelModulus = 1;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    /** The label drawn at the x index, or null for none. */
    public String getLabel(int index, List<String> xVals) {
        return index % mLabelModulus == 0 && index < xVals.size() ? xVals.get(index) : null;
    }
}
