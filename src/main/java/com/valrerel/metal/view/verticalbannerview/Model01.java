package com.valrerel.metal.view.verticalbannerview;

/**
 * Plain title and url pair; fields are public, mutable and may be null.
 */
public class Model01  {
    public String title, url;

    public Model01(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
