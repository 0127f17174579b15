/*
 * Empty marker class; its type alone conveys the event.
 */
package com.valrerel.metal.event;

public class SetTradePwdSuccess {
    //设置交易密码成功
}
