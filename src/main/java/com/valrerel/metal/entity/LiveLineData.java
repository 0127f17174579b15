/*
 * Plain bean for one point: its time and profit, both kept as text, with a getter and setter each.
 */
package com.valrerel.metal.entity;

/**
 * 持仓盈亏曲线的一个点
 */
public class LiveLineData {

    private String time;

    private String profitMoney;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProfitMoney() {
        return profitMoney;
    }

    public void setProfitMoney(String profitMoney) {
        this.profitMoney = profitMoney;
    }
}
