/*
 * Four public fields that are read and written directly, with no accessors or checks.
 */
package com.valrerel.metal.entity;

public class Token {

    public String token;
    public String resId;
    public String bindReqId;
    public long traderid;
}
