/*
 * Runs the name-entry screen of a friendship or love test. It reads the saved game mode to label
 * the screen and requires a second name. It then shows a six-second loading state and opens NewEnd
 * with a score drawn at random from a weighted pool. onCreate builds the interstitial and the
 * bottom banner before wiring the buttons. Each ad first requests a bid through DTBAdRequest,
 * whose response or error is attached as a local extra before the MAX load. The interstitial's
 * hide callback carries the user on to the result, and failed interstitial loads retry with a
 * growing delay.
 */
package melvenia.namemeaning;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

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

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Listens to both the interstitial and the banner, so each callback checks the ad format or the ad
 * unit id to tell them apart.
 */
public class Names extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so it outlives this activity: only the first loadIntAd call in the process requests
     * a bid, and reopening the screen goes straight to a plain MAX load.
     */
    private static boolean isFirstLoad = true;
    private MaxAdView adView;
    public String code;
    public URL privacyUrl;
    /**
     * Adds a banner as wide as its parent, pinned to the bottom of the content root, with its
     * height converted from dp to px. It then requests a bid whose slot and size depend on tablet
     * versus phone. The banner load starts only inside the bid callback, whether the bid succeeds
     * or fails.
     */
    void createBannerAd() {
        adView = new MaxAdView( "5d19ab063194427d", this );
        adView.setListener(this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = AppLovinSdkUtils.dpToPx( this, MaxAdFormat.BANNER.getAdaptiveSize( this ).getHeight() );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( width, heightPx);
        params.gravity = Gravity.BOTTOM;
        adView.setLayoutParams( params );
        adView.setExtraParameter( "adaptive_banner", "true" );
        adView.setBackgroundColor( Color.TRANSPARENT );
        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView( adView );
        // Load the ad
        amazonAdSlotId = "e79ee1d6-0063-41ee-a41e-2d54db1fc187";
        adFormat = MaxAdFormat.BANNER;
        // Tablets ask for a leaderboard-sized bid and phones for a banner. The DTBAdSize comes
        // from the chosen format's fixed size, not from the adaptive height used for the view.
        if (AppLovinSdkUtils.isTablet( getApplicationContext() )) {
            amazonAdSlotId = "daae652a-7bf6-426b-be93-5997884cece2";
            adFormat = MaxAdFormat.LEADER;
        } else {
            amazonAdSlotId = "5b4d1a38-569e-4475-82b2-c9825b27e92a";
            adFormat = MaxAdFormat.BANNER;
        }

        AppLovinSdkUtils.Size size = adFormat.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize( size.getWidth(), size.getHeight(), amazonAdSlotId );
        DTBAdRequest adRequest = new DTBAdRequest( getApplicationContext(), new DTBAdNetworkInfo( ApsAdNetwork.MAX ) );
        adRequest.setSizes( dtbAdSize );
        adRequest.loadAd( new DTBAdCallback() {
            @Override
            public void onSuccess(final DTBAdResponse dtbAdResponse) {
                // Either outcome is handed to the ad view as a local extra before loadAd, so the
                // banner loads whether or not a bid came back.
                adView.setLocalExtraParameter( "amazon_ad_response", dtbAdResponse );
                adView.loadAd();
            }

            @Override
            public void onFailure(final AdError adError) {
                adView.setLocalExtraParameter( "amazon_ad_error", adError );
                adView.loadAd();
            }
        } );
    }

    /**
     * Needs interstitialAd to exist first, since both branches and the bid callbacks call it.
     */
    public void loadIntAd() {
        if (isFirstLoad) {
            isFirstLoad = false;


            DTBAdRequest adLoader = new DTBAdRequest( getApplicationContext(), new DTBAdNetworkInfo( ApsAdNetwork.MAX ) );
            // The 320x480 video slot is requested once, and its callback starts the interstitial
            // load.
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, "086b304c-45de-4830-aae5-f7f7030d92dd"));
            adLoader.loadAd( new DTBAdCallback() {
                @Override
                public void onSuccess(final DTBAdResponse dtbAdResponse) {
                    interstitialAd.setLocalExtraParameter( "amazon_ad_response", dtbAdResponse );
                    interstitialAd.loadAd();
                }

                @Override
                public void onFailure(final AdError adError) {
                    interstitialAd.setLocalExtraParameter( "amazon_ad_error", adError );
                    interstitialAd.loadAd();
                }
            } );

        } else {
            interstitialAd.loadAd();
        }
    }

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive interstitial load failures: onAdLoadFailed uses it to size the delay, and
     * onAdLoaded resets it to zero.
     */
    private int retryAttempt;
    MaxAdFormat adFormat;
    String amazonAdSlotId;
    void createInterstitialAd()
    {
        // The listener is set before loadIntAd, so no load callback can arrive before it is in
        // place.
        interstitialAd = new MaxInterstitialAd( "ec04a90fe9c41e33", this );
        interstitialAd.setListener(this);
        // Load the first ad
        loadIntAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // The banner's loads also arrive here, but only the interstitial resets the counter.
        if ( maxAd.getFormat() == MaxAdFormat.INTERSTITIAL )
        {
            // Reset retry attempt
            retryAttempt = 0;
        }
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // This callback gets an ad unit id rather than a format, so the interstitial is picked out
        // by matching its id; banner failures get no retry here.
        if ( "ec04a90fe9c41e33".equals( s ) )
        {
            // Retry with exponential backoff, capped at 64 seconds
            retryAttempt++;
            // Worked: the first failure waits 2^1 = 2 s and the third waits 8 s; the sixth and
            // later wait 2^6 = 64 s because min caps the exponent at 6.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow(2, Math.min( 6, retryAttempt )) );
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis );
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Only a new load starts here; NewEnd is opened from onAdHidden, not from this path.
        if ( maxAd.getFormat() == MaxAdFormat.INTERSTITIAL )
        {
            // Interstitial ad failed to display, load the next ad
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Closing the interstitial moves the user on: a score is drawn, NewEnd starts, and the
        // next interstitial load begins for a later show.
        if ( maxAd.getFormat() == MaxAdFormat.INTERSTITIAL )
        {
            // Interstitial ad is hidden, show the result screen
            Intent myIntent = new Intent( Names.this, NewEnd.class );
            Random random = new Random();
            // scores is filled in onCreate before any ad can be shown, so it holds 104 entries and
            // nextInt never gets zero.
            int randomScore = scores.get( random.nextInt( scores.size() ) );
            myIntent.putExtra( "score", randomScore );
            logAndStartActivity( Names.this, myIntent );
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }
    @Override
    public void onAdExpanded(final MaxAd ad) { }
    @Override
    public void onAdCollapsed(final MaxAd ad) { }

    private void showForm() {

    }

    /**
     * Any saved value other than exactly "bff" switches the screen to the love wording.
     */
    public String gamemode = "bff";
    List<Integer> scores;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

// Set the content view to the layout for this activity
        setContentView(R.layout.activity_names);
        // The ads are created after setContentView, so the banner can join the content root, and
        // before the click handlers that read interstitialAd.
        createInterstitialAd();
        createBannerAd();
        // Obtain a reference to the preferences manager
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gamemode = prefs.getString("gamemode","bff");
        // Weighted pool of scores, higher values appear more often
        scores = new ArrayList<>();



        // Tally: 73–79 appear once (7 entries), 80–88 three times (27), 89–99 six times (66) and
        // 100 four times, 104 in all. So 95 has 6/104 odds, 100 has 4/104 and 75 only 1/104.
        for(int i= 73; i < 80; i++) {
            scores.add(i);
        }
        for(int i= 80; i < 89; i++) {
            scores.add(i);
        }
        for(int i= 80; i < 89; i++) {
            scores.add(i);
        }
        for(int i= 80; i < 89; i++) {
            scores.add(i);
        }
        for(int i= 89; i < 100; i++) {
            scores.add(i);
        }
        for(int i= 89; i < 100; i++) {
            scores.add(i);
        }
        for(int i= 89; i < 100; i++) {
            scores.add(i);
        }
        for(int i= 89; i < 100; i++) {
            scores.add(i);
        }
        for(int i= 89; i < 100; i++) {
            scores.add(i);
        }
        for(int i= 89; i < 100; i++) {
            scores.add(i);
        }
        scores.add(100);
        scores.add(100);
        scores.add(100);
        scores.add(100);
        final TextView loading = findViewById(R.id.loading);

        final EditText yourName = findViewById(R.id.name123);
        TextView title = findViewById(R.id.imageView);
        Button show = findViewById(R.id.showResult);
        Button next = findViewById(R.id.next);
        final EditText theirName = findViewById(R.id.name456);

        if (gamemode.equals("bff")) {
            title.setText("Friendship\n" + "Test");
            next.setText("Calculate Friendship");
            theirName.setHint("Friend's Name");

        } else

        {
            title.setText("Love\n" + "Calculator");
            next.setText("Calculate Love");
            theirName.setHint("His/her Name");
        }
        // Only the second name is checked; yourName may stay empty.
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String lover = theirName.getText().toString();
                // checking for filled EditText
                if (lover.length() == 0) {
                    theirName.setError("Name Required");
                } else {
                    // Hiding the inputs and button while the progress bar shows keeps the user
                    // from resubmitting while the timer runs.
                    final ProgressBar progress = findViewById(R.id.progressBar);
                    next.setVisibility(View.INVISIBLE);
                    theirName.setVisibility(View.INVISIBLE);
                    title.setVisibility(View.INVISIBLE);
                    yourName.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    // After 6000 ms the show button appears. If an interstitial is loaded it is
                    // shown; otherwise NewEnd opens at once with a freshly drawn score.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.INVISIBLE);
                            loading.setVisibility(View.INVISIBLE);
                            show.setVisibility(View.VISIBLE);

                            // When the ad shows, NewEnd opens later from onAdHidden rather than
                            // here.
                            if(interstitialAd.isReady()) {
                                Analytics.trackEvent("MAX");

                                interstitialAd.showAd("game");

                            } else {
                                Analytics.trackEvent("NoAd");
                                Intent myIntent = new Intent(Names.this, NewEnd.class);

                                Random random = new Random();
                                int randomIndex = random.nextInt(scores.size());
                                myIntent.putExtra("score", (int) scores.get(randomIndex));
                                logAndStartActivity(Names.this, myIntent);
                            }
                        }

                    }, 6000);

                }
            }
        });
        // Visible only after the delay. Each tap draws a new random score, so repeated taps can
        // give different results.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Names.this, NewEnd.class);
                Random random = new Random();
                int randomIndex = random.nextInt(scores.size());
                myIntent.putExtra("score", (int) scores.get(randomIndex));

                logAndStartActivity(Names.this, myIntent);
            }
        });
        // Setting the custom font for all the widgets.

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/gl.otf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "fonts/ad.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "fonts/chin.ttf");
        next.setTypeface(typeface);
        theirName.setTypeface(typeface3);
        yourName.setTypeface(typeface3);
        title.setTypeface(typeface4);
        show.setTypeface(typeface);
        loading.setTypeface(typeface);
        // Closes the keyboard when a name field loses focus; the soft input mode set in onCreate
        // covers only the moment the window opens.
        theirName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                {
                    hideKeyboard(v);
                }
            }
        });

        yourName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                {
                    hideKeyboard(v);
                }
            }
        });
    }
    public double score;

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(Names.this, GameMode.class);
        logAndStartActivity(Names.this, myIntent);
    }

    @Override
    protected void onDestroy() {
        // Both ads are created in onCreate, which must have run before this, and they are released
        // before the superclass teardown.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex.install runs right after the base context is attached, so secondary dex files
        // are loadable before onCreate.
        MultiDex.install(this);
    }
    public void hideKeyboard(View v) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Converts the display width from pixels to dp and asks for an anchored adaptive banner size
     * for the current orientation. For example, 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the device.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Picks a margin from the smallest screen side in dp: 40 for 720 or more, 33 for 600–719 and
     * 25 below. It adds the adaptive banner height in dp and converts the sum to pixels. Example:
     * 1080x2340 px at density 3 is 360 dp, so the result is (25 + banner height) × 3.
     */
    private int getMarginBottom() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        float minValue = Math.min(width / metrics.density, height / metrics.density);

        int marginBottom = 0;
        if (minValue >= 720) {
            marginBottom = 40;
        } else if (minValue >= 600) {
            marginBottom = 33;
        } else {
            marginBottom = 25;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginBottom + getAdSize().getHeight(),
                getResources().getDisplayMetrics());
    }


    /**
     * Every screen change in this class goes through here; the call is logged first, and a null
     * intent is then dropped without starting anything.
     */
    public static void logAndStartActivity(Names activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Ldh3games/namemeaning/Names;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
