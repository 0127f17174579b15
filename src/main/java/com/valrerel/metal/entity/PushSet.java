/*
 * Holds three independent on/off switches, deal, news and market, each false until set. The
 * is-prefixed getters follow the JavaBeans naming convention for boolean properties.
 */
package com.valrerel.metal.entity;

public class PushSet {
    private boolean deal;
    private boolean news;
    private boolean market;

    public boolean isDeal() {
        return deal;
    }

    public void setDeal(boolean deal) {
        this.deal = deal;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isMarket() {
        return market;
    }

    public void setMarket(boolean market) {
        this.market = market;
    }
}
