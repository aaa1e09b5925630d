/*
 * Collects a date of birth, derives a star sign from it, and moves on to the next screen after
 * trying to show an interstitial ad. onCreate builds the layout, creates an interstitial and a
 * bottom banner, links the date field to a date picker dialog, and links the next button to a
 * delayed LoadAd. Each ad is loaded after an Amazon bid request whose result or error is handed to
 * MAX as a local extra. The chosen date lives in mYear, mMonth (0-based) and mDay, which the
 * dialog, the date text, the star sign and the outgoing intents all read. LoadAd saves the star
 * sign to default shared preferences and then shows a ready interstitial, whose hidden or
 * display-failed callback navigates, or otherwise navigates at once.
 */
package melvenia.namemeaning;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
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
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.microsoft.appcenter.analytics.Analytics;
import com.safedk.android.utils.Logger;

import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class dateofbirth extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {
        static final int DATE_DIALOG_ID = 0;
        /**
         * Shows the formatted picked date; the next button treats empty text as "no date chosen
         * yet".
         */
        public TextView datepicker123;
        public String code;
        public URL privacyUrl;
        /**
         * Read from shared preferences in onCreate; "star" sends the user to End, and any other
         * value sends them to lifepath.
         */
        public String gamemode;
        public ReviewManager manager;
        public ReviewInfo reviewInfo;
        /**
         * Static, so the Amazon video bid is requested once per process; later loads, even from
         * new instances of this activity, go straight to MAX.
         */
        private static boolean isFirstLoad = true;
        MaxAdFormat adFormat;
        /**
         * mYear, mMonth and mDay start as today's date in onCreate and are overwritten by the date
         * picker; mMonth is 0-based as in Calendar, so January is 0.
         */
        private int mYear;
        private int mMonth;
        private int mDay;
        private MaxAdView adView;
        private MaxInterstitialAd maxInterstitialAd;
        /**
         * Runs the delayed LoadAd from the next button; onDestroy clears it so a pending LoadAd
         * cannot run after the activity is gone.
         */
        private final Handler handler = new Handler();

//Banner

        String amazonAdSlotId;

        //Amazon call to load Ad
        public void loadIntAd() {
            // Only the first call makes the bid request; both of its callbacks still call loadAd,
            // so MAX loads whether the bid succeeds or fails.
            if (isFirstLoad) {
                DTBAdSize.DTBVideo videoAdSize = new DTBAdSize.DTBVideo(320, 480, "YOUR_AMAZON_VIDEO_SLOT_ID");
                isFirstLoad = false;
                DTBAdRequest adLoader = new DTBAdRequest(getApplicationContext(),
                        new DTBAdNetworkInfo(ApsAdNetwork.MAX));
                adLoader.setSizes(videoAdSize);
                adLoader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        // The error is passed on so MAX knows the bid failed rather than simply
                        // never arriving.
                        maxInterstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                        maxInterstitialAd.loadAd();
                    }

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        maxInterstitialAd.setLocalExtraParameter("amazon_ad_response",
                                dtbAdResponse);
                        maxInterstitialAd.loadAd();
                    }

                });
            } else {
                // Later calls skip the bid and load from MAX directly.
                maxInterstitialAd.loadAd();
            }
        }

        void createBannerAd() {

            // The activity is the listener, so onAdLoaded and the other callbacks below also
            // receive banner events and must filter on the ad format.
            adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", this);
            adView.setListener(this);
            // Stretch to the width of the screen for banners to be fully functional
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Banner height on phones and tablets is 50 and 90, respectively
            int heightPx = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightPx);
            // Bottom gravity on the content root places the banner over the bottom edge of the
            // layout instead of inside it.
            params.gravity = Gravity.BOTTOM;
            adView.setLayoutParams(params);
            adView.setExtraParameter("adaptive_banner", "true");
            adView.setBackgroundColor(Color.TRANSPARENT);

            // Add ad view to view.
            ViewGroup rootView = this.findViewById(android.R.id.content);
            rootView.addView(adView);

            amazonAdSlotId = "YOUR_AMAZON_BANNER_SLOT_ID";
            adFormat = MaxAdFormat.BANNER;

            // Check whether the device is tablet or phone
            if (AppLovinSdkUtils.isTablet(getApplicationContext())) {
                amazonAdSlotId = "YOUR_AMAZON_TABLET_SLOT_ID";
                adFormat = MaxAdFormat.LEADER;
            } else {
                amazonAdSlotId = "YOUR_AMAZON_PHONE_SLOT_ID";
                adFormat = MaxAdFormat.BANNER;
            }

            AppLovinSdkUtils.Size size = adFormat.getSize();

            // Builds the bid size from the MAX format so the bid matches the slot MAX will fill.
            DTBAdSize dtbAdSize = new DTBAdSize(size.getWidth(), size.getHeight(), amazonAdSlotId);

            DTBAdRequest adLoader = new DTBAdRequest(getApplicationContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX));
            adLoader.setSizes(dtbAdSize);

            adLoader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    // As with the interstitial, either outcome ends in adView.loadAd, so a failed
                    // bid does not stop the banner.
                    adView.setLocalExtraParameter("amazon_ad_error", adError);
                    adView.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView.loadAd();

                }
            });

        }

        void createInterstitialAd() {

            // Must run before createBannerAd's callbacks or any LoadAd call, because those paths
            // use maxInterstitialAd without creating it.
            maxInterstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this);
            maxInterstitialAd.setListener(this);

            // Load the first ad
            loadIntAd();
        }

        /**
         * Counts consecutive interstitial load failures and drives the backoff delay below; it is
         * reset to zero on a successful interstitial load.
         */
        private int retryAttempt;

        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            // Banner loads come through here too, so only the interstitial format resets the
            // counter.
            if (maxAd.getFormat() == MaxAdFormat.INTERSTITIAL) {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                // Reset retry attempt
                retryAttempt = 0;

            }
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {

            // Only failures for the interstitial unit are retried; banner failures are ignored
            // here.
            if ("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID".equals(adUnitId)) {
                retryAttempt++;
                // Waits 2^min(6, retryAttempt) seconds: 2 s after the first failure, 4 s after the
                // second, 8 s after the third, and 64 s from the sixth on.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maxInterstitialAd.loadAd();
                    }
                }, delayMillis);
            }


        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
            // If the interstitial cannot be shown, the user is sent on exactly as if it had been
            // closed, so the flow never stalls on an ad.
            if (maxAd.getFormat() == MaxAdFormat.INTERSTITIAL) {
                Intent i = new Intent(this, lifepath.class);
                Intent j = new Intent(this, End.class);
                final TextView name123 = findViewById(R.id.name123);

                i.putExtra("year", mYear);
                // Adds 1 to turn the 0-based Calendar month into 1 to 12, e.g. mMonth 2 is sent as
                // 3 for March.
                i.putExtra("month", mMonth + 1);
                i.putExtra("day", mDay);
                i.putExtra("name", name123.getText().toString());
                // End only gets the mode; the date and name extras go only to lifepath.
                j.putExtra("gamemode", "star");
                if (gamemode.equals("star")) {
                    logAndStartActivity(this, j);
                } else {
                    logAndStartActivity(this, i);
                }
                // Finishing removes this screen, so going back from the next screen skips the date
                // entry.
                finish();
            }
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {}

        @Override
        public void onAdClicked(final MaxAd maxAd) {}

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            // Navigation after a shown interstitial happens here, when the user closes it; it uses
            // the same intents and extras as the display-failed path.
            if (maxAd.getFormat() == MaxAdFormat.INTERSTITIAL) {
                final TextView name123 = findViewById(R.id.name123);
                Intent i = new Intent(this, lifepath.class);
                Intent j = new Intent(this, End.class);
                j.putExtra("gamemode", "star");

                i.putExtra("year", mYear);
                i.putExtra("month", mMonth + 1);
                i.putExtra("day", mDay);
                i.putExtra("name", name123.getText().toString());
                if (gamemode.equals("star")) {
                    logAndStartActivity(this, j);
                } else {
                    logAndStartActivity(this, i);
                }
                finish();
            }
        }

        @Override
        public void onAdExpanded(final MaxAd maxAd) {}

        @Override
        public void onAdCollapsed(final MaxAd maxAd) {}


        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // Keeps the soft keyboard hidden when the activity opens.
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_dateofbirth);
            // The interstitial is created first so it can preload while the user picks a date.
            this.createInterstitialAd();

            this.createBannerAd();

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(dateofbirth.this);

            //Define the variables
            final TextView name123;
            datepicker123 = findViewById(R.id.date123);
            final TextView loading;

            //Give variables a GUI component
            Button nextButton = findViewById(R.id.next);
            name123 = findViewById(R.id.name123);
            TextView nametitle = findViewById(R.id.nameTitle);
            loading = findViewById(R.id.loading);
            final ProgressBar progress = findViewById(R.id.progressBar);

