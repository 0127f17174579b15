/*
 * Account snapshot for a user of the trading module. It holds deposits and withdrawals, the
 * initial asset, margins, profit and fee figures, and the balance. It also holds the ticket list,
 * the account and session ids, the exchange id and name, and a registration time. Every value
 * except regtime is a String passed through its accessor unchanged, so no total or balance is
 * computed here.
 */
package com.valrerel.metal.entity;

/**
 * 国利用户模块  用户信息
 */
public class GuoLiUserBean {

    private String incapital;        //入金

    private String outcapital;       //出金

    /**
     * Although named as a list, this is a single String, and the caller must split or parse
     * whatever entries it holds.
     */
    private String ticketlist;    //体验券列表

    /**
     * Spelled capitalId here but exCaptialId in KeepBean and ExchangeHoldListBean. If fields are
     * bound by name, renaming any of them breaks that binding.
     */
    private String capitalId;        //资金id

    private String initasset;        //初始资产

    private String mbid;

    private String lastprofit;      //上次盈亏

    private String shoppoints;      //赠送金额

    private String frozenmargin;     //冻结保证金

    private String holdmargin;       //持仓保证金

    private String closeprofit;      //平仓盈亏

    private String matchfee;       //成交费

    /**
     * Like the other money fields, the balance is text: callers parse it before comparing or
     * adding, and a null means it was never set.
     */
    private String balance;

    private String holdfee;       //隔夜费

    private String qbid;

    private String account;

    private String sessionId;

    /**
     * This is the same exchangeId and exchangeName String pair that ExchangeHoldListBean carries.
     */
    private String exchangeId;

    private String exchangeName;

    /**
     * The only numeric field: an unset time reads 0, and this class does not fix its unit.
     */
    private long regtime;  //国利注册时间


    public long getRegtime() {
        return regtime;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    public String getInitasset() {
        return initasset;
    }

    public void setInitasset(String initasset) {
        this.initasset = initasset;
    }

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }

    public String getLastprofit() {
        return lastprofit;
    }

    public void setLastprofit(String lastprofit) {
        this.lastprofit = lastprofit;
    }

    public String getShoppoints() {
        return shoppoints;
    }

    public void setShoppoints(String shoppoints) {
        this.shoppoints = shoppoints;
    }

    public String getFrozenmargin() {
        return frozenmargin;
    }

    public void setFrozenmargin(String frozenmargin) {
        this.frozenmargin = frozenmargin;
    }

    public String getOutcapital() {
        return outcapital;
    }

    public void setOutcapital(String outcapital) {
        this.outcapital = outcapital;
    }

    public String getHoldmargin() {
        return holdmargin;
    }

    public void setHoldmargin(String holdmargin) {
        this.holdmargin = holdmargin;
    }

    public String getCloseprofit() {
        return closeprofit;
    }

    public void setCloseprofit(String closeprofit) {
        this.closeprofit = closeprofit;
    }

    public String getMatchfee() {
        return matchfee;
    }

    public void setMatchfee(String matchfee) {
        this.matchfee = matchfee;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getHoldfee() {
        return holdfee;
    }

    public void setHoldfee(String holdfee) {
        this.holdfee = holdfee;
    }

    public String getQbid() {
        return qbid;
    }

    public void setQbid(String qbid) {
        this.qbid = qbid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIncapital() {
        return incapital;
    }

    public void setIncapital(String incapital) {
        this.incapital = incapital;
    }

    public String getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(String ticketlist) {
        this.ticketlist = ticketlist;
    }

    public String getCapitalId() {
        return capitalId;
    }

    public void setCapitalId(String capitalId) {
        this.capitalId = capitalId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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
}
