/*
 * Holds a title and url pair in two public, mutable string fields.
 */
package com.valrerel.metal.view.verticalbannerview;

public class BannerItem {
    public String title, url;

    public BannerItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
