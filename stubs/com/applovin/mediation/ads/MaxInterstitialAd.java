// Stand-in for AppLovin MAX (not served by any registry): an interstitial that never fills.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void showAd(String placement) {
        showAd();
    }
}
