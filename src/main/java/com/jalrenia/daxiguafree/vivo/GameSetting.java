/*
 * Settings screen that mirrors the application object's background-music and sound flags in two
 * switches and writes each toggle straight back to those flags. Each of the two document entries
 * opens GameSettingDetail with an asset page address, and the back entry closes the screen.
 */
package com.jalrenia.daxiguafree.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.jalrenia.daxiguafree.vivo.util.Constant;

/**
 * Settings opened from Home: background music and sound switches bound to Tuotuoapp's flags, and
 * the user agreement and privacy policy pages.
 */
public class GameSetting extends Activity {
    /**
     * Assigned first in onCreate. Every switch listener reads or writes the flags through it, so
     * it must be set before any switch is wired.
     */
    Tuotuoapp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_setting);
        app = (Tuotuoapp) getApplication();

        Switch bgsound = findViewById(R.id.setting_bgsound);
        // The checked state is seeded before the listener exists, so this call cannot echo back
        // into setBgsound; the sound switch below follows the same order.
        bgsound.setChecked(app.isBgsound());
        bgsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                app.setBgsound(isChecked);
            }
        });
        Switch sound = findViewById(R.id.setting_sound);
        sound.setChecked(app.isSound());
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                app.setSound(isChecked);
            }
        });

        findViewById(R.id.setting_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(Constant.yonghuxieyi);
            }
        });
        findViewById(R.id.setting_yingsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(Constant.yingsi);
            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The page address travels under the "html" extra, which GameSettingDetail passes straight to
     * its WebView, so the key must match on both sides.
     */
    private void showDetail(String html) {
        Intent intent = new Intent(this, GameSettingDetail.class);
        intent.putExtra("html", html);
        startActivity(intent);
    }
}
