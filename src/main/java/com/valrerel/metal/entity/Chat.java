/*
 * Mutable record for one K-line chart point. It holds a time label, the open, close, high, low and
 * current price, change figures, hand and money, and the avg, avg5, avg10, avg20 and avg30 values.
 * Each getter returns its field unchanged and each setter stores its argument. Any averaging or
 * change calculation therefore happens in the code that fills the object.
 */
package com.valrerel.metal.entity;

/**
 * kchar的数据对象
 */
public class Chat {

    private String time;

    private float adr;

    private float price;

    private float openPrice;

    private float closePrice;

    private float highPrice;

    private float lowPrice;

    private int raise;

    private float avg;

    private int percent;

    private int hand;

    private float money;

    private float avg5;

    private float avg10;

    private float avg20;

    private float avg30;

    public float getAdr() {
        return adr;
    }

    public void setAdr(float adr) {
        this.adr = adr;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Open, close, high and low are exposed under those short names, while their fields carry a
     * Price suffix. Code that reads fields directly therefore sees different names from code that
     * goes through these accessors.
     */
    public float getOpen() {
        return openPrice;
    }

    public void setOpen(float open) {
        this.openPrice = open;
    }

    public float getClose() {
        return closePrice;
    }

    public void setClose(float close) {
        this.closePrice = close;
    }

    public float getHigh() {
        return highPrice;
    }

    public void setHigh(float high) {
        this.highPrice = high;
    }

    public float getLow() {
        return lowPrice;
    }

    public void setLow(float low) {
        this.lowPrice = low;
    }

    public int getRaise() {
        return raise;
    }

    public void setRaise(int raise) {
        this.raise = raise;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getHand() {
        return hand;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }

    /**
     * Returns the float field widened to double, so the result keeps only float precision; the
     * matching setter still takes a float.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getAvg5() {
        return avg5;
    }

    public void setAvg5(float avg5) {
        this.avg5 = avg5;
    }

    public float getAvg10() {
        return avg10;
    }

    public void setAvg10(float avg10) {
        this.avg10 = avg10;
    }

    public float getAvg20() {
        return avg20;
    }

    public void setAvg20(float avg20) {
        this.avg20 = avg20;
    }

    public float getAvg30() {
        return avg30;
    }

    public void setAvg30(float avg30) {
        this.avg30 = avg30;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
