/*
 * Plain Serializable bean for the home pop-up ad: a show flag, an image address and a click
 * target.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

/**
 * 首页弹窗广告
 */
public class HomePopAds implements Serializable {

    /**
     * An int that stays 0 when unset.
     */
    private int bshow;    //1 显示

    private String imgurl;

    private String jumpurl;    //点击跳转

    public int getBshow() {
        return bshow;
    }

    public void setBshow(int bshow) {
        this.bshow = bshow;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }
}
