/*
 * Runs the name-facts screen: the user types a name, picks a gender and taps Next, then after a
 * six-second loading view is sent to the End activity, with an interstitial shown first when one
 * is ready. onCreate builds the form, starts the interstitial load and adds a bottom banner. Each
 * ad first goes through an Amazon DTB bid request, and the response or error is attached to the
 * MAX ad before its loadAd call. The shared gender field is set by the two buttons and read by
 * every path that builds the End intent: LoadAd when no ad is ready, onAdHidden after the ad
 * closes, and onAdDisplayFailed. Failed interstitial loads are retried by onAdLoadFailed with
 * growing delays, and every navigation goes through logAndStartActivity.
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
 * Acts as the listener for both the interstitial and the banner, so the shared callbacks below
 * check the ad format or the ad unit id to tell the two apart.
 */
public class NameFacts extends Activity implements MaxAdListener, MaxAdViewAdListener {
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Count of interstitial load failures since the last success; onAdLoadFailed uses it for its
     * delay and onAdLoaded sets it back to 0.
     */
    private int retryAttempt;

    /**
     * Stays "male" unless the female button is tapped, and is sent to End as the "gender" extra.
     */
    public String gender = "male";
    private MaxAdView adView;

    /**
     * Adds a full-width banner pinned to the bottom, then requests an Amazon bid for the chosen
     * format. The MAX banner only loads from that callback, on success or failure, so the bid
     * result is attached before the request goes out.
     */
    void createBannerAd()
    {
        adView = new MaxAdView( "5d19ab063194427d", this );
        adView.setListener( this );

        // Stretch to the width of the screen for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Get the adaptive banner height.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize( this ).getHeight();
        // The adaptive height is given in dp and is converted to pixels here, because the layout
        // params take pixel sizes.
        int heightPx = AppLovinSdkUtils.dpToPx( this, heightDp );

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( width, heightPx );
        layoutParams.gravity = Gravity.BOTTOM;
        adView.setLayoutParams( layoutParams );


        // Set background or background color for banners to be fully functional.
        adView.setExtraParameter( "adaptive_banner", "true" );
        adView.setBackgroundColor(Color.TRANSPARENT);
        // android.R.id.content is the activity's root frame, so the banner is layered over the
        // layout set by setContentView rather than taking space inside it.
        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView( adView );

       // These first values are always overwritten by the if/else below.
       amazonAdSlotId = "e79ee1d6-0063-41ee-a41e-2d54db1fc187";
       adFormat = MaxAdFormat.BANNER ;

        // Tablets get the leaderboard format and its own slot, other devices the standard banner.
        // The bid uses the format's fixed width and height, not the adaptive height used for the
        // view.
        if ( AppLovinSdkUtils.isTablet( getApplicationContext() ) )
        {
            amazonAdSlotId = "daae652a-7bf6-426b-be93-5997884cece2";
            adFormat = MaxAdFormat.LEADER;
        }
        else
        {
            amazonAdSlotId = "5b4d1a38-569e-4475-82b2-c9825b27e92a";
            adFormat = MaxAdFormat.BANNER;
        }
        AppLovinSdkUtils.Size adSize = adFormat.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize( adSize.getWidth(), adSize.getHeight(), amazonAdSlotId );

        DTBAdRequest dtbAdLoader = new DTBAdRequest( getApplicationContext(), new DTBAdNetworkInfo( ApsAdNetwork.MAX ) );
        dtbAdLoader.setSizes( dtbAdSize );

        dtbAdLoader.loadAd( new DTBAdCallback()
        {
            @Override
            public void onSuccess(final DTBAdResponse dtbAdResponse )
            {
                // The bid is stored under this key before loadAd so that the mediated request can
                // use it; on failure the error goes under its own key and the load still proceeds.
                adView.setLocalExtraParameter( "amazon_ad_response", dtbAdResponse );
                adView.loadAd();
            }

            @Override
            public void onFailure(final AdError adError )
            {
                adView.setLocalExtraParameter( "amazon_ad_error", adError );
                adView.loadAd();
            }
        } );
    }

