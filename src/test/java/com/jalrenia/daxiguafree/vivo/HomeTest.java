/*
 * Robolectric tests for Home, the game page screen. Each test builds Home through start() against
 * the local config server and checks one behaviour through the WebView's shadow, started intents
 * and services, dialogs and the main looper. The behaviours covered are the page address and
 * offline image, link and download routing, file choosing, full-screen video, interstitial
 * requests, the update dialog, the settings icon, background music and the back key.
 */
package com.jalrenia.daxiguafree.vivo;

import static com.jalrenia.daxiguafree.vivo.ConfigServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrenia.daxiguafree.vivo.util.T;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String GAME = "https://game.example.com/daxigua/index.html";
    private Tuotuoapp app;
    private ActivityController<Home> controller;
    private Home home;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        // Constant.APP_SERVER_URL is initialised once, when Constant loads, so the server and its
        // property must already be in place by then.
        ConfigServer.start();
        // Replaces the stub reply with one whose value is "1". The update test below shows that
        // this reply raises no update dialog while the stub file's reply does.
        ConfigServer.body = "{\"value\":\"1\"}";
        app = (Tuotuoapp) RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh Home through create, start and resume and caches its WebView. Calling it
     * again replaces both, so a test can restart the screen after changing stored prefs or network
     * state.
     */
    private void start() {
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        web = home.findViewById(R.id.webView);
    }

    /**
     * Each call pops the oldest activity intent the application has recorded, so intents are read
     * in the order they were started; null means none is pending.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gamePageLoadsTempUrlAndErrorImageShowsOnlyOffline() {
        start();
        // With no TEMP_URL stored and a network present, the default page loads and the error
        // image stays hidden.
        assertEquals("http://203.0.113.10:8080/daxigua/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, home.findViewById(R.id.error).getVisibility());
        // Storing TEMP_URL and dropping the active network before a second start checks both that
        // the stored address wins and that the error image shows when connectivity reports no
        // network.
        T.putSP(app, "TEMP_URL", "temp_url", GAME);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(GAME, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, home.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void linksAndDownloadsLeaveThePageSslErrorsAreCancelledWebIntentsLoad() {
        start();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A dial link is handled outside the page: true tells the WebView not to load it, and the
        // next started intent must be a dial action.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        // A link with a non-web scheme is also handed to the system, as an intent that carries the
        // same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay"));
        assertEquals(Uri.parse("weixin://pay"), started().getData());
        // An ordinary https link stays in the WebView, so false is returned and no intent is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(web, GAME));
        assertNull(started());
        // A download is routed to an ACTION_VIEW intent for the file's URL rather than fetched
        // inside the page. The empty user agent, disposition and mime type and the length of 1
        // play no part in the checks.
        shadowOf(web).getDownloadListener().onDownloadStart("https://game.example.com/a.apk", "", "", "", 1);
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://game.example.com/a.apk"), download.getData());
        // The anonymous handler records the call in a one-element array because Java lets a local
        // be captured only if it is effectively final.
        boolean[] cancelled = {false};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        // Two new intents arrive in turn; only the web one is checked, as the URL the page loaded
        // last.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(GAME + "?level=2")));
        assertEquals(GAME + "?level=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsBackPickedUriAndNullOnCancel() {
        start();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> got = new ArrayList<>();
        // got::add acts as the ValueCallback and collects each array the page would receive; true
        // means Home takes over the chooser request.
        assertTrue(chrome.onShowFileChooser(web, got::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The started intent is a chooser that wraps the real GET_CONTENT request in EXTRA_INTENT,
        // so the action is read from the inner intent.
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Returning the result against the same intent routes it to Home, which must pass the
        // picked URI back as a one-element array.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        chrome.onShowFileChooser(web, got::add, null);
        // A cancelled second pick must still answer the callback, with null, so the page is not
        // left waiting. This is why got holds two entries and the second is null.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, got.size());
        assertArrayEquals(new Uri[]{picked}, got.get(0));
        assertNull(got.get(1));
    }

    @Test
    public void fullScreenVideoTakesThePageAndGivesItBack() {
        start();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The full-screen view must take the page container's place in the same parent. The
        // container is detached while the video shows and is put back in that parent afterwards.
        View page = home.findViewById(R.id.web_filechooser);
        ViewGroup parent = (ViewGroup) page.getParent();
        View video = new View(home);
        boolean[] hidden = {false};
        // The lambda is the CustomViewCallback, and onHideCustomView must call it so the WebView
        // leaves full screen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(parent, video.getParent());
        assertNull(page.getParent());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertSame(parent, page.getParent());
    }

    @Test
    public void pageAsksForInterstitialsUnlessAdsAreOff() {
        start();
        // The ad holders are static and outlive a test, so they are cleared first; otherwise an ad
        // left by an earlier test would satisfy the checks below.
        Home.vivoInterstitialVideoAd = null;
        Home.mVivoInterstitialAd = null;
        // This is the object Home registered as the page's "app" JavaScript interface, called here
        // directly as page script would call it.
        Home.AndroidtoJs js = (Home.AndroidtoJs) shadowOf(web).getJavascriptInterface("app");
        // With the AD pref "false", neither the page call nor genInterAd may create an ad object,
        // even after queued main-thread work has run.
        T.putSP(app, "AD", "ad", "false");
        js.loadInterAD();
        Home.genInterAd(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Home.vivoInterstitialVideoAd);
        assertNull(Home.mVivoInterstitialAd);
        // With AD "true", the same calls must load the video interstitial and create the plain
        // interstitial.
        T.putSP(app, "AD", "ad", "true");
        js.loadInterAD();
        Home.genInterAd(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Home.videoAdIsLoad);
        assertNotNull(Home.mVivoInterstitialAd);
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersionAndOpensChannelOrMarket() throws Exception {
        // This reply carries value "1" plus a cpu_url. The test waits until that address is
        // stored, which shows the config fetch has finished, then sleeps briefly so that a dialog
        // would have time to appear before asserting that none did.
        ConfigServer.body = "{\"value\":\"1\",\"cpu_url\":\"https://game.example.com/cpu\"}";
        start();
        waitFor(() -> T.getSP(app, "CPU_URL", "cpu_url", null) != null);
        Thread.sleep(200);
        assertNull(ShadowDialog.getLatestDialog());
        // Restarting the server resets the reply to stubs/config.json. That reply must store the
        // channel and AD prefs and raise an update dialog whose text ends with "1.1".
        ConfigServer.start();
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("https://game.example.com/daxigua/download.html", T.getSP(app, "CHANNEL", "channel", null));
        assertEquals("true", T.getSP(app, "AD", "ad", null));
        TextView txt = update.findViewById(R.id.dialog_update_txt);
        assertTrue(txt.getText().toString().endsWith("1.1"));
        // button2 opens the stored channel page, and button1 starts a chooser intent.
        update.findViewById(android.R.id.button2).performClick();
        assertEquals(Uri.parse("https://game.example.com/daxigua/download.html"), started().getData());
        update.findViewById(android.R.id.button1).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // With activity checking on, an intent that nothing resolves fails to start. The second
        // button1 click must therefore fall back to the dialog_msg_installmarket toast.
        shadowOf(app).checkActivities(true);
        update.findViewById(android.R.id.button1).performClick();
        assertEquals(app.getString(R.string.dialog_msg_installmarket), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingIconOpensSettings() {
        start();
        home.findViewById(R.id.setting).performClick();
        // The looper is advanced by one second so that any posted or delayed work from the click
        // runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GameSetting.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void musicPlaysWhileHomeIsShownWithBackgroundSoundOn() {
        start();
        // Showing Home starts MusicService with the "home" key. Pausing stops the service, and
        // with background sound off, resuming starts nothing.
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), music.getComponent().getClassName());
        assertEquals("home", music.getStringExtra("bgmusic"));
        controller.pause();
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        app.setBgsound(false);
        controller.resume();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backGoesBackInThePageElseExitDialogQuitsOnConfirm() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        // While the page has history, back is consumed by one goBack in the page and no dialog
        // appears.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(web).setCanGoBack(false);
        // Without history, back opens an exit dialog. Its negative button only dismisses the
        // dialog, so Home keeps running.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        // The positive button finishes Home, kills the process and stops MusicService. Robolectric
        // only records the kill, so the assertions after it still run.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
