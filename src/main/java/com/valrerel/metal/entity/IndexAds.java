/*
 * Plain bean for one ad: its slot code, a remote image and link, and a local drawable id, each
 * with a getter and setter.
 */
package com.valrerel.metal.entity;

/**
 * 广告位的一条广告，resId 是本地图片
 */
public class IndexAds {

    private int adSite;    //0 首页顶部, 1 首页中部, 2 交易结果

    private String imgUrl;

    private String linkUrl;

    /**
     * 0 when unset, which is not a valid resource id.
     */
    private int resId;

    public int getAdSite() {
        return adSite;
    }

    public void setAdSite(int adSite) {
        this.adSite = adSite;
    }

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

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
