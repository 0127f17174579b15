/*
 * Serializable description of one tradable instrument. It holds the name and codes, margin and fee
 * rates, unit price and size, and quantity limits. It also holds the type, loss and profit points
 * and percentages, a price size and a selected flag. Every trading figure is kept as the text it
 * arrived as, and the class neither parses nor checks any of them, so callers must convert before
 * computing. All accessors pass values through unchanged.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

/**
 * 可交易商品实体
 */
public class GoodBean implements Serializable {

    /**
     * This is the same number as CalendarBean's id, which has no effect, because a serial version
     * id is checked only against the same class. It guards GoodBean's own serialized form.
     */
    private static final long serialVersionUID = 2476717546111106220L;

    /**
     * stkname : SOCUN0501
     * marginrate : 12%
     * stkcode : socu0501
     * holdfeerate : 0.02%
     * unitprice : 10
     * stksize : 1
     * sumlimitqry : 500
     * orderlimitqry : 100
     * openfeerate : 0.03%
     * closefeerate : 0.02%
     * stktype : 2
     * qtecode : U0501
     */

    private String stkname;
    /**
     * Rates in this class are text that can carry a percent sign, as the sample above shows, so
     * parsing must strip it first. Nothing here guards against null or blank values.
     */
    private String marginrate;
    private String stkcode;
    private String holdfeerate;
    private String unitprice;
    private String stksize;
    /**
     * Both limits are text too, so compare them only after parsing. String comparison orders by
     * characters, which puts "500" before "60".
     */
    private String sumlimitqry;
    private String orderlimitqry;
    private String openfeerate;
    private String closefeerate;
    private String stktype;
    private String qtecode;

    private String losspoints;  //点差
    private String profitpoints; //点差
    private String pricesize; //最小容积
    private String profitpercent; // 止赢
    private String losspercent; // 止损


    /**
     * Selection state kept alongside the other fields. It defaults to false and, since it is not
     * transient, it is written out with the rest when the object is serialized.
     */
    private boolean selected; //是否被选中

    public String getLosspoints() {
        return losspoints;
    }

    public void setLosspoints(String losspoints) {
        this.losspoints = losspoints;
    }

    public String getProfitpoints() {
        return profitpoints;
    }

    public void setProfitpoints(String profitpoints) {
        this.profitpoints = profitpoints;
    }

    public String getStkname() {
        return stkname;
    }

    public void setStkname(String stkname) {
        this.stkname = stkname;
    }

    public String getMarginrate() {
        return marginrate;
    }

    public void setMarginrate(String marginrate) {
        this.marginrate = marginrate;
    }

    public String getStkcode() {
        return stkcode;
    }

    public void setStkcode(String stkcode) {
        this.stkcode = stkcode;
    }

    public String getHoldfeerate() {
        return holdfeerate;
    }

    public void setHoldfeerate(String holdfeerate) {
        this.holdfeerate = holdfeerate;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public String getStksize() {
        return stksize;
    }

    public void setStksize(String stksize) {
        this.stksize = stksize;
    }

    public String getSumlimitqry() {
        return sumlimitqry;
    }

    public void setSumlimitqry(String sumlimitqry) {
        this.sumlimitqry = sumlimitqry;
    }

    public String getOrderlimitqry() {
        return orderlimitqry;
    }

    public void setOrderlimitqry(String orderlimitqry) {
        this.orderlimitqry = orderlimitqry;
    }

    public String getOpenfeerate() {
        return openfeerate;
    }

    public void setOpenfeerate(String openfeerate) {
        this.openfeerate = openfeerate;
    }

    public String getClosefeerate() {
        return closefeerate;
    }

    public void setClosefeerate(String closefeerate) {
        this.closefeerate = closefeerate;
    }

    public String getStktype() {
        return stktype;
    }

    public void setStktype(String stktype) {
        this.stktype = stktype;
    }

    public String getQtecode() {
        return qtecode;
    }

    public void setQtecode(String qtecode) {
        this.qtecode = qtecode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLosspercent() {
        return losspercent;
    }

    public void setLosspercent(String losspercent) {
        this.losspercent = losspercent;
    }

    public String getProfitpercent() {
        return profitpercent;
    }

    public void setProfitpercent(String profitpercent) {
        this.profitpercent = profitpercent;
    }

    public String getPricesize() {
        return pricesize;
    }

    public void setPricesize(String pricesize) {
        this.pricesize = pricesize;
    }

}
