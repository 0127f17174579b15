/*
 * Recommended-activity entry with a display name and a link, both Strings held and returned
 * unchanged; either is null until its setter runs.
 */
package com.valrerel.metal.entity;

/**
 * 推荐活动数据
 */
public class HotActivity {

    /**
     * {"actName":"国庆7天乐 交易赎回金 N合一移动电源","httpUrl":""},
     */

    private String actName;

    private String httpUrl;


    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

}
