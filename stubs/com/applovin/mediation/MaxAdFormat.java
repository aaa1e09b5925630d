// Stand-in for AppLovin MAX (not served by any registry): ad formats and their sizes in dp.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat(728, 90);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat(0, 0);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int width, int height) {
        size = new AppLovinSdkUtils.Size(width, height);
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    /** The full screen width, 50 dp tall on phones and 90 dp on tablets. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        return new AppLovinSdkUtils.Size(widthDp, AppLovinSdkUtils.isTablet(context) ? 90 : 50);
    }
}
