/*
 * Stores one record as private fields, with a getter and a setter for each and no validation or
 * derived values. upprice and downprice are BigDecimal so they keep exact decimal digits. Dates
 * and times are strings as supplied, and num and serialnum are ints defaulting to 0.
 */
package com.valrerel.metal.entity;

import java.math.BigDecimal;

/**
 * 止盈止损委托信息
 */
public class ProfitLimit {
	private String date;
	private String settime;
	private String billno;
	private String symbol;
	private String name;
	private String buyorsale;
	private String status;
	/**
	 * Both prices are null until set. BigDecimal.compareTo ignores scale, whereas equals treats
	 * 1.0 and 1.00 as different, so compare these values with compareTo.
	 */
	private BigDecimal upprice;
	private BigDecimal downprice;
	private String canceltime;
	private String exectime;
	private int num;
	/**
	 * serialno is a String and serialnum a separate int, and neither is derived from the other.
	 */
	private String serialno;
	private int serialnum;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSettime() {
		return settime;
	}

	public void setSettime(String settime) {
		this.settime = settime;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuyorsale() {
		return buyorsale;
	}

	public void setBuyorsale(String buyorsale) {
		this.buyorsale = buyorsale;
	}

	public BigDecimal getUpprice() {
		return upprice;
	}

	public void setUpprice(BigDecimal upprice) {
		this.upprice = upprice;
	}

	public BigDecimal getDownprice() {
		return downprice;
	}

	public void setDownprice(BigDecimal downprice) {
		this.downprice = downprice;
	}

	public void setCanceltime(String canceltime) {
		this.canceltime = canceltime;
	}

	public void setExectime(String exectime) {
		this.exectime = exectime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCanceltime() {
		return canceltime;
	}

	public String getExectime() {
		return exectime;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public int getSerialnum() {
		return serialnum;
	}

	public void setSerialnum(int serialnum) {
		this.serialnum = serialnum;
	}

}
