// Stand-in for MPAndroidChart 2.x's view port (com.github.mikephil.charting.utils.ViewPortHandler):
// the content rectangle the data is drawn in and the touch matrix, whose x scale is the zoom (1 =
// all x slots across the content) and whose x translation the scroll. The chart keeps both inside
// their limits before each drawing; y is neither zoomed nor scrolled.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(xScale, 1f);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    /**
     * Clamps the x scale between the least (at least minScaleX) and the greatest, then the x
     * translation so the content's left and right edges stay inside the zoomed data.
     */
    public void limitTransAndScale(float minScaleX) {
        float scale = Math.min(Math.max(Math.max(mMinScaleX, minScaleX), getScaleX()), mMaxScaleX);
        float trans = Math.min(Math.max(getTransX(), -mContentRect.width() * (scale - 1f)), 0f);
        mMatrixTouch.setScale(scale, 1f);
        mMatrixTouch.postTranslate(trans, 0f);
    }
}
