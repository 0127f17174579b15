/*
 * Extends Goods with extra fields, each reached through a plain getter and setter with no checks.
 * The two prices use BigDecimal for exact decimal values, the profit figures and most other values
 * stay as strings, and hands, contnum and num are ints. PositionAndDelegate holds lists of this
 * type.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class Order extends Goods implements Serializable {
	private String date;
	private String time;
	private String serialno;
	/**
	 * Separate from buy_or_sell below, and each has its own accessors, so code must read back the
	 * same field it wrote.
	 */
	private String buyorsale;
	private String status;
	private String canceltime;

	/**
	 * profit and profit_scale are stored as supplied and are not computed from the prices below.
	 */
	private String profit;
	private String profit_scale;
	private String buy_or_sell;

	/**
	 * BigDecimal keeps exact decimal digits. The field is null until set, so callers comparing or
	 * adding it must check for null first.
	 */
	private BigDecimal buy_price;
	private BigDecimal cost_price;
	/**
	 * hands, contnum and num read 0 when never set.
	 */
	private int hands;
	private int contnum;
	private int num;
	public int getContnum() {
		return contnum;
	}

	public void setContnum(int contnum) {
		this.contnum = contnum;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getCanceltime() {
		return canceltime;
	}

	public void setCanceltime(String canceltime) {
		this.canceltime = canceltime;
	}

	

	public String getBuy_or_sell() {
		return buy_or_sell;
	}

	public void setBuy_or_sell(String buy_or_sell) {
		this.buy_or_sell = buy_or_sell;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getProfit_scale() {
		return profit_scale;
	}

	public void setProfit_scale(String profit_scale) {
		this.profit_scale = profit_scale;
	}

	public BigDecimal getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(BigDecimal buy_price) {
		this.buy_price = buy_price;
	}

	public BigDecimal getCost_price() {
		return cost_price;
	}

	public void setCost_price(BigDecimal cost_price) {
		this.cost_price = cost_price;
	}

	public int getHands() {
		return hands;
	}

	public void setHands(int hands) {
		this.hands = hands;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public String getBuyorsale() {
		return buyorsale;
	}

	public void setBuyorsale(String buyorsale) {
		this.buyorsale = buyorsale;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
