/*
 * Runs the launch screen: it gates first use behind a consent dialog, asks a server whether ads
 * are enabled for this build, may show a vivo splash ad, and then hands off to Home. Control moves
 * from onCreate to initYingSiDialog, which calls getServerIsAd at once if consent is already
 * stored, or after the user agrees. getServerIsAd fetches JSON on a worker thread and posts
 * message 0 to handler, which runs howToShowSplash on the main thread. The stored "ad" flag
 * chooses between loadSplashAd, which may request runtime permissions first, and going straight to
 * Home. The ad listener's callbacks, the clicked and paused flags and onResume decide when
 * toNextActivity runs and ends the splash.
 */
package com.jalrenia.daxiguafree.vivo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.carbs.android.library.MDDialog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.jalrenia.daxiguafree.vivo.util.Constant;
import com.jalrenia.daxiguafree.vivo.util.FindYouHttpPost;
import com.jalrenia.daxiguafree.vivo.util.T;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends Activity {
    protected SplashAdParams.Builder builder;
    /**
     * Held so onNoAD can close the ad; it stays null until loadVivoSplashAd constructs it.
     */
    protected VivoSplashAd vivoSplashAd;
    /**
     * Set once the ad is tapped. After that, onADDismissed no longer forwards through next(), and
     * the move to Home comes from the 200 ms check in onADClicked or from onResume when the user
     * returns.
     */
    public boolean clicked = false;
    /**
     * Cleared when the ad is tapped and set on any pause, so the delayed click check can tell
     * whether the tapped ad opened another screen.
     */
    public boolean paused = false;
    /**
     * Static reference to the current instance, set in onCreate and read by the worker thread, the
     * permission flow and the dialog callbacks.
     */
    static Context self;

    static Tuotuoapp app;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Message 0 sent from the worker thread therefore runs howToShowSplash on the UI
     * thread, where loading the ad and starting activities happen.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                howToShowSplash();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 28 and up, lets the window extend into the display cutout on short edges; the
        // attributes are applied before the layout is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Assigned before initYingSiDialog, because the dialog and everything it triggers use this
        // static reference.
        self = this;
        app = (Tuotuoapp) getApplication();

        initYingSiDialog(self);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a tapped ad opened another screen, so the app forwards to Home instead
        // of staying on the splash.
        if(clicked){
            toNextActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    private void next(){
        // Skips forwarding when the ad was tapped, because the click path already handles the move
        // to Home.
        if(!clicked){
            toNextActivity();
        }
    }

    private void toNextActivity(){
        Intent i = new Intent(SplashActivity.this, Home.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so pressing Back on Home does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back and Home key events so the splash cannot be left this
        // way during consent and ad loading; other keys get default handling.
        if((keyCode == KeyEvent.KEYCODE_HOME)||(keyCode == KeyEvent.KEYCODE_BACK)){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 查询服务器是否开启广告
     */
    public void getServerIsAd(){
        // Network and package lookups run off the UI thread; results are only written to stored
        // flags, and the UI work is handed back through handler.
        new Thread(){
            @Override
            public void run() {
                try {
                    PackageManager pm = self.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(self.getPackageName(), 0);
                    // The installed versionCode, compared with the server's noadvalue to turn ads
                    // off for one specific build.
                    int version = pi.versionCode;

                    JSONObject result = FindYouHttpPost.get(Constant.APP_SERVER_URL);
                    if(result != null){
                        int noAdVersion = T.intValue(result.optString("noadvalue"), 0);
                        String ad = result.optString("ad");
                        // A blank "ad" field leaves the stored flag untouched, so the earlier
                        // value, or howToShowSplash's default of "true", applies.
                        if(!T.isBlank(ad)){
                            if("true".equals(ad)){
                                // Example: ad is "true" and noadvalue is 12. A build with
                                // versionCode 12 stores "false" and skips the ad, while
                                // versionCode 13 stores "true". Any other non-blank ad value
                                // stores "false".
                                if(version == noAdVersion){
                                    T.putSP(self, "AD", "ad", "false");
                                }else{
                                    T.putSP(self, "AD", "ad", "true");
                                }
                            }else{
                                T.putSP(self, "AD", "ad", "false");
                            }
                        }

                        String temp_url = result.optString("temp_url");
                        // A blank temp_url leaves any earlier stored value in place.
                        if(!T.isBlank(temp_url)){
                            T.putSP(self, "TEMP_URL", "temp_url", temp_url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent outside the try so the splash always advances, even when the request throws
                // or returns null.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }


    public void howToShowSplash(){
        // The default is "true", so when no server answer was ever stored the ad is attempted.
        if(T.getSP(self, "AD", "ad", "true").equals("true")){
            loadSplashAd();
        }else{
            toNextActivity();
        }
    }

    public void loadSplashAd(){
        // Runtime permissions exist only from API 23; older devices load the ad directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            loadVivoSplashAd();
        }
    }

    /**
     * 动态申请权限
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            loadVivoSplashAd();
        } else {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The ad then loads from onRequestPermissionsResult rather than here.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false as soon as any entry is PERMISSION_DENIED; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 无论是否授权都继续加载开屏广告
        loadVivoSplashAd();
    }

    public void loadVivoSplashAd(){
        // Any exception while building or loading the ad falls to the catch, which goes to Home so
        // the splash does not stay on screen.
        try {
            builder = new SplashAdParams.Builder(Constant.VIVO_SPLASH_SID);
            builder.setFetchTimeout(4000);        //非必传，开屏广告超时时间
            builder.setAppTitle(self.getString(R.string.app_name));                // 非必传，上屏信息
            builder.setAppDesc("这瓜合成速度保快");                  // 非必传，上屏信息
            builder.setSplashOrientation(1); // 非必传,开屏广告方向

            // The callbacks decide when the splash ends: dismissal and no-fill lead to Home, and a
            // tap goes through the clicked/paused check.
            vivoSplashAd = new VivoSplashAd((Activity) self, new SplashAdListener() {
                @Override
                public void onADDismissed() {
                    Log.d("TAG1", "onADDismissed");

                    next();
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.d("TAG1", "onNoAD:" + adError.getErrorMsg());
                    // Guarded because the field is assigned only after the VivoSplashAd
                    // constructor returns.
                    if(vivoSplashAd != null){
                        vivoSplashAd.close();
                    }

                    toNextActivity();
                }

                @Override
                public void onADPresent() {
                    Log.d("TAG1", "onADPresent");
                }

                @Override
                public void onADClicked() {
                    Log.d("TAG1", "onADClicked");
                    clicked = true;
                    // Reset here so that only a pause after this tap counts.
                    paused = false;
                    // If no pause followed the tap within 200 ms, the ad opened nothing and the
                    // app moves on. Example: the tap is at 0 ms and another screen pauses this one
                    // at 50 ms, so paused is true, the check does nothing, and onResume forwards
                    // later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!paused){
                                toNextActivity();
                            }
                        }
                    },200L);
                }
            }, builder.build());
            vivoSplashAd.loadAd();
        }catch (Exception e){
            Log.i("TAG1", "", e);
            toNextActivity();
        }
    }


    public void initYingSiDialog(Context self) {
        // Consent is stored as a string, and any value other than "false" counts as agreed.
        String is_agree_yingsi = T.getSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "false");
        if(is_agree_yingsi.equals("false")){
            new MDDialog.Builder(self)
                    .setContentView(R.layout.dialog_yingsi)
                    .setContentViewOperator(new MDDialog.ContentViewOperator() {
                        @Override
                        public void operate(Dialog dialog, View contentView) {
                            // With cancel turned off, the dialog is closed only through one of its
                            // two buttons.
                            dialog.setCancelable(false);
                            TextView txt = contentView.findViewById(R.id.dialog_yingsi_txt);

                            SpannableStringBuilder style = new SpannableStringBuilder();
                            style.append("欢迎和感谢下载使用我们的app，我们公司非常重视对用户的隐私保护和个人信息保护，在使用本软件前请用户先认真阅读《用户协议》和《隐私政策》中的全部条款，如您同意，请点击“同意”并接受全部条款，开始使用我们的软件。");


                            //设置协议链接
                            ClickableSpan agreementSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    // Both links open GameSettingDetail with their content in the
                                    // "html" extra: the agreement here and the privacy text below.
                                    intent.setClass(self, GameSettingDetail.class);
                                    intent.putExtra("html", Constant.yonghuxieyi);
                                    self.startActivity(intent);
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#3698fd"));    //设置链接颜色
                                    ds.setUnderlineText(false);      //不显示下划线
                                    ds.bgColor = Color.parseColor("#FFFFFF");
                                }
                            };
                            ClickableSpan privacySpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(self, GameSettingDetail.class);
                                    intent.putExtra("html", Constant.yingsi);
                                    self.startActivity(intent);
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#3698fd"));    //设置链接颜色
                                    ds.setUnderlineText(false);      //不显示下划线
                                    ds.bgColor = Color.parseColor("#FFFFFF");
                                }
                            };
                            // These spans use fixed character offsets into the text appended
                            // above. If that text changes, 55–61 and 62–68 must be recomputed or
                            // the links will cover the wrong characters.
                            style.setSpan(agreementSpan, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(privacySpan, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // LinkMovementMethod is needed for taps on a ClickableSpan to reach
                            // its onClick.
                            txt.setMovementMethod(LinkMovementMethod.getInstance());
                            txt.setText(style);
                        }
                    })
                    .setTitle("用户协议和隐私政策")
                    .setNegativeButton("暂不使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton("同意使用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v, View contentView) {
                            dialog.dismiss();
                            // Consent is saved before the server check so later launches skip the
                            // dialog.
                            T.putSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");

                                getServerIsAd();

                        }
                    })
                    .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v, View contentView) {
                            dialog.dismiss();
                            // Declining kills the app's whole process instead of just finishing
                            // the activity.
                            Process.killProcess(Process.myPid());
                        }
                    })
                    .setWidthMaxDp(600)
                    .setShowTitle(true)
                    .setShowButtons(true)
                    .setCancelable(false)
                    .create()
                    .show();
        }else{
            // Consent already given: the dialog is skipped and the server check runs directly.
            getServerIsAd();
        }
    }
}
