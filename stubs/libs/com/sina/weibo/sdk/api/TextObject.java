// Stand-in for Sina Weibo SDK 4.x's text part of a share (com.sina.weibo.sdk.api.TextObject).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
}