//*************************** Langauge code set *******************************************
            code = getResources().getConfiguration().locale.getLanguage();

            privacyUrl = null;


            // Defaults to "bff" when nothing has been saved, which leads to the lifepath route.
            gamemode = sharedPref.getString("gamemode", "bff");


            // Star mode relabels the screen; name123 then shows a fixed hint rather than a name,
            // yet its text is still sent as the "name" extra on the lifepath route.
            if (gamemode.equals("star")){
                nametitle.setText("Star Sign");
                name123.setText("This is based on your Date of Birth");
                nextButton.setText("Find Your Star Sign");
            }

//OPEN DATE PICKER        ****************************************************************
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Blocks the flow until a date has been picked, because updateDisplay is the
                    // only place that fills this field.
                    if (datepicker123.getText().toString().length() == 0) {
                        datepicker123.setError("DOB is required!");
                    } else {

                        // Hides the form and shows the progress views for the 6000 ms wait, which
                        // also gives the interstitial time to finish loading before LoadAd checks
                        // isReady.
                        nextButton.setVisibility(View.INVISIBLE);
                        name123.setVisibility(View.INVISIBLE);
                        datepicker123.setVisibility(View.INVISIBLE);
                        nametitle.setVisibility(View.INVISIBLE);


                        progress.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                LoadAd();


                            }
                        }, 6000);


                    }
                }
            });

            datepicker123.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The managed dialog API calls onCreateDialog on the first showDialog and then
                    // reuses that dialog.
                    showDialog(DATE_DIALOG_ID);
                }
            });
