/*
 * Holds one record as plain mutable state. Each private field is written through its own setter
 * and read back through its own getter. There is no validation, no conversion and no logic linking
 * one field to another. Most values, including those commented as prices, amounts and times, are
 * kept as strings exactly as supplied, so callers must parse them before doing arithmetic. Several
 * fields are int or double primitives that read 0 until set, while userId and tid are boxed Long
 * values that stay null until set. Instances can also be used wherever UserHoldListBean is
 * expected.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

/**
 * Java serialization writes the fields declared here. Fields inherited from UserHoldListBean are
 * written only if that class is itself Serializable; otherwise they are rebuilt by its no-argument
 * constructor when an object is read back.
 */
public class KeepGoodBean extends UserHoldListBean implements Serializable {
	
	
	/**
	 * Keeping this value fixed lets streams written before compatible field additions or removals
	 * still be read. Changing it makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2476717546111106220L;
	/**
	 * 用户id
	 */
	private Long userId;
	/**
	 * 交易账号名称
	 */
	private String account;
	/**
	 * 资金帐号id
	 */
	private String capitalId;
	/**
	 * 交易所id
	 */
	private String exchangeId;


	/**
	 * 开仓时间
	 */
	private String opentime;
	
	private String biztime;
	
	/**
	 * 变动金额
	 */
	private String bizamt;
	
	
	/**
	 * 收盘价格
	 */
	private String closeprice;
	
	/**
	 * 收盘时间
	 */
	private String closetime;

	/**
	 * 扩展字段
	 */
	private String remark;

	private String sessionId;
	/**
	 *  行情时间
	 */
	private String indexdate;

	private String indexOrderNo;

	/**
	 * 持仓盈亏
	 */
	private String profitAmt;

	private String tyqflag;
	
	/**
	 * An int here that reads 0 when unset, whereas MoneyDetail keeps the same-named value as a
	 * String, so copying between the two types needs a conversion.
	 */
	private int bsflag;

	/**
	 * 别名
	 */
	private String exchangeName;
	/**
	 * 创建时间
	 */
	private long createTime;


	/**
	 * 商品积分
	 */
	private String shoppoints;

	/**
	 * Kept as a String even though its getter is commented as a price, so it must be parsed before
	 * it can be compared with the double realprice.
	 */
	private String orderprice;

	//手续费
	private String matchfee;

	//订金
	private String holdmargin;


	private String baseamt;

	/**
	 * Separate from profitAmt above, even though the names differ only in letter case. Each has
	 * its own getter and setter, so setting one leaves the other untouched.
	 */
	private String profitamt;

	private String serviceamt;

	private String storageamt;
	private String biztype;

	private String bizname;
	
	private String holdfee;

	private String stopprice;

	private int orderfrom;

	private String holdprice;

	/**
	 * Independent of profitPrice further down; the two getters differ only in letter case and
	 * return different fields.
	 */
	private String profitprice;

	private String orderstate;

    private String holdqty;

    private String qtecode;

    private String stkcode;

    private String stkname;

    private String orderqty;

    private String openprice;

    private String closeprofit;

    /**
     * Boxed Long, so it is null until set, and unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long tid;

    private String orderno;

	private String holdno;

	/**
	 * Held as a double, unlike the string-typed prices around it, so it can be used directly in
	 * arithmetic but is subject to binary floating-point rounding.
	 */
	private double realprice;

	/**
	 * A double, distinct from the String field lossppoints below; getLosspoints and getLossppoints
	 * return different fields.
	 */
	private double losspoints;

	private String profitpoints;

	private String lossppoints;

	private String ticketflag;

	/**
	 * 当前价格
	 */
	private String currentPrice;
	/**
	 * These values are only ever stored through their setters; nothing in this class computes them
	 * from currentPrice or the other price fields.
	 */
	private String profitMoney;
	private String protectPrice;
	private String lossPrice;
	private String profitPrice;
	/**
	 * Whole-number percentages. An unset value reads as 0, which cannot be told apart from an
	 * explicit 0.
	 */
	private int profitPercent;
	private int lossPercent;

	public String getAccount() {
		return account;
	}


	public void setAccount(String account) {
		this.account = account;
	}
	public String getCapitalId() {
		return capitalId;
	}


	public void setCapitalId(String capitalId) {
		this.capitalId = capitalId;
	}

