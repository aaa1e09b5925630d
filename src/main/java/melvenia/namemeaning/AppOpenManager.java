package melvenia.namemeaning;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

/**
 * Keeps a MAX app-open ad loaded and shows it, if it is ready, when the app comes to the
 * foreground: an activity starts while none was started.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, MaxAdListener {
    private final MaxAppOpenAd appOpenAd;
    private int startedActivities;

    public AppOpenManager(Application application) {
        appOpenAd = new MaxAppOpenAd("YOUR_MAX_APP_OPEN_AD_UNIT_ID", application);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && appOpenAd.isReady()) {
            appOpenAd.showAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    // A fresh ad is loaded once one has closed or could not be shown.
    @Override
    public void onAdHidden(MaxAd ad) {
        appOpenAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        appOpenAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {}
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {}
    @Override
    public void onAdDisplayed(MaxAd ad) {}
    @Override
    public void onAdClicked(MaxAd ad) {}
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityResumed(Activity activity) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}
}