//LOAD FONT AND MAKE INSTANCE ****************************************************
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/gl.otf");
            Typeface title_font = Typeface.createFromAsset(getAssets(), "fonts/chin.ttf");

            loading.setTypeface(custom_font);
            nextButton.setTypeface(custom_font);
            name123.setTypeface(custom_font);
            nametitle.setTypeface(title_font);
            datepicker123.setTypeface(custom_font);


            //get current date time with Calendar()
            Calendar c = Calendar.getInstance();
            // Seeds the date fields with today's date so the picker opens on today.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }


//MONTHLY DATE PICKER ******************************************************************

        private DatePickerDialog.OnDateSetListener mDateSetListener =
                new DatePickerDialog.OnDateSetListener() {

                    // monthOfYear is 0-based like Calendar, so it can be stored in mMonth as is.
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        updateDisplay();
                    }


                };


        /**
         * Formats the date as day - short month - year; e.g. 5 March 1990 (mMonth 2) becomes "5 -
         * Mar - 1990 ".
         */
        private void updateDisplay() {

            String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
            // Indexing by mMonth works because it is always 0 to 11 from Calendar or the picker.
            String month = months[mMonth];


            datepicker123.setText(
                    new StringBuilder()
                            .append(mDay).append(" - ")
                            .append(month).append(" - ")
                            .append(mYear).append(" "));
        }

