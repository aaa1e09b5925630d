/*
 * Sets up app-wide services at startup. Multidex support is installed as the base context
 * attaches. onCreate calls DexBridge.appClassOnCreateBefore, then hands off to the static
 * onCreateBody, which reaches the framework onCreate through superOnCreate. It then initializes
 * the Google Mobile Ads SDK with a callback that logs each adapter's status, creates the app-open
 * manager, and initializes OneSignal with verbose logging.
 */
package melvenia.namemeaning;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;

public class MyApplication extends Application {

    /**
     * Held in a static field, so the manager stays reachable for the life of the process rather
     * than any one activity.
     */
    private static AppOpenManager appOpenManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load during the rest of
        // startup.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Ldh3games/namemeaning/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        onCreateBody(this);
    }

    public static void onCreateBody(MyApplication application) {
        // The framework onCreate runs before any SDK is initialized.
        application.superOnCreate();
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(application,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Once initialization completes, logs each adapter's name, description and latency
                // under the "MyApp" tag.
                Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus adapterStatus = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency()));
                }
            }
        });
        appOpenManager = new AppOpenManager(application);
        // Logging set to help debug issues, remove before releasing your app.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(application);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    // Lets the static onCreate body call the framework's onCreate.
    private void superOnCreate() {
        super.onCreate();
    }


}
