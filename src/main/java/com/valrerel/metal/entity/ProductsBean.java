/*
 * Holds one quote row for the product list: the product and exchange identifiers, the latest,
 * previous-close, close, open, high and low prices kept as text, and the change rate and amount as
 * floats. DealFragment builds a flat list of these beans in which a bean with type 1 carries only
 * exchangeId, exchangeName and status and serves as the header for the product beans that follow
 * it. Because the class implements Serializable, a whole instance can be put into an Intent extra
 * or a Bundle.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

/**
 * 商品行情
 */
public class ProductsBean implements Serializable {

    private String symbolId;    //exchange_qtecode

    /**
     * The exchange code and the quote code are also stored apart from symbolId, and nothing here
     * keeps the three in step, so setting one never changes the others.
     */
    private String exchange;

    private String qtecode;

    private String name;    //名称，实时行情按名称对应

    private String icon;

    /**
     * On header rows (type 1) this field is filled together with exchangeName and status, and
     * DealFragment copies all three from a Product when it builds the header.
     */
    private String exchangeId;

    private String exchangeName;

    private String status;

    private String marketstatus;    //N 休市

    /**
     * Prices stay as the text that was received, so any arithmetic on them needs parsing first,
     * and nothing here checks them for null or empty.
     */
    private String price;    //最新价

    private String lastClosePrice;    //昨收

    private String closePrice;    //收盘价

    private String openPrice;    //开盘价

    private String highPrice;    //最高价

    private String lowPrice;    //最低价

    /**
     * The change figures are floats rather than text, so when they are never set they read 0, not
     * null.
     */
    private float adr;    //涨跌幅

    private float driftValue;    //涨跌额

    /**
     * Defaults to 0 for ordinary product rows; DealFragment sets 1 only on the header beans it
     * creates, so any other value comes from whoever fills the bean.
     */
    private int type;    //1 交易所标题行

    private int index;    //首页行情的排序

    private int orderdura;    //交易时长(小时)

    /**
     * Defaults to false until a caller sets it.
     */
    private boolean select;    //选中

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getQtecode() {
        return qtecode;
    }

    public void setQtecode(String qtecode) {
        this.qtecode = qtecode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarketstatus() {
        return marketstatus;
    }

    public void setMarketstatus(String marketstatus) {
        this.marketstatus = marketstatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(String lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public float getAdr() {
        return adr;
    }

    public void setAdr(float adr) {
        this.adr = adr;
    }

    public float getDriftValue() {
        return driftValue;
    }

    public void setDriftValue(float driftValue) {
        this.driftValue = driftValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrderdura() {
        return orderdura;
    }

    public void setOrderdura(int orderdura) {
        this.orderdura = orderdura;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
