/*
 * Wraps the list of Data candles; null until set.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * K线数据
 */
public class KLineResult {

    private List<Data> values;

    public List<Data> getValues() {
        return values;
    }

    public void setValues(List<Data> values) {
        this.values = values;
    }
}
