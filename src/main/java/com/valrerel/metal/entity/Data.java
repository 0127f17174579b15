/*
 * Plain bean for one candle. time is kept as text, and open, close, high, low and avg5 are floats.
 * Each field has a getter and setter, with no checks.
 */
package com.valrerel.metal.entity;

/**
 * 一根K线
 */
public class Data {

    /**
     * Stored as text exactly as given; nothing here parses it.
     */
    private String time;

    private float open;

    private float close;

    private float high;

    private float low;

    /**
     * Unset values stay 0, so a missing value looks the same as a real 0.
     */
    private float avg5;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getAvg5() {
        return avg5;
    }

    public void setAvg5(float avg5) {
        this.avg5 = avg5;
    }
}
