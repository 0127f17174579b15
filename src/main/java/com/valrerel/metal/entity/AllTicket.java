/*
 * Groups one exchange's tickets under its id and name. A plain bean with a getter and setter per
 * field and no checks.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 一个交易所的体验券
 */
public class AllTicket {

    private String exId;

    private String exName;

    /**
     * Null until set; holds TickeBean items as given.
     */
    private List<TickeBean> ticketlist;

    public String getExId() {
        return exId;
    }

    public void setExId(String exId) {
        this.exId = exId;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public List<TickeBean> getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(List<TickeBean> ticketlist) {
        this.ticketlist = ticketlist;
    }
}
