// Stand-in for Google Mobile Ads (not served by any registry): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The given width, 50 dp tall on phones and 90 dp on tablets (smallest width 600 dp or more). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        boolean tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        return new AdSize(width, tablet ? 90 : 50);
    }

    public int getHeight() {
        return height;
    }
}
