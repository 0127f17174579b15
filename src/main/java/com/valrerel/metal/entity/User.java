/*
 * Carries the logged-in user's id, phone, nickname, token, coin balance and opened exchanges. On
 * every request, ApiClient reads the token from the current login user and sends it as a Cookie
 * header. CloseListActivity reads the phone when it queries close records.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 登录用户。登录接口的 data 直接转成本类，并以 JSON 存进 DBManager
 */
public class User {

    private long tid;    //用户id

    private String phone;    //手机号

    private String nickName;    //昵称

    private String token;    //登录凭证，无用户参数的接口放在 Cookie 里

    /**
     * The coin count is text, not a number, so it must be parsed before any arithmetic.
     */
    private String coinNum;    //金币数

    /**
     * Null until it is set.
     */
    private List<Exchange> exchanges;    //已开户的交易所

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public List<Exchange> getExchanges() {
        return exchanges;
    }

    public void setExchanges(List<Exchange> exchanges) {
        this.exchanges = exchanges;
    }
}
