// Stand-in for MPAndroidChart 2.x's legend (com.github.mikephil.charting.components.Legend): drawn
// under the chart, one shape in the set's colour and the set's label for each labelled set.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private boolean mEnabled = true;
    private LegendForm mForm = LegendForm.SQUARE;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
