/*
 * Per-exchange holding summary built on UserHoldListBean. It adds the exchange id and name, an
 * account state flag, the account id, margin and total profit as floats, and the KeepGoodBean
 * holdings for that exchange. All members are plain fields with pass-through accessors.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 持仓交易所汇总列表
 */
public class ExchangeHoldListBean extends UserHoldListBean{


    private float holdmargin;

    private float totalProfitMoney;

    /**
     * Only 1 and 0 are described; an unset int reads 0, so a freshly created object reports
     * trading as not open.
     */
    private int exAccountState; //1 开启交易  0 未开启交易


    private String exCaptialId;

    /**
     * 当前交易所的持仓商品信息
     */
    private List<KeepGoodBean> holdList;

    private String exchangeId;
    private String exchangeName;


    public int getExAccountState() {
        return exAccountState;
    }

    public void setExAccountState(int exAccountState) {
        this.exAccountState = exAccountState;
    }

    public String getExCaptialId() {
        return exCaptialId;
    }

    public void setExCaptialId(String exCaptialId) {
        this.exCaptialId = exCaptialId;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public float getHoldmargin() {
        return holdmargin;
    }

    public void setHoldmargin(float holdmargin) {
        this.holdmargin = holdmargin;
    }

    public float getTotalProfitMoney() {
        return totalProfitMoney;
    }

    public void setTotalProfitMoney(float totalProfitMoney) {
        this.totalProfitMoney = totalProfitMoney;
    }

    /**
     * Returns the held list reference itself, or null if it was never set, so changes a caller
     * makes to it show up in this object.
     */
    public List<KeepGoodBean> getHoldList() {
        return holdList;
    }

    public void setHoldList(List<KeepGoodBean> holdList) {
        this.holdList = holdList;
    }
}
