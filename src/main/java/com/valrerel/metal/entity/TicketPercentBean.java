/*
 * Carries three string values with plain accessors. The two percentages stay as text here, so any
 * numeric parsing or range check falls to whoever reads them.
 */
package com.valrerel.metal.entity;

public class TicketPercentBean {

    private String profilePercent;
    private String stopPercent;
    private String qtecode;

    public String getProfilePercent() {
        return profilePercent;
    }

    public void setProfilePercent(String profilePercent) {
        this.profilePercent = profilePercent;
    }

    public String getStopPercent() {
        return stopPercent;
    }

    public void setStopPercent(String stopPercent) {
        this.stopPercent = stopPercent;
    }

    public String getQtecode() {
        return qtecode;
    }

    public void setQtecode(String qtecode) {
        this.qtecode = qtecode;
    }
}
