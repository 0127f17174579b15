/*
 * Plain data holder for the personal-center account summary. Each value has a matching getter and
 * setter that pass it through unchanged, with no validation, conversion or cross-field logic. The
 * class only carries values between whatever fills it and whatever displays it.
 */
package com.valrerel.metal.entity;

/**
 * 个人中心navigator实体类
 */
public class Assets {

    /**
     * Date text for the summary; its format is not checked here, and like every String field it
     * stays null until set.
     */
    private String date;

    //赠送金
    private String assetnetvalue;

    //保证金
    private String bailmoney;

    //持仓盈亏
    private String profit;

    //可用资金
    private String enablemoney;

    //可用取现
    private String enableoutmoney;

    //入金
    private String prebailmoney;

    //隔夜费
    private String fee;

    //风险度
    private String risk;

    //持仓赢利
    private String profittoday;

    //成交笔数
    private int dealnum;

    //成交金额
    private String dealmoney;

    /**
     * Every money and ratio value in this class is a String, so a caller must parse it before any
     * arithmetic or comparison; a null means the value was never set.
     */
    public String getAssetnetvalue() {
        return assetnetvalue;
    }

    public void setAssetnetvalue(String assetnetvalue) {
        this.assetnetvalue = assetnetvalue;
    }

    public String getBailmoney() {
        return bailmoney;
    }

    public void setBailmoney(String bailmoney) {
        this.bailmoney = bailmoney;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getEnablemoney() {
        return enablemoney;
    }

    public void setEnablemoney(String enablemoney) {
        this.enablemoney = enablemoney;
    }

    public String getEnableoutmoney() {
        return enableoutmoney;
    }

    public void setEnableoutmoney(String enableoutmoney) {
        this.enableoutmoney = enableoutmoney;
    }

    public String getPrebailmoney() {
        return prebailmoney;
    }

    public void setPrebailmoney(String prebailmoney) {
        this.prebailmoney = prebailmoney;
    }

    public String getProfittoday() {
        return profittoday;
    }

    public void setProfittoday(String profittoday) {
        this.profittoday = profittoday;
    }

    /**
     * The only numeric field: an unset count reads 0, which cannot be told apart from a real zero.
     */
    public int getDealnum() {
        return dealnum;
    }

    public void setDealnum(int dealnum) {
        this.dealnum = dealnum;
    }

    public String getDealmoney() {
        return dealmoney;
    }

    public void setDealmoney(String dealmoney) {
        this.dealmoney = dealmoney;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
