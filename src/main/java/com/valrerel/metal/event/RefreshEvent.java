/*
 * Pairs a fixed Event kind with a payload of any type T. The kind is set only in the constructor
 * and has no setter. The payload can be replaced later through setT.
 */
package com.valrerel.metal.event;

public class RefreshEvent <T> {
    private Event event;
    private T t;

    public RefreshEvent(Event event,T t) {
        this.event = event;
        this.t = t;
    }

    public Event getEvent() {
        return event;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public enum Event{
        FINANCE_CALENDER_REFRESH,
        HOLD_A_POSITION_REFRESH,
        PRODUCT_CHANGE_VOUCHE,
        LOAD_PRODUCT_LIST,
        PRODUCT_LIST_UPDATE,
        PRODUCT_LIST_REALTIME_UPDATE,
        EXCHANGE_USER
    }
}
