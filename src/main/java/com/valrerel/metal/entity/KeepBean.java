/*
 * Serializable holdings for one exchange sub-account: the account id, its KeepGoodBean list and a
 * total profit stored as text, all passed through plain accessors.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 交易所交易所分账户持仓
 */
public class KeepBean implements Serializable {

    private static final long serialVersionUID = 4045846051748134982L;

    private String exCaptialId;

    /**
     * 账户持仓列表
     */
    private List<KeepGoodBean> holdList;

    /**
     * 账户总盈亏
     */
    private String totalProfitMoney;


    public String getExCaptialId() {
        return exCaptialId;
    }

    public void setExCaptialId(String exCaptialId) {
        this.exCaptialId = exCaptialId;
    }

    public List<KeepGoodBean> getHoldList() {
        return holdList;
    }

    public void setHoldList(List<KeepGoodBean> holdList) {
        this.holdList = holdList;
    }

    /**
     * This is text here, while ExchangeHoldListBean and HoldHeaderBean hold a value of the same
     * name as a float, so copying between them needs parsing.
     */
    public String getTotalProfitMoney() {
        return totalProfitMoney;
    }

    public void setTotalProfitMoney(String totalProfitMoney) {
        this.totalProfitMoney = totalProfitMoney;
    }
}
