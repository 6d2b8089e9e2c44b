/*
 * Robolectric tests for the two settings screens. One drives GameSetting's switches and entries
 * and checks the flags, the started intents and finishing. The other starts GameSettingDetail with
 * a page extra, checks what its WebView loaded and checks that the named asset file exists.
 */
package com.jalrenia.daxiguafree.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Switch;

import com.jalrenia.daxiguafree.vivo.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {
    private final Tuotuoapp app = (Tuotuoapp) RuntimeEnvironment.getApplication();

    @Test
    public void switchesSetTheSoundFlagsAndEntriesOpenTheDocuments() {
        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        Switch bgsound = setting.findViewById(R.id.setting_bgsound);
        Switch sound = setting.findViewById(R.id.setting_sound);
        // The switches are seeded from the application's flags, so this expects both flags to
        // start true in a fresh test application; one click on each then turns both off.
        assertTrue(bgsound.isChecked() && sound.isChecked());
        bgsound.performClick();
        sound.performClick();
        assertFalse(app.isBgsound());
        assertFalse(app.isSound());
        int[] entries = {R.id.setting_xieyi, R.id.setting_yingsi};
        String[] pages = {Constant.yonghuxieyi, Constant.yingsi};
        for (int i = 0; i < 2; i++) {
            setting.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each loop pass reads the
            // intent started by its own click.
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(GameSettingDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(pages[i], detail.getStringExtra("html"));
        }
        setting.findViewById(R.id.setting_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void detailShowsThePageNamedByItsExtra() throws Exception {
        Intent intent = new Intent(app, GameSettingDetail.class).putExtra("html", Constant.yingsi);
        GameSettingDetail detail = Robolectric.buildActivity(GameSettingDetail.class, intent).setup().get();
        assertEquals(Constant.yingsi, shadowOf((WebView) detail.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        // Stripping the asset URL prefix leaves the bare file name under assets, and opening it
        // throws an IOException if that page file is not packaged, which fails the test.
        app.getAssets().open(Constant.yingsi.substring("file:///android_asset/".length())).close();
    }
}