	/**
	 * Returns 0 when setCreateTime was never called, because the field is a primitive long.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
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

	public double getLosspoints() {
		return losspoints;
	}

	public void setLosspoints(double losspoints) {
		this.losspoints = losspoints;
	}

	public int getOrderfrom() {
		// Returns 0 if setOrderfrom was never called.
		return orderfrom;
	}

	public void setOrderfrom(int orderfrom) {
		this.orderfrom = orderfrom;
	}


	
	/**
	 * 委托价格
	 */
	public String getOrderprice() {
		return orderprice;
	}


	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}
	 
	 
	public double getRealprice() {
		return realprice;
	}


	public void setRealprice(double realprice) {
		this.realprice = realprice;
	}
	
	
	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getSessionId() {
		return sessionId;
	}


	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


	public String getIndexOrderNo() {
		return indexOrderNo;
	}

	public void setIndexOrderNo(String indexOrderNo) {
		this.indexOrderNo = indexOrderNo;
	}

	public String getIndexdate() {
		return indexdate;
	}

	public void setIndexdate(String indexdate) {
		this.indexdate = indexdate;
	}

	public String getProfitprice() {
		return profitprice;
	}

	public void setProfitprice(String profitprice) {
		this.profitprice = profitprice;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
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

	public String getHoldfee() {
		return holdfee;
	}

	public void setHoldfee(String holdfee) {
		this.holdfee = holdfee;
	}

	public String getStopprice() {
		return stopprice;
	}

	public void setStopprice(String stopprice) {
		this.stopprice = stopprice;
	}

	public String getHoldprice() {
		return holdprice;
	}

	public void setHoldprice(String holdprice) {
		this.holdprice = holdprice;
	}

	public String getHoldqty() {
		return holdqty;
	}

	public void setHoldqty(String holdqty) {
		this.holdqty = holdqty;
	}

	public String getProfitpoints() {
		return profitpoints;
	}

	public void setProfitpoints(String profitpoints) {
		this.profitpoints = profitpoints;
	}

	public String getLossppoints() {
		return lossppoints;
	}

	public void setLossppoints(String lossppoints) {
		this.lossppoints = lossppoints;
	}

	public String getHoldmargin() {
		return holdmargin;
	}

	public void setHoldmargin(String holdmargin) {
		this.holdmargin = holdmargin;
	}

	public String getTicketflag() {
		return ticketflag;
	}

	public void setTicketflag(String ticketflag) {
		this.ticketflag = ticketflag;
	}

	/**
	 * Reads the camel-case profitAmt field, not profitamt, which getProfitamt returns.
	 */
	public String getProfitAmt() {
		return profitAmt;
	}

	public void setProfitAmt(String profitAmt) {
		this.profitAmt = profitAmt;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	/**
	 * May return null, since the field is a boxed Long with no initial value.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getHoldno() {
		return holdno;
	}

	public void setHoldno(String holdno) {
		this.holdno = holdno;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public int getBsflag() {
		return bsflag;
	}

	public void setBsflag(int bsflag) {
		this.bsflag = bsflag;
	}

	public String getBiztime() {
		return biztime;
	}

	public void setBiztime(String biztime) {
		this.biztime = biztime;
	}

	public String getBaseamt() {
		return baseamt;
	}

	public void setBaseamt(String baseamt) {
		this.baseamt = baseamt;
	}

	public String getProfitamt() {
		return profitamt;
	}

	public void setProfitamt(String profitamt) {
		this.profitamt = profitamt;
	}

	public String getServiceamt() {
		return serviceamt;
	}

	public void setServiceamt(String serviceamt) {
		this.serviceamt = serviceamt;
	}

	public String getStorageamt() {
		return storageamt;
	}

	public void setStorageamt(String storageamt) {
		this.storageamt = storageamt;
	}

	public String getBizamt() {
		return bizamt;
	}

	public void setBizamt(String bizamt) {
		this.bizamt = bizamt;
	}

	public String getBiztype() {
		return biztype;
	}

	public void setBiztype(String biztype) {
		this.biztype = biztype;
	}

	public String getBizname() {
		return bizname;
	}

	public void setBizname(String bizname) {
		this.bizname = bizname;
	}

	public String getQtecode() {
		return qtecode;
	}

	public void setQtecode(String qtecode) {
		this.qtecode = qtecode;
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

	public String getOrderqty() {
		return orderqty;
	}

	public void setOrderqty(String orderqty) {
		this.orderqty = orderqty;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getOpenprice() {
		return openprice;
	}

	public void setOpenprice(String openprice) {
		this.openprice = openprice;
	}

	public String getClosetime() {
		return closetime;
	}

	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}

	public String getCloseprice() {
		return closeprice;
	}

	public void setCloseprice(String closeprice) {
		this.closeprice = closeprice;
	}

	public String getTyqflag() {
		return tyqflag;
	}

	public void setTyqflag(String tyqflag) {
		this.tyqflag = tyqflag;
	}

	public String getShoppoints() {
		return shoppoints;
	}

	public void setShoppoints(String shoppoints) {
		this.shoppoints = shoppoints;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public int getLossPercent() {
		return lossPercent;
	}

	public void setLossPercent(int lossPercent) {
		this.lossPercent = lossPercent;
	}

	public String getLossPrice() {
		return lossPrice;
	}

	public void setLossPrice(String lossPrice) {
		this.lossPrice = lossPrice;
	}

	public String getProfitMoney() {
		return profitMoney;
	}

	public void setProfitMoney(String profitMoney) {
		this.profitMoney = profitMoney;
	}

	public int getProfitPercent() {
		return profitPercent;
	}

	public void setProfitPercent(int profitPercent) {
		this.profitPercent = profitPercent;
	}

	public String getProfitPrice() {
		return profitPrice;
	}

	public void setProfitPrice(String profitPrice) {
		this.profitPrice = profitPrice;
	}

	public String getProtectPrice() {
		return protectPrice;
	}

	public void setProtectPrice(String protectPrice) {
		this.protectPrice = protectPrice;
	}
}
