/*
 * Holds one intraday series: the list of Chat points, the low and high over that series as floats,
 * and count as the number of minutes. low and high are stored values rather than computed from
 * values, so whoever fills the object must keep them consistent.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 分时数据
 */
public class TimeResultDO {

    private List<Chat> values;

    private float low;

    private float high;

    private int count;    //分钟数

    public List<Chat> getValues() {
        return values;
    }

    public void setValues(List<Chat> values) {
        this.values = values;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
