/*
 * Marker with no fields; the class type is the whole message.
 */
package com.valrerel.metal.event;

public class TradeSuccess {
    //交易成功
}
