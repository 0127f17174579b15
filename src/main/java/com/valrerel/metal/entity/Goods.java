/*
 * Plain bean for a commodity's name, code and price. Being Serializable, it can be put into an
 * Intent or Bundle as one extra.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

/**
 * 商品
 */
public class Goods implements Serializable {

    private String name;

    private String symbol;    //代码

    /**
     * Kept as text, so any arithmetic needs the value parsed first.
     */
    private String price;    //价格

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
