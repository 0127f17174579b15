/*
 * Holds one row of values as private fields with getters and setters and no logic.
 */
package com.valrerel.metal.entity;

public class ProfileReportBean {
	/**
	 * A primitive long, so an unset value reads as 0 rather than null, unlike the boxed Long
	 * userId in KeepGoodBean. profitPercent is a String here but an int there.
	 */
	private long userId;
	private String nickName;
	private String profitName;
	private String profitMoney;
	private String profitPercent;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getProfitMoney() {
		return profitMoney;
	}

	public void setProfitMoney(String profitMoney) {
		this.profitMoney = profitMoney;
	}

	public String getProfitName() {
		return profitName;
	}

	public void setProfitName(String profitName) {
		this.profitName = profitName;
	}

	public String getProfitPercent() {
		return profitPercent;
	}

	public void setProfitPercent(String profitPercent) {
		this.profitPercent = profitPercent;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
