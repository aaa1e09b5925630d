// Stand-in for AppLovin MAX (not served by any registry): a banner view that never fills.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** There is no network to hand the parameters on to. */
    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    /** Tells the listener, with the ad unit id it was given, that nothing filled. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, FullscreenAd.NO_FILL);
        }
    }

    /** Stops all callbacks; a destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
