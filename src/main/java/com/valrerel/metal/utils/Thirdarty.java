package com.valrerel.metal.utils;

public class Thirdarty {
    // QQ 分享使用的应用 ID
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
}
