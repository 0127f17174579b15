/*
 * Holds a record made mostly of string fields, each reached through a plain getter and setter with
 * no parsing or validation. Because the class implements Serializable, every non-transient field
 * is written when an instance is serialized, including the package-private ones.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

public class TickeBean implements Serializable {
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read or set them directly and bypass the accessors.
     */
    String pzcode;
    String enddate;
    String pzname;
    String excount;


    /**
     * 行情显示类型
     */
    int disPlayType;
    private String limitDesc;

    private String exId;
    private String exName;
    /**
     * Qprice starts with a capital letter. Its setter can therefore assign it without "this.",
     * because the parameter qprice differs in case.
     */
    String Qprice;

    public String getQprice() {
        return Qprice;
    }

    public void setQprice(String qprice) {
        Qprice = qprice;
    }

    public String getPzcode() {
        return pzcode;
    }

    public void setPzcode(String pzcode) {
        this.pzcode = pzcode;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPzname() {
        return pzname;
    }

    public void setPzname(String pzname) {
        this.pzname = pzname;
    }

    public String getExcount() {
        return excount;
    }

    public void setExcount(String excount) {
        this.excount = excount;
    }

    /**
     * disPlayType stays 0 until it is set; no mapping from the int to a display is defined here.
     */
    public int getDisPlayType() {
        return disPlayType;
    }

    public void setDisPlayType(int disPlayType) {
        this.disPlayType = disPlayType;
    }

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

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

}
