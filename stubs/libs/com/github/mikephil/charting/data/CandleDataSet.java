// Stand-in for MPAndroidChart 2.x's candle series (com.github.mikephil.charting.data.CandleDataSet):
// colours and paint styles for rising, falling and unchanged candles (the series colour where none
// is set) and the shadow (high-low line) width in dp.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/**
 * Adds candle colours and widths to a series; each value is kept as set.
 */
public class CandleDataSet extends DataSet<CandleEntry> {
    private float mShadowWidth = 3f;
    private boolean mShadowColorSameAsCandle;
    private Integer mIncreasingColor;
    private Integer mDecreasingColor;
    private Integer mNeutralColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private float mHighlightLineWidth = 0.5f;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public boolean isShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    public int getIncreasingColor() {
        // Falls back to the series colour here, while MPAndroidChart returns its no-colour marker
        // and leaves that fallback to the renderer.
        return mIncreasingColor != null ? mIncreasingColor : getColor();
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor != null ? mDecreasingColor : getColor();
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getNeutralColor() {
        return mNeutralColor != null ? mNeutralColor : getColor();
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }
}
