/*
 * Holds update information: the latest version as text, a force-update flag stored as an int, the
 * release notes and the download address.
 */
package com.valrerel.metal.entity;

/**
 * 版本更新信息
 */
public class VersionBean {

    private String appVersion;    //最新版本号

    /**
     * This is an int, not a boolean; only 1 is marked as forcing, so compare against 1 rather than
     * treating any nonzero value as true.
     */
    private int forceUpdate;    //1 强制更新

    private String remark;    //更新说明

    private String updateUrl;    //apk 下载地址

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
