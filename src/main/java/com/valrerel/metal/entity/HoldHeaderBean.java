/*
 * Header data for the holdings page: it extends UserHoldListBean with a float margin and a float
 * total profit, both 0 until set, with plain accessors.
 */
package com.valrerel.metal.entity;

/**
 * 持仓页面的头部对象
 */
public class HoldHeaderBean extends UserHoldListBean {


    private float holdmargin;

    private float totalProfitMoney;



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
}
