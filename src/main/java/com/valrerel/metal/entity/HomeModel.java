/*
 * Plain bean for a home page entry: an image, a link and a parameter for that link, each with a
 * getter and setter.
 */
package com.valrerel.metal.entity;

/**
 * 首页功能入口
 */
public class HomeModel {

    private String imgUrl;

    private String linkUrl;    //https:// 网页, calendar:// 财经日历, liveshow:// 直播

    /**
     * Held as text next to linkUrl; nothing here checks it.
     */
    private String linkParam;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkParam() {
        return linkParam;
    }

    public void setLinkParam(String linkParam) {
        this.linkParam = linkParam;
    }
}