    /**
     * Both fields are set in createBannerAd before they are read there.
     */
    String amazonAdSlotId;
    MaxAdFormat adFormat;
   /**
    * Only the first interstitial load in the process goes through a 320x480 Amazon video bid.
    * isFirstLoad is static, so it stays false for later instances of this activity, and those
    * loads call loadAd directly, as the retries do.
    */
   public void loadIntAd() {
        if (isFirstLoad) {
            isFirstLoad = false;

            DTBAdRequest dtbAdLoader = new DTBAdRequest(getApplicationContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX));
            dtbAdLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, "086b304c-45de-4830-aae5-f7f7030d92dd"));
            dtbAdLoader.loadAd(new DTBAdCallback() {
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
        }
        else
        {
            maxInterstitialAd.loadAd();
        }
    }
    private  static boolean isFirstLoad = true;
    /**
     * Must run before LoadAd or any retry, since both use maxInterstitialAd; onCreate calls it
     * before it wires the Next button.
     */
    void createInterstitialAd()
    {
        maxInterstitialAd = new MaxInterstitialAd( "ec04a90fe9c41e33", this );
        maxInterstitialAd.setListener( this );

        // Load the first ad
        loadIntAd();
    }


    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // The banner reports loads here as well, so only interstitial loads clear the retry count.
        if ( maxAd.getFormat() == MaxAdFormat.INTERSTITIAL )
        {
            // Reset retry attempt

            retryAttempt = 0;
        }

    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // Closing the shown interstitial is what moves the user on. The name is read from the
        // field at this point, and "" + turns the Editable into a String.
        if ( maxAd.getFormat() == MaxAdFormat.INTERSTITIAL )
        {
            final EditText name = findViewById(R.id.name123);

            Intent intent = new Intent(NameFacts.this, End.class);
            intent.putExtra("name", "" + name.getText());
            intent.putExtra("gamemode", "facts");
            intent.putExtra("gender" , gender);
            logAndStartActivity(this, intent);

        }

    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry the interstitial with exponentially higher delays

        if("ec04a90fe9c41e33".equals(adUnitId)) {
            // Banner load failures are filtered out by the unit-id check above and are not
            // retried.
            retryAttempt++;
            // The delay doubles with each failure up to 64 s: attempt 1 waits 2 s, 2 waits 4 s, 3
            // waits 8 s, 6 and later wait 64 s. onAdLoaded sets the count back to 0.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            // new Handler() binds to the current thread's looper, here the main thread, so the
            // retried loadAd runs there after the delay.
            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {

                    maxInterstitialAd.loadAd();
                }

            }, delayMillis);
        }

    }



    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Builds the same End intent as onAdHidden, so the user is not left on the loading view
        // when the ad cannot be shown.
        if ( ad.getFormat() == MaxAdFormat.INTERSTITIAL )
        {

            // Interstitial ad failed to display, go on to the result screen

            final EditText name = findViewById(R.id.name123);

            Intent intent = new Intent(NameFacts.this, End.class);
            intent.putExtra("name", "" + name.getText());
            intent.putExtra("gender" , gender);
            intent.putExtra("gamemode", "facts");
            logAndStartActivity(this, intent);

        }

    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {

    }
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and runs the window full screen without
        // the status bar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_name_facts);

        final TextView nameTitle = findViewById(R.id.nameTitle);
        final EditText myname = findViewById(R.id.name123);
        final Typeface chinese = Typeface.createFromAsset(getAssets(),"fonts/chin.ttf");
        final Button nextButton = findViewById(R.id.next);
        final Typeface ad = Typeface.createFromAsset(getAssets(),"fonts/ad.ttf");
        final Button malebtn = findViewById(R.id.malebtn);
        final Button female = findViewById(R.id.femalebtn);
        malebtn.setTypeface(ad);
        female.setTypeface(ad);
        // This editor is used at the end of onCreate for the quiz counter. prefs below and the
        // editor in LoadAd write the noad flag to the same default preferences.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        nameTitle.setTypeface(chinese);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        final TextView loading = findViewById(R.id.loading);
        final ProgressBar progress = findViewById(R.id.progressBar);
        Typeface f2 = Typeface.createFromAsset(getAssets(), "fonts/gl.otf");

        myname.setTypeface(f2);
        nextButton.setTypeface(f2);
        loading.setTypeface(f2);

        final SharedPreferences.Editor prefs   =  PreferenceManager.getDefaultSharedPreferences(NameFacts.this).edit();
        // Each visit resets noad to false. It becomes true only if LoadAd later finds no ready
        // interstitial.
        prefs.putBoolean("noad", false);
        prefs.commit();

        // Starting the load here gives the interstitial the form time plus the six-second delay to
        // load before LoadAd checks isReady.
        createInterstitialAd();

        myname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Leaving the name field hides the soft keyboard.
                    hideKeyboard(view);
                }
            }
        });
        female.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The two buttons act as a toggle. The tapped one gets button_style2 and the blue
                // text, the other one gets the dimmed style and grey text, and gender follows the
                // tapped one.
                female.setBackgroundResource (R.drawable.button_style2);
                malebtn.setBackgroundResource (R.drawable.button_style22);
                female.setTextColor(Color.parseColor("#0000d8"));
                malebtn.setTextColor(Color.parseColor("#d3d3d3"));
                gender = "female";
            }
        });
        malebtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                female.setBackgroundResource (R.drawable.button_style22);
                malebtn.setBackgroundResource (R.drawable.button_style2);
                gender="male";
                malebtn.setTextColor(Color.parseColor("#0000d8"));
                female.setTextColor(Color.parseColor("#d3d3d3"));
            }
        });
        createBannerAd();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows an error and stays on the form. A name made of spaces
                // passes, because the length is checked without trimming.
                if( myname.getText().toString().length()==0 ) {
                    myname.setError("Name is required!");

                }
                else {
                    // Saves the name under "myname" in the "lol" preferences file (mode 0,
                    // private). commit writes it synchronously before the screen moves on.
                    SharedPreferences.Editor saveit = getSharedPreferences("lol", 0).edit();
                    saveit.putString("myname", myname.getText().toString());
                    saveit.commit();

                    // Hide the form and show the loading view
                    female.setVisibility(View.INVISIBLE);
                    malebtn.setVisibility(View.INVISIBLE);
                                nextButton.setVisibility(View.INVISIBLE);
                    myname.setVisibility(View.INVISIBLE);
                    nameTitle.setVisibility(View.INVISIBLE);
                    // With the form hidden and the loading view shown, LoadAd runs 6000 ms later
                    // on the main thread, whether or not an ad has loaded by then.
                    progress.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadAd();
                        }
                    }, 6000);
                }
            }
        });




        // Counts visits by reading "quiz" (0 if absent) and storing it plus one, so the first
        // visit writes 1 and the third writes 3.
        editor.putInt("quiz" , PreferenceManager.getDefaultSharedPreferences(this).getInt("quiz",0) + 1 );
        editor.commit();

    }
    /**
     * If the interstitial is loaded it is shown, and navigation then waits for onAdHidden or
     * onAdDisplayFailed. Otherwise it logs NoAdFacts, sets noad to true and goes straight to End
     * with the same extras.
     */
    public void LoadAd() {

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NameFacts.this).edit();
        if ( maxInterstitialAd !=null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            Analytics.trackEvent("MaxFacts");

        } else {

            Analytics.trackEvent("NoAdFacts");
            editor.putBoolean("noad",true);
            editor.commit();
            final EditText name = findViewById(R.id.name123);

            Intent intent = new Intent(NameFacts.this, End.class);
            intent.putExtra("name", "" + name.getText());
            intent.putExtra("gamemode", "facts");
            intent.putExtra("gender" , gender);
            logAndStartActivity(this, intent);
        }
    }
    /**
     * Uses the view's window token, so any view attached to this window will do.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Back starts GameMode instead of the default finish, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(NameFacts.this, GameMode.class);
        logAndStartActivity(this, i);

    }
    @Override
    protected void onDestroy() {
        // Releases the banner and the interstitial, both created in onCreate, before the
        // superclass teardown.
        adView.destroy();
        maxInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Converts the screen width to dp and asks for an anchored adaptive banner of that width for
     * the current orientation. For example, 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();


        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);


        float widthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;


        int adWidth = (int) (widthPixels / density);


        // Return the optimal size depends on the orientation. This will provide the best banner

        // dimensions for the screen.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Returns the bottom spacing in pixels: the adaptive banner height plus 20 dp, or 27 dp when
     * the short side is at least 600 dp, or 35 dp at 720 dp or more. For a 411 dp phone and a 60
     * dp banner that is 20 + 60 = 80 dp, or 210 px at density 2.625.
     */
    private int getMarginBottom()
    {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        // shortSideDp is the shorter screen side in dp. A 1080x2340 px screen at 2.625 gives 411.
        float shortSideDp = Math.min(widthPixels / density, heightPixels / density);
        float dp = 20;

        if(shortSideDp >= 720) dp = 35;
        else if(shortSideDp >= 600) dp = 27;

        AdSize adSize = getAdSize();
        // The sum is cut to whole dp before it is converted back to pixels with the resources'
        // display metrics.
        int totalDp = (int) (dp + adSize.getHeight());
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, totalDp, getResources().getDisplayMetrics());
    }
    /**
     * Same calculation as getMarginBottom but with larger padding: 25 dp below 600 dp, 35 dp from
     * 600 dp and 45 dp from 720 dp.
     */
    private int getMarginBottom2()
    {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        float shortSideDp = Math.min(widthPixels / density, heightPixels / density);
        float dp = 25;

        if(shortSideDp >= 720) dp = 45;
        else if(shortSideDp >= 600) dp = 35;

        AdSize adSize = getAdSize();
        int totalDp = (int) (dp + adSize.getHeight());
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, totalDp, getResources().getDisplayMetrics());
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void logAndStartActivity(NameFacts activity, Intent intent) {
        // The log line is written before the null check, so a call with a null intent is logged
        // but starts nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Ldh3games/namemeaning/NameFacts;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
