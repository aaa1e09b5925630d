// Stand-in for OneSignal push (not served by any registry). There is no push service here: it only logs.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        log("initialised for " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        log("app id set to " + appId);
    }

    private static void log(String message) {
        if (logLevel != LOG_LEVEL.NONE) {
            Log.v("OneSignal", message);
        }
    }
}
