// Stand-in for Amazon Publisher Services (not served by any registry). There is no ad network here,
// so every bid request fails.
package com.amazon.device.ads;

import android.content.Context;

import java.util.Arrays;

public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        callback.onFailure(new AdError("No " + networkInfo.network + " bid for " + Arrays.toString(sizes)
                + ": no ad network is reachable"));
    }
}
