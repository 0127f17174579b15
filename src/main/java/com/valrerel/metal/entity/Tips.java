/*
 * Groups trading-state flags with the text shown alongside them: two booleans for whether trading
 * is possible and whether a position may be opened, plus four strings for the top tip, popup
 * title, popup message and rest tip. The accessors are plain. Both booleans default to false, so
 * an unfilled instance reports trading and opening as not allowed.
 */
package com.valrerel.metal.entity;

public class Tips {
    /**
     * 是否可以交易
     */
    private boolean trading;
    /**
     * 能否开仓
     */
    private boolean canOpen;
    private String topTips;
    private String popTitle;
    private String popMessage;
    private String restTips;

    public boolean isTrading() {
        return trading;
    }

    public void setTrading(boolean trading) {
        this.trading = trading;
    }

    public boolean isCanOpen() {
        return canOpen;
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }

    public String getTopTips() {
        return topTips;
    }

    public void setTopTips(String topTips) {
        this.topTips = topTips;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getPopMessage() {
        return popMessage;
    }

    public void setPopMessage(String popMessage) {
        this.popMessage = popMessage;
    }

    public String getRestTips() {
        return restTips;
    }

    public void setRestTips(String restTips) {
        this.restTips = restTips;
    }
}
