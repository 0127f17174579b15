// Stand-in for MPAndroidChart 2.x's line series (com.github.mikephil.charting.data.LineDataSet):
// line width, curve, circles at the points and the fill below the line. Widths and radii are dp.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f;
    private boolean mDrawCubic;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mCircleRadius = 4f;
    private int[] mCircleColors;
    private int mFillAlpha = 85;
    private boolean mDrawFilled;
    private boolean mDrawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        // Circles start in the set's colour here, but the library's constructor starts them in a
        // fixed light blue.
        mCircleColors = new int[]{getColor()};
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Stored as given here, while the library clamps the width to 0.2–10 dp and converts it to
     * pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /**
     * Stored in dp here, while the library converts the radius to pixels.
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleSize(float size) {
        setCircleRadius(size);
    }

    /** The colour of the circle at the given position, cycling through the colours given. */
    public int getCircleColor(int position) {
        return mCircleColors[position % mCircleColors.length];
    }

    public void setCircleColor(int color) {
        mCircleColors = new int[]{color};
    }

    public void setCircleColors(int[] colors) {
        mCircleColors = colors;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }
}
