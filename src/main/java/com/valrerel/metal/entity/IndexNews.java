/*
 * Holds one page of news items. ListBean is one item with a role name, label, summary, creation
 * time, avatar, image and link, all kept in getter and setter pairs.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 资讯分页
 */
public class IndexNews {

    /**
     * Null until set; the setter keeps the list it is given rather than a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an IndexNews instance.
     */
    public static class ListBean {

        private String roleName;

        private String label;

        private String abstracts;    //摘要

        /**
         * Stored as a long, so new Date(createTime) gives the moment; 0 when unset, which is the
         * epoch itself.
         */
        private long createTime;    //毫秒

        private String avatar;

        private String imgUrl;

        private String linkUrl;

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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
    }
}
