// Stand-in for MPAndroidChart 2.x's chart base (com.github.mikephil.charting.charts.BarLineChartBase).
// It keeps its data, x axis, left and right y axes, legend and view port, and draws on the canvas:
// grid background, grid and limit lines, the data sets (lines with optional curve, fill, circles
// and values; candles), border, axis labels and legend, scaled to the content rectangle and to the
// y range of each axis, which follows the visible data when auto scale is on. x slot i sits at
// getXPixel(i) under the view port's zoom and scroll; a finger drags and pinches along x only
// (no fling, no highlight). moveViewToX is applied at the next drawing, once the size is known.
// A subclass may override init() to put axes of its own kind into the fields.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData> extends View {
    protected T mData;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Legend mLegend;
    protected ViewPortHandler mViewPortHandler;
    protected OnChartValueSelectedListener mSelectionListener;
    /** The x range across the content at zoom 1: the slots, with half a slot more each side for candles. */
    protected float mXMin;
    protected float mXMax;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private String mNoDataText = "No chart data available.";
    private String mDescription = "";
    private boolean mDrawBorders;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mAutoScaleMinMax;
    private int mMaxVisibleCount = 100;
    private float mMinOffset = 10f;
    private final float[] mExtraOffsets = new float[4];
    private float mVisibleXRangeMax = Float.NaN;
    private float mPendingMoveX = Float.NaN;
    private float mLastTouchX = Float.NaN;
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final DecimalFormat mValueFormat = new DecimalFormat("#,##0.##");
    private ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLegend = new Legend();
        mViewPortHandler = new ViewPortHandler();
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mViewPortHandler.getMatrixTouch().postScale(detector.getScaleFactor(), 1f,
                        detector.getFocusX() - mViewPortHandler.getContentRect().left, 0f);
                invalidate();
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** The ranges are worked out at each drawing, so this only redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    /** Scrolls so the x index is at the content's left edge, or as near as the data allows. */
    public void moveViewToX(float xIndex) {
        mPendingMoveX = xIndex;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMax = range;
        invalidate();
    }

    /**
     * The y minimum is ignored here, as y never zooms; MPAndroidChart also gives the view port a
     * minimum y scale from it.
     */
    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setMinimumScaleX(scaleX);
        invalidate();
    }

    /**
     * The listener is only kept: no touch here selects a value, so it is never called, whereas
     * MPAndroidChart calls it when a tap highlights a value.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** y is never zoomed here, so there is nothing to turn on or off. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** y is never zoomed here, so pinching always zooms x only. */
    public void setPinchZoom(boolean enabled) {
    }

    /** A drag stops when the finger stops: there is no fling here. */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /**
     * The coefficient is ignored, as no fling follows a drag here; in MPAndroidChart it sets how
     * quickly the scrolling after a released drag slows down.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    /** Values are written beside the points only while fewer than this many are in view. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setMinOffset(float dp) {
        mMinOffset = dp;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    public void animateXY(int xDurationMillis, int yDurationMillis) {
        animatePhase(xDurationMillis, true);
        animatePhase(yDurationMillis, false);
    }

    /** Draws the points from the left (x) or grows them from the bottom (y) over the duration. */
    private void animatePhase(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public float getXPixel(float xIndex) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + mViewPortHandler.getTransX()
                + (xIndex - mXMin) / (mXMax - mXMin) * c.width() * mViewPortHandler.getScaleX();
    }

    public float getXIndex(float xPixel) {
        RectF c = mViewPortHandler.getContentRect();
        return mXMin + (xPixel - c.left - mViewPortHandler.getTransX())
                / (c.width() * mViewPortHandler.getScaleX()) * (mXMax - mXMin);
    }

    /** The y pixel of the value on the axis; phase below 1 draws it that much nearer the bottom. */
    public float getYPixel(float value, YAxis axis, float phase) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (value - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * c.height() * phase;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private Paint stroke(int color, float widthPx, PathEffect effect) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(widthPx);
        mPaint.setPathEffect(effect);
        return mPaint;
    }

    private Paint text(int color, float sizeDp, Paint.Align align) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setTextAlign(align);
        return mPaint;
    }

    private float textHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2) {
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            text(Color.GRAY, 12f, Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        prepare();
        RectF c = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.reset();
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(c, mPaint);
        }
        drawXAxis(canvas, true);
        drawYAxis(canvas, mAxisLeft, true, true);
        drawYAxis(canvas, mAxisRight, false, true);
        drawLimitLines(canvas, true);
        canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restore();
        drawLimitLines(canvas, false);
        if (mDrawBorders) {
            canvas.drawRect(c, stroke(mBorderColor, dp(mBorderWidth), null));
        }
        drawXAxis(canvas, false);
        drawYAxis(canvas, mAxisLeft, true, false);
        drawYAxis(canvas, mAxisRight, false, false);
        drawLegend(canvas);
        if (mDescription != null && !mDescription.isEmpty()) {
            canvas.drawText(mDescription, c.right, getHeight() - dp(4), text(Color.GRAY, 9f, Paint.Align.RIGHT));
        }
    }

    /** Works out the x range, the view port, the y ranges and, from their label widths, the content rectangle. */
    private void prepare() {
        float pad = 0f;
        for (DataSet<?> set : mData.getDataSets()) {
            if (set instanceof CandleDataSet) {
                pad = 0.5f;
            }
        }
        mXMin = -pad;
        mXMax = Math.max(mXMin + 1f, mData.getXValCount() - 1 + pad);
        if (mViewPortHandler.getContentRect().isEmpty()) {
            mViewPortHandler.getContentRect().set(0, 0, getWidth(), getHeight());
        }
        limitViewPort();
        calcYRanges();
        calcOffsets();
        limitViewPort();
        calcYRanges();
        mPendingMoveX = Float.NaN;
    }

    private void limitViewPort() {
        float minScale = Float.isNaN(mVisibleXRangeMax) ? 1f : (mXMax - mXMin) / mVisibleXRangeMax;
        mViewPortHandler.limitTransAndScale(minScale);
        if (!Float.isNaN(mPendingMoveX)) {
            float scale = mViewPortHandler.getScaleX();
            mViewPortHandler.getMatrixTouch().setScale(scale, 1f);
            mViewPortHandler.getMatrixTouch().postTranslate(-(mPendingMoveX - mXMin) / (mXMax - mXMin)
                    * mViewPortHandler.getContentRect().width() * scale, 0f);
            mViewPortHandler.limitTransAndScale(minScale);
        }
    }

    private void calcYRanges() {
        RectF c = mViewPortHandler.getContentRect();
        int from = mAutoScaleMinMax ? (int) Math.floor(getXIndex(c.left)) : Integer.MIN_VALUE;
        int to = mAutoScaleMinMax ? (int) Math.ceil(getXIndex(c.right)) : Integer.MAX_VALUE;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            axis.calculate(mData.getYMin(axis.getAxisDependency(), from, to),
                    mData.getYMax(axis.getAxisDependency(), from, to));
        }
    }

    private void calcOffsets() {
        float[] offsets = {outsideLabelWidth(mAxisLeft), 0f, outsideLabelWidth(mAxisRight), 0f};
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            text(Color.BLACK, mXAxis.getTextSize(), Paint.Align.LEFT);
            offsets[mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 3 : 1] += textHeight() + dp(4);
        }
        if (hasLegend()) {
            text(Color.BLACK, 10f, Paint.Align.LEFT);
            offsets[3] += textHeight() + dp(4);
        }
        for (int i = 0; i < 4; i++) {
            offsets[i] = Math.max(dp(mMinOffset), offsets[i]) + dp(mExtraOffsets[i]);
        }
        mViewPortHandler.getContentRect().set(offsets[0], offsets[1], getWidth() - offsets[2], getHeight() - offsets[3]);
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        text(Color.BLACK, axis.getTextSize(), Paint.Align.LEFT);
        float width = 0f;
        for (float value : axis.mEntries) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + dp(8);
    }

    private boolean hasLegend() {
        if (mLegend.isEnabled()) {
            for (DataSet<?> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the grid lines (grid) or the labels of the x axis. */
    private void drawXAxis(Canvas canvas, boolean grid) {
        if (!mXAxis.isEnabled() || (grid ? !mXAxis.isDrawGridLinesEnabled() : !mXAxis.isDrawLabelsEnabled())) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        List<String> xVals = mData.getXVals();
        text(mXAxis.getTextColor(), mXAxis.getTextSize(), Paint.Align.CENTER);
        float widest = 0f;
        for (String xVal : xVals) {
            widest = Math.max(widest, xVal == null ? 0f : mPaint.measureText(xVal));
        }
        float slot = getXPixel(1f) - getXPixel(0f);
        mXAxis.mLabelModulus = Math.max(1, (int) Math.ceil((widest + mXAxis.getSpaceBetweenLabels()
                * mPaint.measureText("0")) / slot));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom + dp(4) - fm.ascent : c.top - dp(4) - fm.descent;
        if (grid) {
            stroke(mXAxis.getGridColor(), dp(1f), mXAxis.getGridDashPathEffect());
        }
        int from = Math.max(0, (int) Math.floor(getXIndex(c.left)));
        int to = Math.min((int) Math.floor(mXMax), (int) Math.ceil(getXIndex(c.right)));
        for (int i = from; i <= to; i++) {
            String label = mXAxis.getLabel(i, xVals);
            float x = getXPixel(i);
            if (label == null || label.isEmpty() || x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            if (grid) {
                line(canvas, x, c.top, x, c.bottom);
            } else {
                float half = mPaint.measureText(label) / 2f;
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.min(Math.max(x, c.left + half), c.right - half);
                }
                canvas.drawText(label, x, y, mPaint);
            }
        }
    }

    /** Draws the grid and zero lines (grid) or the axis line and labels of a y axis. */
    private void drawYAxis(Canvas canvas, YAxis axis, boolean left, boolean grid) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        if (grid) {
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), dp(1f), axis.getGridDashPathEffect());
                for (float value : axis.mEntries) {
                    float y = getYPixel(value, axis, 1f);
                    line(canvas, c.left, y, c.right, y);
                }
            }
            float zero = getYPixel(0f, axis, 1f);
            if (axis.isDrawZeroLineEnabled() && zero >= c.top && zero <= c.bottom) {
                stroke(axis.getGridColor(), dp(1f), null);
                line(canvas, c.left, zero, c.right, zero);
            }
            return;
        }
        float x = left ? c.left : c.right;
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, c.top, x, c.bottom, stroke(axis.getGridColor(), dp(1f), null));
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean alignLeft = left == (axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART);
        for (float value : axis.mEntries) {
            String label = axis.getFormattedLabel(value);
            // the formatter may have set the axis's text colour for this label
            text(axis.getTextColor(), axis.getTextSize(), alignLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float h = textHeight();
            float y = Math.min(Math.max(getYPixel(value, axis, 1f) + h / 3f, c.top + h * 0.8f), c.bottom - dp(2));
            canvas.drawText(label, alignLeft ? x + dp(4) : x - dp(4), y, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        RectF c = mViewPortHandler.getContentRect();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawLimitLinesBehindDataEnabled() == behindData) {
                for (LimitLine limitLine : axis.getLimitLines()) {
                    stroke(limitLine.getLineColor(), dp(limitLine.getLineWidth()), limitLine.getDashPathEffect());
                    float y = getYPixel(limitLine.getLimit(), axis, 1f);
                    line(canvas, c.left, y, c.right, y);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!hasLegend()) {
            return;
        }
        float size = dp(8f);
        float x = mViewPortHandler.getContentRect().left;
        text(Color.GRAY, 10f, Paint.Align.LEFT);
        float y = getHeight() - dp(4) - mPaint.getFontMetrics().descent;
        float cy = y - textHeight() / 3f;
        for (DataSet<?> set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            stroke(set.getColor(), dp(2f), null);
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawLine(x, cy, x + size, cy, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + size / 2f, cy, size / 2f, mPaint);
                } else {
                    canvas.drawRect(x, cy - size / 2f, x + size, cy + size / 2f, mPaint);
                }
            }
            text(Color.GRAY, 10f, Paint.Align.LEFT);
            canvas.drawText(label, x + size + dp(4), y, mPaint);
            x += size + dp(12) + mPaint.measureText(label);
        }
    }

    protected void drawData(Canvas canvas) {
        drawDataSets(canvas, mData.getDataSets());
    }

    protected void drawDataSets(Canvas canvas, List<DataSet<?>> sets) {
        for (DataSet<?> set : sets) {
            if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set);
            } else if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set);
            }
        }
    }

    /** The greatest x index drawn while the x animation runs. */
    private float lastDrawnX() {
        return mXMin + (mXMax - mXMin) * mPhaseX;
    }

    /** One path per run of points between NaN values, filled down to the bottom if asked. */
    private void drawLine(Canvas canvas, LineDataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        RectF c = mViewPortHandler.getContentRect();
        List<Entry> entries = set.getEntries();
        Path run = new Path();
        int points = 0;
        float startX = 0f;
        float lastX = 0f;
        float lastY = 0f;
        for (int i = 0; i <= entries.size(); i++) {
            Entry e = i < entries.size() ? entries.get(i) : null;
            if (e != null && !Float.isNaN(e.getVal()) && e.getXIndex() <= lastDrawnX()) {
                float x = getXPixel(e.getXIndex());
                float y = getYPixel(e.getVal(), axis, mPhaseY);
                if (points == 0) {
                    run.moveTo(x, y);
                    startX = x;
                } else if (set.isDrawCubicEnabled()) {
                    float dx = (x - lastX) * set.getCubicIntensity();
                    run.cubicTo(lastX + dx, lastY, x - dx, y, x, y);
                } else {
                    run.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
                points++;
            } else if (points > 0) {
                if (set.isDrawFilledEnabled()) {
                    Path fill = new Path(run);
                    fill.lineTo(lastX, c.bottom);
                    fill.lineTo(startX, c.bottom);
                    fill.close();
                    stroke(set.getColor(), 0f, null).setStyle(Paint.Style.FILL);
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, mPaint);
                }
                canvas.drawPath(run, stroke(set.getColor(), dp(set.getLineWidth()), null));
                run.reset();
                points = 0;
            }
        }
        boolean circles = set.isDrawCirclesEnabled() && set.getCircleRadius() > 0f;
        boolean values = set.isDrawValuesEnabled() && set.getEntryCount() / mViewPortHandler.getScaleX() < mMaxVisibleCount;
        for (int i = 0; i < entries.size() && (circles || values); i++) {
            Entry e = entries.get(i);
            if (Float.isNaN(e.getVal()) || e.getXIndex() > lastDrawnX()) {
                continue;
            }
            float x = getXPixel(e.getXIndex());
            float y = getYPixel(e.getVal(), axis, mPhaseY);
            if (circles) {
                stroke(set.getCircleColor(i), 0f, null).setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
            }
            if (values) {
                text(set.getValueTextColor(), 9f, Paint.Align.CENTER);
                canvas.drawText(mValueFormat.format(e.getVal()), x, y - dp(5), mPaint);
            }
        }
    }

    /** Each candle: a shadow from high to low and a body from open to close, 80% of a slot wide. */
    private void drawCandles(Canvas canvas, CandleDataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        float half = (getXPixel(1f) - getXPixel(0f)) * 0.4f;
        for (CandleEntry e : set.getEntries()) {
            if (e.getXIndex() > lastDrawnX()) {
                break;
            }
            boolean up = e.getClose() > e.getOpen();
            boolean down = e.getClose() < e.getOpen();
            int color = up ? set.getIncreasingColor() : down ? set.getDecreasingColor() : set.getNeutralColor();
            float x = getXPixel(e.getXIndex());
            stroke(set.isShadowColorSameAsCandle() ? color : set.getColor(), dp(set.getShadowWidth()), null);
            canvas.drawLine(x, getYPixel(e.getHigh(), axis, mPhaseY), x, getYPixel(e.getLow(), axis, mPhaseY), mPaint);
            float top = getYPixel(Math.max(e.getOpen(), e.getClose()), axis, mPhaseY);
            float bottom = getYPixel(Math.min(e.getOpen(), e.getClose()), axis, mPhaseY);
            stroke(color, dp(1f), null);
            if (up || down) {
                mPaint.setStyle(up ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
            }
            canvas.drawRect(x - half, top, x + half, Math.max(bottom, top + 1f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && (mDragEnabled || mScaleEnabled)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDragEnabled
                && event.getPointerCount() == 1 && !Float.isNaN(mLastTouchX)) {
            mViewPortHandler.getMatrixTouch().postTranslate(event.getX() - mLastTouchX, 0f);
            invalidate();
        }
        mLastTouchX = event.getPointerCount() == 1 ? event.getX() : Float.NaN;
        return true;
    }
}
