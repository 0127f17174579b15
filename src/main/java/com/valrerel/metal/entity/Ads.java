/*
 * Holds the home-page advertising payload: one middle IndexAds and a list of head IndexAds, both
 * null until their setters run.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * Desc 获取首页广告信息的类
 */
public class Ads {

    private IndexAds middle;

    private List<IndexAds> head;


    public IndexAds getMiddle() {
        return middle;
    }

    public void setMiddle(IndexAds middle) {
        this.middle = middle;
    }

    public List<IndexAds> getHead() {
        return head;
    }

    public void setHead(List<IndexAds> head) {
        this.head = head;
    }
}
