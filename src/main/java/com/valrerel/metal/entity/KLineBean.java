/*
 * Public-field K-line point: date text plus open, high, low, close, vol.
 */
package com.valrerel.metal.entity;

public class KLineBean {
    public String date;
    public float open;
    public float high;
    public float low;
    public float close;
    public float vol;
}
