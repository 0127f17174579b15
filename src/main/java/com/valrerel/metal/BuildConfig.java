package com.valrerel.metal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sy.bytj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "白银淘金_anzhi";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.5.2";
  public static final String API_URL = "https://api.metal-app.example/";
  public static final String H5_URL = "https://api.metal-app.example/index.html";
  public static final int appKeyForQQ = 0;
  public static final String appKeyForWX = "YOUR_WX_APP_ID";
  public static final String appKeyForWeiBo = "YOUR_WEIBO_APP_KEY";
  public static final Boolean isMiniVersions = false;
}
