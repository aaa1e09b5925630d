// Stand-in for Google Mobile Ads (not served by any registry): each adapter's state, by class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
