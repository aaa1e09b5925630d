// Stand-in for SafeDK's ad monitor (not served by any registry): it only logs.
package com.safedk.android.internal;

import android.content.Context;
import android.util.Log;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context application) {
        Log.d("SafeDK", "onCreate of " + application.getClass().getName());
    }
}
