/*
 * Process-wide application object that holds sound settings shared across screens. At startup it
 * initializes analytics, a StrictMode VM policy, the vivo union SDK and the vivo ad SDK, in that
 * order. Application.onCreate runs before any activity is created, so the ad SDK is initialized
 * before the splash screen builds its ad.
 */
package com.jalrenia.daxiguafree.vivo;

import android.app.Application;
import android.os.StrictMode;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.jalrenia.daxiguafree.vivo.util.Constant;

public class Tuotuoapp extends Application {

    /**
     * These sound settings are kept in memory only and return to their defaults each time the
     * process starts; screens reach them through getApplication().
     */
    public boolean sound = true;
    public boolean bgsound = true;
    public String bgsoundName = null;


    public boolean isSound() {
        return sound;
    }
    public void setSound(boolean sound) {
        this.sound = sound;
    }
    public boolean isBgsound() {
        return bgsound;
    }
    public void setBgsound(boolean bgsound) {
        this.bgsound = bgsound;
    }
    public String getBgsoundName() {
        return bgsoundName;
    }
    public void setBgsoundName(String bgsoundName) {
        this.bgsoundName = bgsoundName;
    }

    // APP是否支持OAID
    public static boolean isSupportOaid = true;
    // 错误码
    public static int errorCode = 0;
    // OAID
    public static String oaid;


    @Override
    public void onCreate() {
        super.onCreate();
        initUmeng();
        initStrictMode();
        initVivoSdk();
        initVivoAdSdk();
    }

    public void initUmeng(){
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // SDK logging is turned on for analytics here and for the ad SDK in initVivoAdSdk.
        UMConfigure.setLogEnabled(true);
    }

    public void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void initVivoSdk() {
        //接入sdk
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_UNION_APP_ID", false);
    }

    public void initVivoAdSdk() {
        // 初始化SDK
        VivoAdManager.getInstance().init(this, Constant.VIVO_APPID);
        // 开启Log
        VOpenLog.setEnableLog(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
