/* Stand-in for the vivo ad SDK, which no registry serves: no ad network, no real ad. */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.splash.SplashAdListener;

/** Calls back as a filled splash ad would: present at once, dismissed after its display time. */
public class VivoSplashAd {
    public static final long DISPLAY_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashAdListener listener;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, DISPLAY_MILLIS);
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
    }
}
