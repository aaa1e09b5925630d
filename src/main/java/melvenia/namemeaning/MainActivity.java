/*
 * Collects a name on one screen, then after a fixed 6-second wait either shows a preloaded
 * interstitial ad or goes straight to the End screen with the name and a "meaning" mode. onCreate
 * sets fonts, clears the "noad" flag, starts the interstitial load (the first one in the process
 * paired with a DTB video bid), adds a bottom banner, wires the Next button, and bumps a "quiz"
 * counter. The interstitial callbacks share retryAttempt for backoff. Both hiding and failing to
 * show the interstitial lead to End, so the flow continues whether or not the ad plays. Every
 * navigation goes through logAndStartActivity.
 */
package melvenia.namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.analytics.Analytics;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Listens to both the interstitial (MaxAdListener) and the banner (MaxAdViewAdListener), so the
 * shared callbacks below run for both formats and must check the ad's format or unit ID.
 */
public class MainActivity extends Activity implements MaxAdListener, MaxAdViewAdListener{
    private FirebaseAnalytics mFirebaseAnalytics;
    private MaxInterstitialAd maxInterstitialAd;
    private MaxAdView adView;
    /**
     * Counts consecutive interstitial load failures; it is reset to 0 on an interstitial load and
     * sets the retry delay in onAdLoadFailed.
     */
    private int retryAttempt;
    String amazonAdSlotId;
    MaxAdFormat adFormat;
    /**
     * Static, so it outlives any one instance of this activity: only the first loadIntAd call in
     * the process attaches a DTB bid, and later calls, even from a recreated activity, load the
     * interstitial alone.
     */
    private static boolean isFirstLoad = true;
    /**
     * Sizes the banner to the adaptive banner height converted from dp to pixels and overlays it
     * on the content root. It then requests a DTB bid sized for the device class and loads the
     * banner only once that bid resolves.
     */
    void createBannerAd(){
        adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", this);
        adView.setListener(this);
        int height = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM;
        adView.setLayoutParams(params);
        adView.setExtraParameter("adaptive_banner", "true");
        adView.setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup) this.findViewById(android.R.id.content)).addView(adView);
        // These first values are always overwritten by one of the two branches below.
        amazonAdSlotId = "YOUR_AMAZON_DEFAULT_SLOT_ID";
        adFormat = MaxAdFormat.BANNER;
        if ( AppLovinSdkUtils.isTablet( this.getApplicationContext() ) )
        {
            amazonAdSlotId = "YOUR_AMAZON_TABLET_SLOT_ID";
            adFormat = MaxAdFormat.LEADER;
        }
        else
        {
            amazonAdSlotId = "YOUR_AMAZON_PHONE_SLOT_ID";
            adFormat = MaxAdFormat.BANNER;
        }
        // The bid size comes from the chosen format (tablet leaderboard or phone banner), so the
        // bid matches the slot the banner view will fill.
        AppLovinSdkUtils.Size size = adFormat.getSize();
        DTBAdSize amazonAdSize = new DTBAdSize( size.getWidth(), size.getHeight(), amazonAdSlotId );
        DTBAdRequest loader = new DTBAdRequest( this.getApplicationContext(), new DTBAdNetworkInfo( ApsAdNetwork.MAX ) );
        loader.setSizes( amazonAdSize);
        // Both outcomes call loadAd, so the banner loads whether the bid succeeds or fails; the
        // response or the error is handed on as a local extra parameter.
        loader.loadAd( new DTBAdCallback()
        {
            @Override
            public void onSuccess(final DTBAdResponse dtbAdResponse)
            {
                adView.setLocalExtraParameter( "amazon_ad_response", dtbAdResponse );
                adView.loadAd();
            }

            @Override
            public void onFailure(final AdError adError)
            {
                adView.setLocalExtraParameter( "amazon_ad_error", adError );
                adView.loadAd();
            }
        } );

    }
    /**
     * Both branches use maxInterstitialAd, so this must run after createInterstitialAd has
     * assigned it.
     */
    public void loadIntAd(){
        if (isFirstLoad){
            isFirstLoad = false;
            DTBAdRequest interstitialLoader = new DTBAdRequest(getApplicationContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX));
            // The interstitial bid uses a 320x480 video size.
            interstitialLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, "YOUR_AMAZON_INTERSTITIAL_SLOT_ID"));
            interstitialLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onSuccess(final DTBAdResponse dtbAdResponse) {
                    maxInterstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    maxInterstitialAd.loadAd();
                }

                @Override
                public void onFailure(final AdError adError) {
                    maxInterstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    maxInterstitialAd.loadAd();
                }
            });
        } else {
            maxInterstitialAd.loadAd();
        }
    }


    /**
     * The listener is set before loading so that the first load result reaches onAdLoaded or
     * onAdLoadFailed.
     */
    void createInterstitialAd(){
        maxInterstitialAd = new MaxInterstitialAd( "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this );
        maxInterstitialAd.setListener( this );
        loadIntAd();
    }


    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Banner loads also arrive here; only an interstitial load clears the backoff counter.
        if ( ad.getFormat() == MaxAdFormat.INTERSTITIAL ){
            retryAttempt = 0;
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Matched by ad unit ID rather than format, so banner failures fall through and are not
        // retried by this code.
        if ("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID".equals(adUnitId))
        {
            // Interstitial ad failed to load
            // Retry with exponentially higher delays

            retryAttempt++;
            // The delay is 2^min(6, retryAttempt) seconds: 2 s after the first failure, 4 s after
            // the second, 8 s after the third, and 64 s from the sixth on, until a load succeeds.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

            // The Handler posts to the calling thread's looper; the retry only reloads and adds no
            // new DTB bid.
            new Handler().postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    maxInterstitialAd.loadAd();
                }
            }, delayMillis );
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // If the interstitial cannot be shown, the user still moves on to End with the same extras
        // as after a closed ad.
        if(ad.getFormat()==MaxAdFormat.INTERSTITIAL)
        {
            EditText name = findViewById(R.id.name123);
            Intent i = new Intent(MainActivity.this, End.class);
            // Concatenating with an empty string turns the Editable into a String.
            i.putExtra("name", "" + name.getText());
            i.putExtra("gamemode","meaning");
            logAndStartActivity(this, i);
        }
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Closing the interstitial finishes the flow started by the Next button: End gets the
        // typed name and the "meaning" mode.
        if(ad.getFormat()==MaxAdFormat.INTERSTITIAL)
        {
            EditText name = findViewById(R.id.name123);
            Intent i = new Intent(MainActivity.this, End.class);
            i.putExtra("name", "" + name.getText());
            i.putExtra("gamemode","meaning");
            logAndStartActivity(this, i);
        }
    }

    /**
     * The remaining callbacks need no action.
     */
    @Override
    public void onAdClicked(final MaxAd ad) {}
    @Override
    public void onAdDisplayed(final MaxAd ad) {}
    @Override
    public void onAdExpanded(final MaxAd ad) {}
    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; the fullscreen flag hides the status
        // bar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        final TextView nameTitle = findViewById(R.id.nameTitle);

        final TextView meaning = findViewById(R.id.meaningTitle);
        final EditText myname = findViewById(R.id.name123);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/chin.ttf");
        final Button nextButton = findViewById(R.id.next);
        nameTitle.setTypeface(typeface);
        meaning.setTypeface(typeface);
        final TextView loading = findViewById(R.id.loading);
        final ProgressBar progress = findViewById(R.id.progressBar);

        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/gl.otf");
        myname.setTypeface(typeface2);
        nextButton.setTypeface(typeface2);
        loading.setTypeface(typeface2);

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();



        // Resets "noad" to false on each creation of this screen; LoadAd sets it to true only when
        // no interstitial is ready, so the stored value reflects the latest attempt.
        editor.putBoolean("noad",false);
        editor.commit();
        // Started early so the interstitial can load while the user types and during the 6-second
        // wait.
        createInterstitialAd();

        // Hides the keyboard whenever the name field loses focus.
        myname.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }}});
        createBannerAd();



        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows an error on the field and stops there; whitespace-only text
                // counts as non-empty.
                if(myname.getText().toString().length() == 0 ){
                    myname.setError("Name is required!");
                }
                else {

                // Saved in the "lol" preferences file (mode 0, private), apart from the default
                // preferences that hold "noad" and "quiz".
                SharedPreferences settings = getSharedPreferences("lol", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("myname", myname.getText().toString());
                editor.commit();

                // Invisible views take no clicks, so hiding the form stops a second press from
                // scheduling another LoadAd during the wait.
                nextButton.setVisibility(View.INVISIBLE);
                myname.setVisibility(View.INVISIBLE);
                meaning.setVisibility(View.INVISIBLE);
                nameTitle.setVisibility(View.INVISIBLE);
                progress.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);

                    //wait for 6s and if ad is loaded then display it otherwise go to next activity
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the fixed delay, LoadAd chooses between the ad and End; the
                            // full wait happens even if the ad was ready earlier.
                            LoadAd();
                        }
                    }, 6000L );

            }}
        });

        // Uses the editor from the top of onCreate, not the one in the click listener, to count
        // how often this screen is created: a stored 4 becomes 5, and a missing value becomes 1.
        editor.putInt("quiz",PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("quiz",0)+1);
        editor.commit();



    }

    /**
     * Shows the interstitial if it is ready and leaves navigation to onAdHidden or
     * onAdDisplayFailed. Otherwise it records "noad" as true and goes to End at once with the same
     * extras.
     */
    public void LoadAd(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if ( maxInterstitialAd != null && maxInterstitialAd.isReady() )
        {
            maxInterstitialAd.showAd();
            Analytics.trackEvent("MaxNameMeaning");
        }
        else
        {
            Analytics.trackEvent("NoAdNameMeaning");
            editor.putBoolean("noad",true);
            editor.commit();
            EditText name = findViewById(R.id.name123);
            Intent i = new Intent(MainActivity.this, End.class);
            i.putExtra("name", "" + name.getText());
            i.putExtra("gamemode", "meaning");
            logAndStartActivity(this, i);
        }

    }


    /**
     * Hides the soft keyboard attached to the given view's window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed(){
        // Back starts GameMode without calling finish or super, so this activity stays on the back
        // stack.
        Intent intent = new Intent(MainActivity.this, GameMode.class);
        logAndStartActivity(this, intent);
    }

    @Override
    protected void onDestroy() {
        // Releases both ads that onCreate creates, before the framework tears the activity down.
        adView.destroy();
        maxInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Converts the screen width from pixels to dp, e.g. 1080 px at density 2.625 gives 411 dp, and
     * asks for the anchored adaptive banner size at that width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Anchored adaptive banner size for the current screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns the banner height plus a gap tiered by the smaller screen side in dp (20 below 600,
     * 27 from 600, 35 from 720), converted to pixels; e.g. a 411 dp phone with a 50 dp banner gets
     * 70 dp.
     */
    private int getMarginBottom(){
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        float dpHeight = height / outMetrics.density;
        float dpWidth = width / outMetrics.density;
        // Using the smaller side keeps the tier the same in either orientation.
        float screenWidth = Math.min(dpHeight, dpWidth);
        float marginBottom = 0;
        if (screenWidth >= 720) {
            marginBottom = 35;
        } else if (screenWidth >= 600) {
            marginBottom = 27;
        } else {
            marginBottom = 20;
        }

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getAdSize().getHeight() + marginBottom,
                getResources().getDisplayMetrics());
    }

        /**
         * Same tiers as getMarginBottom but with larger gaps: 25, 35 and 45 dp.
         */
        private int getMarginBottom2(){
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            float dpHeight = height / outMetrics.density;
            float dpWidth = width / outMetrics.density;
            float screenWidth = Math.min(dpHeight, dpWidth);
            float marginBottom = 0;
            if (screenWidth >= 720) {
                marginBottom = 45;
            } else if (screenWidth >= 600) {
                marginBottom = 35;
            } else {
                marginBottom = 25;
            }

            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    getAdSize().getHeight() + marginBottom,
                    getResources().getDisplayMetrics());
    }

    // Logs the call, then starts the activity if an intent is given.
    public static void logAndStartActivity(MainActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Ldh3games/namemeaning/MainActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is still logged above, but nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
