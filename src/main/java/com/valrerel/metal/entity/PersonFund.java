/*
 * Holds a set of figures as private fields, each with a getter and setter, storing values exactly
 * as given. Most figures are strings, while prebailmoney, enableoutmoney and dealnum are ints that
 * read 0 when never set.
 */
package com.valrerel.metal.entity;

public class PersonFund {
	private String date;
	private String assetnetvalue;
	private String bailmoney;
	private String profit;
	/**
	 * Stored as an int while bailmoney above is a String, so any fractional part must be dropped
	 * or rounded before calling the setter.
	 */
	private int prebailmoney;// 初始保证金
	private String enablemoney;// 可用资金
	/**
	 * Also an int, unlike enablemoney, which is a String; this class does not keep the two in
	 * step.
	 */
	private int enableoutmoney;// 可提现的资金
	private String profittoday;// 当日盈亏?
	private int dealnum;// 持仓手数
	private String dealmoney;// 持仓金额
	private String fee;// 手续费?
	/**
	 * A String stored as given; no range or format is enforced here.
	 */
	private String risk;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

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

	public int getPrebailmoney() {
		return prebailmoney;
	}

	public void setPrebailmoney(int prebailmoney) {
		this.prebailmoney = prebailmoney;
	}

	public String getEnablemoney() {
		return enablemoney;
	}

	public void setEnablemoney(String enablemoney) {
		this.enablemoney = enablemoney;
	}

	public int getEnableoutmoney() {
		return enableoutmoney;
	}

	public void setEnableoutmoney(int enableoutmoney) {
		this.enableoutmoney = enableoutmoney;
	}

	public String getProfittoday() {
		return profittoday;
	}

	public void setProfittoday(String profittoday) {
		this.profittoday = profittoday;
	}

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

}
