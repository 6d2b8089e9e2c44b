/* Stand-in for the vivo ad SDK, which no registry serves: no ad network, no real ad. */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdReady();

    void onAdClick();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClosed();
}
