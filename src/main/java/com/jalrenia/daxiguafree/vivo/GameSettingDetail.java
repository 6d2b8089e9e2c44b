package com.jalrenia.daxiguafree.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the document page named by the "html" extra (the user agreement or the privacy policy).
 */
public class GameSettingDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_setting_detail);
        WebView webView = findViewById(R.id.detail_webview);
        webView.loadUrl(getIntent().getStringExtra("html"));
    }
}
