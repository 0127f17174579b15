/*
 * Market-quote record for one instrument. Open, high, low, buy5, sell5, raise and money are
 * BigDecimal; price and percent are text; hand is a long; ratedown and rateraise are ints; and
 * trading is a flag. Getters and setters pass values through with no arithmetic or rounding.
 */
package com.valrerel.metal.entity;

import java.math.BigDecimal;

/**
 * 行情数据 信息对象
 */
public class GoodsDetail {

    /**
     * The BigDecimal fields stay null until set, while the primitive fields read 0 or false.
     * Readers must null-check these before comparing or adding them.
     */
    private BigDecimal buy5;

    private BigDecimal sell5;

    private BigDecimal money;

    private long hand;

    private BigDecimal open;

    private BigDecimal low;

    private int ratedown;

    private BigDecimal high;

    /**
     * Price is text while high, low and open are BigDecimal. Comparing it with them needs new
     * BigDecimal(price), which throws NumberFormatException on text that is not a decimal number.
     */
    private String price;

    private boolean trading;

    private BigDecimal raise;

    private int rateraise;

    private String percent;

    public boolean isTrading() {
        return trading;
    }

    public void setTrading(boolean trading) {
        this.trading = trading;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public BigDecimal getHigh() {
        return high;
    }

    public void setHigh(BigDecimal high) {
        this.high = high;
    }

    public int getRatedown() {
        return ratedown;
    }

    public void setRatedown(int ratedown) {
        this.ratedown = ratedown;
    }

    public BigDecimal getLow() {
        return low;
    }

    public void setLow(BigDecimal low) {
        this.low = low;
    }

    public BigDecimal getOpen() {
        return open;
    }

    public void setOpen(BigDecimal open) {
        this.open = open;
    }

    public long getHand() {
        return hand;
    }

    public void setHand(long hand) {
        this.hand = hand;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getSell5() {
        return sell5;
    }

    public void setSell5(BigDecimal sell5) {
        this.sell5 = sell5;
    }

    public BigDecimal getBuy5() {
        return buy5;
    }

    public void setBuy5(BigDecimal buy5) {
        this.buy5 = buy5;
    }

    public int getRateraise() {
        return rateraise;
    }

    public void setRateraise(int rateraise) {
        this.rateraise = rateraise;
    }

    public BigDecimal getRaise() {
        return raise;
    }

    public void setRaise(BigDecimal raise) {
        this.raise = raise;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

}
