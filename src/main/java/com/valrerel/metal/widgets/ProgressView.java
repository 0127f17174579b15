/*
 * Draws a horizontal two-sided bar whose left share is a percentage, with a formatted label
 * centered over each side. init loads the two label templates and three tile bitmaps; onMeasure
 * stores the measured width in appWidth, which onDraw splits into a left run, a 5 px middle piece
 * and a right run. update reformats both labels, sets the left fraction from the down percentage
 * and requests a redraw.
 */
package com.valrerel.metal.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valrerel.common.utils.DeviceUtils;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.metal.R;

public class ProgressView extends View {
    
    private Context mContext;
    
    private String TAG = getClass().getSimpleName();

    private BitmapDrawable rightBitmap;

    private BitmapDrawable leftBitmap;

    private BitmapDrawable middleBitmap;

    private Paint mPaint;

    private String rightTxt;

    private String leftTxt;

    private String rightStr;

    private String leftStr;

    private int textColor = Color.WHITE;

    private int appWidth;

    private int appHeight;

    private int textSize = 12;

    private double percent = 0.5;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        appWidth = DeviceUtils.getDisplay(mContext).widthPixels;
        // Fixed drawing height in pixels; onDraw uses it as the tile bottom and for centering
        // text, whatever height is measured.
        appHeight = 30;

        rightTxt = mContext.getString(R.string.buy_up_percent);
        leftTxt = mContext.getString(R.string.buy_down_percent);
        // Initial labels use 50, matching the default percent of 0.5.
        leftStr = String.format(leftTxt, "50");
        rightStr = String.format(rightTxt, "50");
        rightBitmap = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.
            progress_right);
        leftBitmap = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.
            progress_left);
        middleBitmap =
            (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.
                progress_center);
        mPaint = new Paint();
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setTextSize(PixUtils.sp2px(mContext, 11.0F));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(appWidth, widthMeasureSpec);
        int height = measureDimension(30, heightMeasureSpec);
        // Keeps the measured width so onDraw lays out against the real view width rather than the
        // screen width.
        appWidth = width;
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps the default at the spec size (default 1080 with
     * limit 600 gives 600), and UNSPECIFIED keeps the default.
     */
    public int measureDimension(int defaultSize, int measureSpec) {

        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY){
            result = specSize;
        } else{
            if (specMode == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = 0;
        int mDrawWidth = leftBitmap.getBitmap().getWidth();
        int mLeftWidth = (int) (appWidth * percent);
        int middle = 5;
        int contentWidth=(int) getFontlength(mPaint, rightStr);
        int mMiddleWidth=middle;
        // Clamps the left run so it is at least as wide as the right label and still leaves that
        // much for the right side; with appWidth 1080 and a 120 px label, percent 0.05 gives 54,
        // raised to 120.
        if (mLeftWidth<contentWidth){
            mLeftWidth=contentWidth;
        }
        if(mLeftWidth>(appWidth-contentWidth)){
            mLeftWidth=appWidth-contentWidth;
        }

        int mRightWidth = appWidth - mMiddleWidth - mLeftWidth;

        // Counts tiles as the whole number of tile widths plus one to cover any remainder: a 540
        // px run with 100 px tiles gives 540 / 100 = 5, plus 1 is 6.
        int leftCount = (int) Math.ceil(mLeftWidth / mDrawWidth) + 1;
        int rightCount = (int) Math.ceil(mRightWidth / mDrawWidth) + 1;
        Log.i(TAG, "图片的宽度是:" + mDrawWidth + "    左边的个数是:" + leftCount + "    右边的个数是:" + rightCount);
        Log.i(TAG, "左边的宽度是:" + mLeftWidth + "    中间的宽度是:" + mMiddleWidth+ "    右边的宽度是:" + mRightWidth);
        int bottom = appHeight;
        for (int i = 0; i < leftCount; i++) {

            int mRight = mWidth + mDrawWidth;
            // Cuts the last left tile short so it ends exactly at the split point where the middle
            // piece starts.
            if(mRight>mLeftWidth){
                mRight=mLeftWidth;
            }

            Rect mTopDestRect = new Rect(mWidth, 0, mRight, bottom);
            canvas.drawBitmap(leftBitmap.getBitmap(), null, mTopDestRect, null);
            Log.i(TAG, "左边" + mRight);
            mWidth = mWidth + mDrawWidth;
        }
        mWidth=mLeftWidth;
        Rect mTopDestRectMiddle = new Rect(mWidth, 0, mWidth+mMiddleWidth, bottom);
        canvas.drawBitmap(middleBitmap.getBitmap(), null, mTopDestRectMiddle, null);
        mWidth=mWidth+mMiddleWidth;
        Log.i(TAG, "右边" + mWidth);
        // Right tiles are not cut short, so the last one may reach past appWidth.
        for (int i = 0; i < rightCount; i++) {
            Rect mTopDestRect = new Rect(mWidth, 0, mWidth+mDrawWidth, bottom);
            canvas.drawBitmap(rightBitmap.getBitmap(), null, mTopDestRect, null);
            mWidth=mWidth+mDrawWidth;
        }
        float tX = (mLeftWidth - getFontlength(mPaint, leftStr)) / 2;
        // Ascent is negative, so leading minus ascent moves from the top of the centered text box
        // down to its baseline, which drawText takes as y.
        float tY = (appHeight - getFontHeight(mPaint)) / 2 + getFontLeading(mPaint);
        canvas.drawText(leftStr, tX, tY, mPaint);
        // Centers the right label within the right run, starting after the left run and the middle
        // piece.
        tX = (mLeftWidth+mMiddleWidth) + (mRightWidth - getFontlength(mPaint, rightStr)) / 2;
        tY = (appHeight - getFontHeight(mPaint)) / 2 + getFontLeading(mPaint);
        canvas.drawText(rightStr, tX, tY, mPaint);
    }

    public float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    public void update(String upPercent, String downPercent) {
        this.leftStr = String.format(leftTxt, downPercent);
        this.rightStr = String.format(rightTxt, upPercent);
        // Only downPercent sets the split: "30" gives 0.3, and a value that is not a number throws
        // NumberFormatException before invalidate.
        this.percent = Double.parseDouble(downPercent) / 100;
        invalidate();
    }
}
