/*
 * Holds one sign-in record as plain mutable fields: four int counters and three long values. Each
 * field is read and written through a matching getter and setter, with no checks or derived
 * values. Every field starts at zero until set, so a reader cannot tell an unset value from a real
 * zero.
 */
package com.valrerel.metal.entity;

public class SignInBean {

    private int bContinue;
    private int cSignNum;
    private int coinNum;
    /**
     * tomorrowCoinNum is stored on its own; nothing here derives it from coinNum or cSignNum.
     */
    private int tomorrowCoinNum;

    private long createTime;
    private long tid;
    private long userId;

    public int getbContinue() {
        return bContinue;
    }

    public void setbContinue(int bContinue) {
        this.bContinue = bContinue;
    }

    public int getcSignNum() {
        return cSignNum;
    }

    public void setcSignNum(int cSignNum) {
        this.cSignNum = cSignNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getTomorrowCoinNum() {
        return tomorrowCoinNum;
    }

    public void setTomorrowCoinNum(int tomorrowCoinNum) {
        this.tomorrowCoinNum = tomorrowCoinNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
