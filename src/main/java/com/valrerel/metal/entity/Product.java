/*
 * Plain bean for one exchange: its id, name, open status, account state and ProductsBean list,
 * each with a getter and setter.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 一个交易所的商品列表
 */
public class Product {

    private String exchangeId;

    private String exchangeName;

    private String status;    //开市状态，休市时含"休市"

    /**
     * An int that stays 0 when unset, which is outside the listed values 1 to 3.
     */
    private int exAccountState;    //1 未开户, 2 未登录, 3 已登录

    /**
     * The same element type that TypeAdapter shows in its rows.
     */
    private List<ProductsBean> products;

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

    public int getExAccountState() {
        return exAccountState;
    }

    public void setExAccountState(int exAccountState) {
        this.exAccountState = exAccountState;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }
}
