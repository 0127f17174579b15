/*
 * Carries one record as private fields, with a getter and setter for each and no other behavior.
 * Values are stored and returned exactly as given, with no validation or conversion. Apart from
 * userId and tid, which are ints, every field is a String, including those whose names suggest
 * prices, amounts, quantities and times. Unset String fields read as null and unset int fields as
 * 0.
 */
package com.valrerel.metal.entity;

public class MoneyDetail {
	/**
	 * A primitive int, so an unset value reads as 0. KeepGoodBean stores userId as a nullable
	 * Long, so copying from it needs a null check and a narrowing to int.
	 */
	private int userId;

	private String indexOrderNo;
	private String stkcode;
	private String stkname;
	private String orderno;

	private String qtecode;

	private String openprice;

	private String closeprice;

	private String serviceamt;

	private String storageamt;

	private String opentime;

	private String closetime;

	private String orderqty;

	/**
	 * Amount fields such as this one stay strings, so any sum or comparison requires parsing them
	 * first.
	 */
	private String baseamt;

	private String profitamt;

	private String holdno;

	private String bizname;

	private String bizamt;

	private String biztime;

	private String indexdate;

	private String biztype;

	/**
	 * A String here, while KeepGoodBean keeps bsflag as an int, so values copied between the two
	 * must be converted.
	 */
	private String bsflag;

	/**
	 * A primitive int defaulting to 0, where KeepGoodBean uses a nullable Long for tid.
	 */
	private int tid;

	private String shoppoints;

	private String tyqflag;


	public int getUserId() {
		return userId;
	}


	public void setUserId(int userId) {
		this.userId = userId;
	}


	public String getIndexOrderNo() {
		return indexOrderNo;
	}

	public void setIndexOrderNo(String indexOrderNo) {
		this.indexOrderNo = indexOrderNo;
	}

	public String getBaseamt() {
		return baseamt;
	}

	public void setBaseamt(String baseamt) {
		this.baseamt = baseamt;
	}

	public String getBizamt() {
		return bizamt;
	}

	public void setBizamt(String bizamt) {
		this.bizamt = bizamt;
	}

	public String getBizname() {
		return bizname;
	}

	public void setBizname(String bizname) {
		this.bizname = bizname;
	}

	public String getBiztime() {
		return biztime;
	}

	public void setBiztime(String biztime) {
		this.biztime = biztime;
	}

	public String getBiztype() {
		return biztype;
	}

	public void setBiztype(String biztype) {
		this.biztype = biztype;
	}

	public String getBsflag() {
		return bsflag;
	}

	public void setBsflag(String bsflag) {
		this.bsflag = bsflag;
	}

	public String getCloseprice() {
		return closeprice;
	}

	public void setCloseprice(String closeprice) {
		this.closeprice = closeprice;
	}

	public String getClosetime() {
		return closetime;
	}

	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}

	public String getHoldno() {
		return holdno;
	}

	public void setHoldno(String holdno) {
		this.holdno = holdno;
	}

	public String getIndexdate() {
		return indexdate;
	}

	public void setIndexdate(String indexdate) {
		this.indexdate = indexdate;
	}

	public String getOpenprice() {
		return openprice;
	}

	public void setOpenprice(String openprice) {
		this.openprice = openprice;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getOrderqty() {
		return orderqty;
	}

	public void setOrderqty(String orderqty) {
		this.orderqty = orderqty;
	}

	public String getProfitamt() {
		return profitamt;
	}

	public void setProfitamt(String profitamt) {
		this.profitamt = profitamt;
	}

	public String getQtecode() {
		return qtecode;
	}

	public void setQtecode(String qtecode) {
		this.qtecode = qtecode;
	}

	public String getServiceamt() {
		return serviceamt;
	}

	public void setServiceamt(String serviceamt) {
		this.serviceamt = serviceamt;
	}

	public String getShoppoints() {
		return shoppoints;
	}

	public void setShoppoints(String shoppoints) {
		this.shoppoints = shoppoints;
	}

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	public String getStkname() {
		return stkname;
	}

	public void setStkname(String stkname) {
		this.stkname = stkname;
	}

	public String getStorageamt() {
		return storageamt;
	}

	public void setStorageamt(String storageamt) {
		this.storageamt = storageamt;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTyqflag() {
		return tyqflag;
	}

	public void setTyqflag(String tyqflag) {
		this.tyqflag = tyqflag;
	}


}
