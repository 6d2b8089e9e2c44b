/*
 * Robolectric tests for SplashActivity's start-up path. They cover the consent dialog and its two
 * document links, storing consent or ending the process, and how the config reply decides the AD
 * and TEMP_URL prefs. They also cover the ads-on path through permissions and the splash ad to
 * Home. Tests that skip the dialog store consent first, and the background fetch is awaited in
 * real time through ConfigServer.waitFor.
 */
package com.jalrenia.daxiguafree.vivo;

import static com.jalrenia.daxiguafree.vivo.ConfigServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalrenia.daxiguafree.vivo.util.Constant;
import com.jalrenia.daxiguafree.vivo.util.T;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ConfigServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Pops the next started activity and returns its class name, or null when none is pending or
     * the intent names no component.
     */
    private String startedClass() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Application creation has already set up analytics with the key and debug logging checked
     * here.
     */
    @Test
    public void startUpSetsUpAnalytics() {
        assertTrue(app instanceof Tuotuoapp);
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertTrue(UMConfigure.isDebugLog());
    }

    @Test
    public void consentLinksOpenTheTwoDocuments() {
        launch();
        TextView txt = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yingsi_txt);
        Spanned text = (Spanned) txt.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span must cover the first phrase and open GameSettingDetail on
        // Constant.yonghuxieyi; the second must cover the second phrase and open Constant.yingsi.
        String[][] expected = {{"《用户协议》", Constant.yonghuxieyi}, {"《隐私政策》", Constant.yingsi}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(txt);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(GameSettingDetail.class.getName(), opened.getComponent().getClassName());
            assertEquals(expected[i][1], opened.getStringExtra("html"));
        }
    }

    @Test
    public void agreeStoresConsentMovesOnAndIsNotAskedAgain() throws Exception {
        // With an ads-off reply, the path after consent runs straight to Home.
        ConfigServer.body = "{\"ad\":\"false\"}";
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(android.R.id.button1).performClick();
        assertEquals("true", T.getSP(app, "IS_AGREE_YINGSI", "is_agree_yingsi", null));
        waitFor(() -> Home.class.getName().equals(startedClass()));
        // A second launch, with consent now stored, shows no new dialog, so the latest dialog is
        // still the first one; Home starts again.
        launch();
        assertSame(consent, ShadowDialog.getLatestDialog());
        waitFor(() -> Home.class.getName().equals(startedClass()));
    }

    @Test
    public void declineEndsTheProcess() {
        launch();
        // button2 declines consent: the process is killed and no consent value is written.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(T.getSP(app, "IS_AGREE_YINGSI", "is_agree_yingsi", null));
    }

    @Test
    public void serverDecidesAdAndGameUrlAndFailureStillMovesOn() throws Exception {
        // Consent is stored up front so that every launch skips the dialog and goes straight to
        // the fetch.
        T.putSP(app, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        // server's answer, AD stored before, AD stored after (versionCode is 1)
        String[][] cases = {
                {"{\"ad\":\"true\",\"noadvalue\":\"1\",\"temp_url\":\"https://game.example.com/t.html\"}", null, "false"},
                {"{\"ad\":\"true\",\"noadvalue\":\"x\"}", "false", "true"},
                {"{\"ad\":\"false\"}", "true", "false"},
                {"{\"ad\":\"\"}", "false", "false"},
                {null, "false", "false"},
        };
        // With versionCode 1, a noadvalue of "1" forces AD to "false" despite ad "true". A
        // noadvalue that is not a number is ignored, so AD becomes "true". An ad of "false" or ""
        // gives "false". A failed request, served as 500, ends with "false" here too.
        for (String[] c : cases) {
            ConfigServer.body = c[0];
            T.putSP(app, "AD", "ad", c[1]);
            SplashActivity splash = launch();
            // A launch counts as handled once it either asks for permissions, which is the ad
            // path, or starts an activity.
            waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null || startedClass() != null);
            assertEquals(c[0], c[2], T.getSP(app, "AD", "ad", null));
        }
        // Only the first reply carried temp_url, and no later reply cleared it.
        assertEquals("https://game.example.com/t.html", T.getSP(app, "TEMP_URL", "temp_url", null));
    }

    @Test
    public void adsOnAskPermissionsShowSplashAdThenHome() throws Exception {
        T.putSP(app, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        ConfigServer.body = "{\"ad\":\"true\"}";
        SplashActivity splash = launch();
        // With ads on, the fetch ends in a request for three permissions.
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // Back is swallowed while the splash is showing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // A denied permission must not stop the flow: no screen starts at once, and Home follows
        // only after the splash ad's display time has passed.
        splash.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VivoSplashAd.DISPLAY_MILLIS));
        assertEquals(Home.class.getName(), startedClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adTapThatOpensNoScreenGoesHomeAfterAnEarlierPause() throws Exception {
        T.putSP(app, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        ConfigServer.body = "{\"ad\":\"true\"}";
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        // A pause and resume before the ad shows must not count as the ad having opened a screen,
        // so a click that opens nothing still leads to Home within 200 ms.
        controller.pause().resume();
        splash.onRequestPermissionsResult(1024, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // The splash ad's listener is read from its private field and clicked directly.
        SplashAdListener ad = ReflectionHelpers.getField(splash.vivoSplashAd, "listener");
        ad.onADClicked();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Home.class.getName(), startedClass());
    }
}
