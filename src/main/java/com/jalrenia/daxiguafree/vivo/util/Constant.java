package com.jalrenia.daxiguafree.vivo.util;

/**
 * Ids and addresses the app shares. The config server's address is a setting (the system property
 * "app.server.url") so that a run can point it at this machine.
 */
public class Constant {
    public static final String APP_SERVER_URL = System.getProperty("app.server.url",
            "http://203.0.113.10:8080/daxigua/config.json");

    public static final String VIVO_APPID = "YOUR_VIVO_AD_APP_ID";
    public static final String VIVO_SPLASH_SID = "YOUR_VIVO_SPLASH_POSITION_ID";
    public static final String VIVO_INTER_SID = "YOUR_VIVO_INTER_POSITION_ID";
    public static final String VIVO_INTER_VIDEO_SID = "YOUR_VIVO_INTER_VIDEO_POSITION_ID";

    // 用户协议和隐私政策页面
    public static final String yonghuxieyi = "file:///android_asset/yonghuxieyi.html";
    public static final String yingsi = "file:///android_asset/yingsi.html";
}
