// Stand-in for MPAndroidChart 2.x's candle (com.github.mikephil.charting.data.CandleEntry): high,
// low, open and close at an x index; its value is the close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float mHigh;
    private final float mLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super(close, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mHigh;
    }

    public float getLow() {
        return mLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    @Override
    float getLowest() {
        return mLow;
    }

    @Override
    float getHighest() {
        return mHigh;
    }
}
