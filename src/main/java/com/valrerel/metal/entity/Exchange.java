/*
 * Pairs an exchange id with the trading account on that exchange; a plain bean with no checks.
 */
package com.valrerel.metal.entity;

/**
 * 用户在一个交易所的账户
 */
public class Exchange {

    private String exchangeId;    //交易所id GL / GLMETAL

    private String account;    //交易账号

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
