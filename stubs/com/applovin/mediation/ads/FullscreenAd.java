// Stand-in for AppLovin MAX (not served by any registry): what its full-screen ads share.
// There is no ad network here, so no ad ever fills and none is ever ready to show.
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    static final MaxError NO_FILL = new MaxError() {
        @Override
        public String toString() {
            return "No fill: no ad network is reachable";
        }
    };

    private final String adUnitId;
    private MaxAdListener listener;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** There is no network to hand the parameter on to. */
    public void setLocalExtraParameter(String key, Object value) {
    }

    /** Tells the listener, with the ad unit id it was given, that nothing filled. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, NO_FILL);
        }
    }

    /** Stops all callbacks; a destroyed ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        Log.w("AppLovinSdk", "No ad is ready to show for " + adUnitId);
    }
}
