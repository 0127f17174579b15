package com.valrerel.metal.entity;

/**
 * bank json实体类
 */
public class Bank {

    /**
     * Public fields with no accessors. Of the keys listed below, only code and name are held.
     */
    public String code;

    public String name;

    /**
     * "code": "ABC", //银行代码
     * "name": "中国农业银行", //银行名称
     * "address": "中国农业银行客服热线：95599", //建议增加银行热线
     * "onlinenotes": "", //预留备用
     * "dailylimit": "50万", //单日限额
     * "calllimit": "", //消息限额
     * "eble": "0",//是否支持快捷支付。1：支持；其他：不支持
     * "bebankcard": "1",//是否支持支付 0：不支持，1：支持
     * "bindingCard": "1"//是否提供绑卡功能 0：不支持，1：支持
     */

    public String icon;
}