//Create the date picker

        @Override
        protected Dialog onCreateDialog(int id) {
            switch (id) {
                case DATE_DIALOG_ID:
                    // Opens the picker on the current mYear, mMonth and mDay and reports the
                    // choice to mDateSetListener.
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Light_Dialog,
                            mDateSetListener,
                            mYear, mMonth, mDay);
            }
            // Any other id gets no dialog.
            return null;
        }


        public void hideKeyboard(View view) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard without extra conditions, using the given view's window
            // token.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        /**
         * Called from the next button's delayed runnable after a date has been picked.
         */
        public void LoadAd() {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPref.edit();

            Intent nextIntent = new Intent(this, lifepath.class);
            Intent j = new Intent(this, End.class);
            final TextView name123 = findViewById(R.id.name123);

            //CHECK STAR SIGN

            String starsign = "capricorn";

            // Each month is split at a day threshold; e.g. 20 January (mMonth 0, day 20 > 19) is
            // aquarius, while 19 January is capricorn.
            if (mMonth + 1 == 1 && mDay > 19) {
                starsign = "aquarius";
            } else if (mMonth + 1 == 1) {
                starsign = "capricorn";
            } else if (mMonth + 1 == 2) {
                // The February cutoff is 18, so 18 February is aquarius and 19 February is pisces.
                if (mDay <= 18) {
                    starsign = "aquarius";
                } else {
                    starsign = "pisces";
                }
            } else if ((mMonth + 1 == 3) && (mDay <= 20)) {
                starsign = "pisces";
            } else if ((mMonth + 1 == 3) && (mDay > 20)) {
                starsign = "aries";
            } else if (mMonth + 1 == 4) {
                if (mDay > 19) {
                    starsign = "taurus";
                } else {
                    starsign = "aries";
                }
            } else if ((mMonth + 1 == 5)) {
                if (mDay <= 20) {
                    starsign = "taurus";
                } else {
                    starsign = "gemini";
                }
            } else if ((mMonth + 1 == 6)) {
                if (mDay > 20) {
                    starsign = "cancer";
                } else {
                    starsign = "gemini";
                }
            } else if (mMonth + 1 == 7) {
                if (mDay <= 22) {
                    starsign = "cancer";
                } else {
                    starsign = "leo";
                }
            } else if ((mMonth + 1 == 8)) {
                if (mDay > 22) {
                    starsign = "virgo";
                } else {
                    starsign = "leo";
                }
            } else if ((mMonth + 1 == 9)) {
                if (mDay <= 22) {
                    starsign = "virgo";
                } else {
                    starsign = "libra";
                }
            } else if ((mMonth + 1 == 10)) {
                if (mDay > 22) {
                    starsign = "scorpio";
                } else {
                    starsign = "libra";
                }
            } else if ((mMonth + 1 == 11)) {
                if (mDay <= 21) {
                    starsign = "scorpio";
                } else {
                    starsign = "sagittarius";
                }
            } else if (mMonth + 1 == 12) {
                if (mDay <= 21) {
                    starsign = "sagittarius";
                }
            } else {
                starsign = "";
            }


            editor.putString("starsign", starsign);

            // commit writes synchronously, so the star sign is stored before this activity starts
            // the next one and finishes.
            editor.commit();


            // The null check covers a call made before createInterstitialAd; if no ad is ready,
            // the user is sent on at once instead of waiting.
            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                // Navigation does not happen here; it waits for onAdHidden or onAdDisplayFailed.
                maxInterstitialAd.showAd();
                Analytics.trackEvent("MaxLife");
            } else {
                Analytics.trackEvent("NoAdLife");
                // Sets the same extras as the ad callbacks so both routes give the next screen
                // identical data.
                nextIntent.putExtra("year", mYear);
                nextIntent.putExtra("month", mMonth + 1);
                nextIntent.putExtra("day", mDay);
                nextIntent.putExtra("name", name123.getText().toString());
                j.putExtra("gamemode", "star");
                if (gamemode.equals("star")) {
                    logAndStartActivity(this, j);
                } else {
                    logAndStartActivity(this, nextIntent);
                }
                finish();
            }
        }

        @Override
        protected void onDestroy() {
            // Passing null removes every pending callback, including the delayed LoadAd.
            handler.removeCallbacksAndMessages(null);
            // Both ads are created in onCreate, so they exist by the time the activity is
            // destroyed.
            adView.destroy();
            maxInterstitialAd.destroy();
            super.onDestroy();
        }

        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // Lets the app load its extra dex files on platforms without built-in multidex
            // support.
            MultiDex.install(this);
        }

        private AdSize getAdSize() {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts the screen width from pixels to dp, the unit the adaptive banner size
            // expects; e.g. 1080 px at density 2.625 gives 411 dp.
            int adWidth = (int) (widthPixels / density);

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }

        private int getMarginBottom() {
            DisplayMetrics outMetrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float heightPixels = outMetrics.heightPixels;
            float density = outMetrics.density;

            float scalefontsize = 1.0f;

            // Uses the shorter side in dp, so the result does not depend on orientation; e.g. 1200
            // x 1920 px at density 1.5 gives 800 dp, which selects the 1.6 scale.
            float smallestWidth = Math.min(widthPixels / density, heightPixels / density);

            // 10” tablets
            if (smallestWidth >= 720) {
                scalefontsize = 1.6f;
            }
            // 7” tablets
            else if (smallestWidth >= 600) {
                scalefontsize = 1.32f;
            }

            // Adds a 25 dp gap, scaled for tablets, to the banner height in dp; e.g. a 90 dp
            // banner with scale 1.6 gives 130 dp before conversion to pixels.
            int margin = getAdSize().getHeight() + (int) (scalefontsize * 25);

            int pxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    margin, getResources().getDisplayMetrics());

            return pxMargin;
        }

    /**
     * Logs the call and then starts the intent; a null intent is logged but nothing is started.
     */
    public static void logAndStartActivity(dateofbirth activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Ldh3games/namemeaning/dateofbirth;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
