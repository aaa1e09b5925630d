/*
 * Shows the result screen of a name game, in one of three modes set by the "gamemode" extra. It
 * can list each letter of the entered name beside a randomly picked word ending, show a
 * personality text with the name filled in, or describe the star sign stored in preferences.
 * onCreate does all setup in one pass: it reads the intent extras and default SharedPreferences,
 * fills the word tables, builds the text, wires the two buttons and starts the ads. A MAX banner
 * is attached at the bottom of the content view and loaded after an Amazon bid request. An
 * interstitial, created only when the "noad" preference is true, is loaded the same way and shown
 * from the share button; the ad callbacks then open the next screen.
 */
package melvenia.namemeaning;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.microsoft.appcenter.analytics.Analytics;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own listener for both the banner and the interstitial, so the callbacks that
 * act tell the two apart by ad format or by ad unit id.
 */
public class End extends Activity implements MaxAdListener, MaxAdViewAdListener {
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Count of interstitial load failures in a row; it sets the retry delay in onAdLoadFailed and
     * goes back to 0 when an interstitial loads.
     */
    private int retryAttempt;
    /**
     * Personality texts for the facts mode, chosen by the "gender" extra and filled in on each
     * onCreate.
     */
    public List<Meaning2> maleMeanings;
    public List<Meaning2> femaleMeanings;

    /**
     * Word table for the letter mode. Entry i must belong to the i-th letter of a to z, because
     * lookup goes by position in the alphabet string, not by the stored letter.
     */
    public List<Meaning> meanings;
    /**
     * Description for the star mode; stays empty when the stored sign matches none of the twelve
     * names checked in onCreate.
     */
    public String starSignText;
    public String starSigntype;
    /**
     * Lowercased "gamemode" extra. "star", "facts" or any other value (letter mode) selects what
     * onCreate shows and where the again button leads.
     */
    public String gamemode;
    /**
     * Static, so it lasts for the whole process: only the very first interstitial load of any End
     * instance goes through the Amazon bid request. Later loads, including those of new End
     * screens, call MAX directly.
     */
    private static boolean isFirstLoad = true;
    /**
     * Amazon slot and MAX format chosen in createBannerAd by device type; the Amazon ad size is
     * taken from this format.
     */
    String amazonAdSlotId;
    MaxAdFormat adFormat;
    private MaxAdView adView;
    /**
     * Lowercased name from the extras, or empty in star mode; drives the letter loop and is passed
     * on to the next screen.
     */
    public String name;

    /**
     * Adds a transparent MAX banner to the bottom of the activity's content view, then asks Amazon
     * for a bid before loading it. Both Amazon callbacks call adView.loadAd, so the banner loads
     * whether the bid succeeds or fails; only the extra parameter handed to MAX differs. It must
     * run after setContentView, since it adds the view to android.R.id.content.
     */
    void createBannerAd() {
        adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", this);
        adView.setListener(this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height follows MAX's adaptive banner height for this screen, converted from dp to
        // pixels; the width fills the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightPx);
        params.gravity = Gravity.BOTTOM;
        adView.setLayoutParams(params);

        adView.setExtraParameter("adaptive_banner", "true");
        adView.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView(adView);

        // This first slot value is always replaced by one of the two branches below.
        amazonAdSlotId = "YOUR_AMAZON_DEFAULT_BANNER_SLOT_ID";
        adFormat = MaxAdFormat.BANNER;
        // Tablets ask Amazon for a leaderboard slot and size, phones for a banner; the MAX view's
        // own height stays the adaptive banner height in both cases.
        if (AppLovinSdkUtils.isTablet(getApplicationContext())) {
            amazonAdSlotId = "YOUR_AMAZON_LEADER_SLOT_ID";
            adFormat = MaxAdFormat.LEADER;
        } else {
            amazonAdSlotId = "YOUR_AMAZON_BANNER_SLOT_ID";
            adFormat = MaxAdFormat.BANNER;
        }

        final DTBAdSize amazonAdSize = new DTBAdSize(adFormat.getSize().getWidth(), adFormat.getSize().getHeight(), amazonAdSlotId);

        // The bid request is tagged for the MAX network, so its response or error can be handed to
        // MAX through the local extra parameters below.
        DTBAdRequest loader = new DTBAdRequest(getApplicationContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX));
        loader.setSizes(amazonAdSize);

        loader.loadAd(new DTBAdCallback()
        {
            @Override
            public void onFailure(final AdError adError)
            {
                // Pass the Amazon error to MAX and load the banner anyway.
                adView.setLocalExtraParameter("amazon_ad_error", adError);
                adView.loadAd();
            }

            @Override
            public void onSuccess(final DTBAdResponse dtbAdResponse)
            {
                // Pass the Amazon response to the MAX SDK.
                adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                adView.loadAd();
            }
        });

    }
    /**
     * Loads the next interstitial and requires createInterstitialAd to have set maxInterstitialAd.
     * The first call in the process sends an Amazon video bid request and loads MAX from either
     * callback; every later call loads MAX at once.
     */
    public void loadIntAd(){
        if(isFirstLoad) {
            // Cleared before the request is sent, so a second call made while the bid is pending
            // goes straight to MAX.
            isFirstLoad = false;
            final DTBAdRequest loader = new DTBAdRequest(getApplicationContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX));
            loader.setSizes(new DTBAdSize.DTBVideo(320, 480, "YOUR_AMAZON_VIDEO_SLOT_ID"));
            loader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(final AdError adError) {
                    // Pass the Amazon error to MAX and load the interstitial anyway.
                    maxInterstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    maxInterstitialAd.loadAd();
                }

                @Override
                public void onSuccess(final DTBAdResponse dtbAdResponse) {
                    // Pass the Amazon response to the MAX SDK.
                    maxInterstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    maxInterstitialAd.loadAd();
                }
            });
        }else{
            maxInterstitialAd.loadAd();
        }
    }
    /**
     * Creates the interstitial with this activity as listener and starts its first load. onCreate
     * calls it only when the "noad" preference is true, so maxInterstitialAd stays null otherwise.
     */
    void createInterstitialAd() {
        maxInterstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this);
        maxInterstitialAd.setListener(this);

        // Load the first ad
        loadIntAd();

    }

    /**
     * Banner loads are ignored here; only an interstitial load ends a failure streak.
     */
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        if (ad.getFormat() == MaxAdFormat.INTERSTITIAL)
        {
            // Reset retry attempt
            retryAttempt = 0;
        }
    }



    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays

        if("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID".equals(adUnitId))
        {
            retryAttempt++;
            // The delay doubles with each failure in a row: 2 s after the first, 4 s after the
            // second, 8 s after the third, up to 64 s. It goes back to 2 s only after onAdLoaded
            // resets retryAttempt for an interstitial.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

            // Handler() with no arguments posts to the looper of the calling thread, so the reload
            // runs there after the delay. Each failure schedules exactly one reload.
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

    /**
     * A failed show still moves the user on to MainActivity with the name, just as closing the ad
     * does in onAdHidden. The share listener does not open any screen itself after calling showAd.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display. Go back to the main screen
        if (ad.getFormat() == MaxAdFormat.INTERSTITIAL)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("name",name);
            startActivity(intent);
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    /**
     * Navigation after a shown interstitial happens here, not in the share listener. This method
     * does not finish the activity.
     */
    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Go back to the main screen
        if (ad.getFormat() == MaxAdFormat.INTERSTITIAL)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("name",name);
            startActivity(intent);
        }
    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    /**
     * Preconditions: the intent must carry a "gamemode" extra, plus "name" outside star mode and
     * "gender" in facts mode. A missing one makes toLowerCase throw a NullPointerException, as
     * does an intent with no extras at all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end);

        // The lists are created anew on every onCreate, so a recreated activity does not add the
        // entries twice.
        meanings = new LinkedList<Meaning>();
        femaleMeanings = new LinkedList<Meaning2>();
        maleMeanings = new LinkedList<Meaning2>();

        TextView l = findViewById(R.id.letters12);
        TextView m = findViewById(R.id.meaning);
        ScrollView sc = findViewById(R.id.SCROLLER_ID);
        TextView n = findViewById(R.id.name);
        TextView scr = findViewById(R.id.info);
        //get name
        Bundle extras = getIntent().getExtras();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(End.this);
        // The star sign comes from default SharedPreferences, not from the intent; when unset it
        // is empty and matches no branch below.
        starSigntype = preferences.getString("starsign","");
        gamemode = extras.getString("gamemode").toLowerCase();
        // Star mode shows the sign as title and sets name to empty, so the letter loop later does
        // nothing.
        if(gamemode.equals("star")){
            n.setText(starSigntype.toUpperCase());
            name = "";
            starSignText = "";
            if(starSigntype.equals("aries")){
                starSignText = "Famously passionate, fiery and argumentative, it's no wonder Aries is symbolised by ram.\n\nArians tend to get to the point and focus on the heart of issues rather than 'beat around the bush'.\n\nArians may also gain reputations for 'shooting first, and asking questions later'.";
            }else if(starSigntype.equals("taurus")){
                starSignText = "Known for their stubborn nature, it's only fitting those falling under the Taurus sign are represented by a bull glyph.\n\nTaureans appreciate their own personal security and generally detest broken promises and betrayals of trust.\n\nThey have a lively sense of humour, and enjoy socializing.";
            }else if(starSigntype.equals("gemini")){
                starSignText = "Geminis can be intelligent, adaptable an charming while also possessing nervous and indecisive traits.\n\nPeople born under the sign of Gemini are often thought to be talkative, quick witted, and have an innate curiosity about everything.\n\nIn many cases, Geminis find it difficult to concentrate on a single activity but rather are at their best when juggling several projects simultaneously.";
            }else if(starSigntype.equals("cancer")){
                starSignText = "Cancerians are often great company, well-connected, and fun to spend time with.\n\nThey are active in achieving their goals and ambitions, are strong-willed, articulate, yet also emotionally sensitive.\n\nCancerians also have a tendency to wear their hearts on their sleeves.";
            }else if(starSigntype.equals("leo")){
                starSignText = "Passionate, enthusiastic and ambitious, it's no wonder Leos are represented by a lion.\n\nLeos love luxury, attention and enjoy being a hero or heroine.\n\nHowever, they can also be extremely stubborn and resist changes not of their own making";
            }else if(starSigntype.equals("virgo")){
                starSignText = "A Virgo star sign is associated with organisation, good communication and high intelligence.\n\nVirgos like to take an analytical approach to life.\n\nCommunication is important to them and many Virgos are highly talkative. They also enjoy books, magazines, and writing.";
            }else if(starSigntype.equals("libra")){
                starSignText = "Charming, charismatic and easy to get on with, Libras love to find a balance in all areas of life.\n\nPeople born under the sign of Libra are peaceful, fair, and they hate being alone.\n\nLibrans tend to be strong-willed. They often achieve their goals using their wit and charm.";
            }else if(starSigntype.equals("scorpio")){
                starSignText = "Known for their passion, persistence and hot-headed nature, a scorpion in an apt representation for a Scorpio.\n\nThey are quite bold, with intense personalities and feelings that hide underneath their cool exterior.\n\nThey are capable people that can complete great and massive projects with control and confidence.";
            }else if(starSigntype.equals("sagittarius")){
                starSignText = "Sagittarians are big, life-loving personalities who adore globe-trotting, being at the heart of any party, and exploring as much as life has to offer.\n\nSagittarians become bored and restless when surrounded by people or circumstances in which they have no interest.\n\nSagittarians tend to be independent and can be difficult to pin down for long.";
            }else if(starSigntype.equals("capricorn")){
                starSignText = "When capricorns set out to accomplish things they are determined to succeed.\n\nThey aspire to positions of power and authority and admire those who attain such positions.\n\nCapricorns want to be admired and respected; not to appear weak or ineffective.";
            }else if(starSigntype.equals("aquarius")){
                starSignText = "Aquarians generally enjoy many friends and acquaintances throughout their lives and are often more interested in people and relationships than they are in becoming materially wealthy.\n\nThey can also be stubborn and resistant to changes, especially small change.\n\nAquarians can be highly independent thinkers, sometimes even rebels.";
            }else if(starSigntype.equals("pisces")){
                starSignText = "Pisceans can see and perceive the world clearly, but sometimes they don't want to accept things as they really are.\n\nOne of the many positive aspects of the piscean personality is their adaptability to change.\n\nThey are honest, compassionate, and trustworthy but they can sometimes take it too far and be rather gullible.";
            }
        }else {
            // In the other modes the title keeps the name as typed, while the name field is
            // lowercased so each letter matches the lowercase alphabet lookup.
            n.setText(extras.getString("name"));
            name = extras.getString("name").toLowerCase();
        }
        // True only when "noad" was stored as true; both the interstitial and the share button's
        // ad branch depend on it.
        boolean adsremove = preferences.getBoolean("noad",false);
        // Advances a counter kept in preferences on each visit. A stored 1 becomes 2, 9 becomes
        // 10, and any value above 9 wraps to 1, so it cycles through 1 to 10. With nothing stored
        // it reads 1 and writes 2.
        int quiz = preferences.getInt("quiz",1);
        int quizz = 1;
        if(quiz > 9){
            quizz = 1;
        }else{
            quizz = quiz + 1;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("quiz",quizz);
        // commit writes synchronously, so the new value is stored before the screen setup
        // continues.
        editor.commit();
        if(adsremove){
            createInterstitialAd();
        }
        // Fonts are loaded from assets by path; a missing file makes createFromAsset throw.
        Typeface tf5s = Typeface.createFromAsset(getAssets(), "fonts/chin.ttf");
        Typeface tf5 = Typeface.createFromAsset(getAssets(), "fonts/rg.otf");
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ad.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/gl.otf");
        l.setTypeface(tf5s);
        m.setTypeface(tf5);
        scr.setTypeface(tf);
        n.setTypeface(tf2);

        // The banner is created after setContentView, since it is added to the content view.
        createBannerAd();

        Button again = findViewById(R.id.again);
        Button share = findViewById(R.id.share);
        again.setTypeface(tf2);
        share.setTypeface(tf2);
        // Again opens afresh the screen the result came from.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These screens are started without extras, so the name is not carried back.
                Class<?> screen = gamemode.equals("star") ? dateofbirth.class
                        : gamemode.equals("facts") ? NameFacts.class : MainActivity.class;
                startActivity(new Intent(End.this, screen));
            }
        });
        // Raises the share button above the banner by the margin from getMarginBottom; the cast
        // requires the button to sit in a RelativeLayout.
        int margeb = getMarginBottom();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) share.getLayoutParams();
        params.setMargins(0, 0, 0, margeb);
        share.setLayoutParams(params);
        share.requestLayout();


        // Each text names "Sarah"; the facts branch below swaps that name, and "Tommy", for the
        // entered name.
        femaleMeanings.add(new Meaning2("Sarah is an amazing friend and she will always be there for you.\n\nShe is someone you can talk to and trust.\n\nSarah is funny and she will make you laugh in the hardest times because she loves to see people smile."));
        femaleMeanings.add(new Meaning2("Sarah is smart and funny.\n\nShe has an amazing personality and is fun to be around.\n\nSarah is very loyal and will always look out for her friends.\n\nShe is a person who radiates happiness."));
        femaleMeanings.add(new Meaning2("Sarah is always genuine and will try and help out if you're in need.\n\nShe cares about her family and her friends and is a person who is trustworthy.\n\nShe is unique in every way starting from her name to her looks and personality."));
        femaleMeanings.add(new Meaning2("Sarah is easy going and sociable.\n\nSarah is one of the kindest person that you will ever meet.\n\nSarah doesn't know how valuable she really is so make her realize her worth."));
        femaleMeanings.add(new Meaning2("Sarah is a great listener and you can always trust her with anything.\n\nCute and caring. One of the nicest people you'll meet.\n\nSarah always makes sure no one is left out and has the kindest heart."));
        femaleMeanings.add(new Meaning2("Sarah loves to party and have fun. She can always make you smile.\n\nSarah is completely down to earth and sweet and kind.\n\nShe is the best friend anybody could ever wish for!"));
        femaleMeanings.add(new Meaning2("Sarah is modest but also speaks her mind in a way that others can't.\n\nShe is not a quitter and does not give up easily on anything or anyone.\n\nShe is someone you can always talk to and trust."));
        femaleMeanings.add(new Meaning2("Sarah is one of the most unique girls you'll ever meet.\n\nKeep her in your life when she comes across you.\n\nShe's smart beautiful kind and caring.\n\nSarah has an amazing and funny personality."));
        femaleMeanings.add(new Meaning2("Sarah is very funny, smart, and usually very good at everything she tries.\n\nShe is an amazing friend and she will always be there for you.\n\nShe is always genuine and will try and help out if you're in need."));
        femaleMeanings.add(new Meaning2("Sarah could talk to anything or anyone for hours. She is also a very good listener.\n\nShe is an extremely smart, loving and knowledgeable person.\n\nIf you know her you wouldn't want to lose her in your life."));
        femaleMeanings.add(new Meaning2("Sarah is the kind of girl who's so lovable that everyone likes her.\n\nShe is the best kind of person that you will ever meet.\n\nShe cares about her family and her friends and is a person who is trustworthy."));
        femaleMeanings.add(new Meaning2("Sarah is someone anyone would be lucky to have as a friend.\n\nShe is funny, caring and trustworthy.\n\nTime flies when you spend it with Sarah.\n\nCute and caring. One of the nicest people you'll meet."));
        femaleMeanings.add(new Meaning2("Sarah is completely down to earth and sweet and kind.\n\nYou are really lucky if you have Sarah in your life.\n\nShe can be the best person you turn to when you need a shoulder to cry on."));



        // These texts use "Tommy", and the last one uses "Sarah". Both are filled in because the
        // facts branch replaces both names.
        maleMeanings.add(new Meaning2("Tommy is the perfect blend of brains and strength.\n\nHe is a strong hearted charming person.\n\nTommy is a great listener and you can always trust him with anything.\n\nHe is wise enough to overcome every situation."));
        maleMeanings.add(new Meaning2("Tommy is a smart, loving and knowledgeable person.\n\nHe is someone who has many dreams and desires.\n\nTommy is a fun energetic guy that oozes charisma.\n\nHe is liked by everyone and also has a great taste in fashion."));
        maleMeanings.add(new Meaning2("Tommy has big dreams and he can make them come true.\n\nHe can be both romantic and charming.\n\nIf you are around Tommy he will make you a laugh a lot.\n\nHe can have strong opinions but has an open mind."));
        maleMeanings.add(new Meaning2("Tommy is usually a very sweet person and is protective when it comes to his friends.\n\nThe kind of person who is one in million.\n\nTommy can be fun and playful, but has a serious side."));
        maleMeanings.add(new Meaning2("Tommy has a kind heart, and is family oriented.\n\nHe is a guy with a big heart and is someone that will make you laugh a lot.\n\nTommy is a great person who will be the best friend you ever."));
        maleMeanings.add(new Meaning2("Tommy is a person who radiates happiness.\n\nA very kind person who is well rounded and good at everything.\n\nTommy is a very unique and interesting person.\n\nThe kind of person who is one in million."));
        maleMeanings.add(new Meaning2("Tommy is one of the sweetest guys you will come across.\n\nHe will do anything for friends and is the best person you turn to when you need a shoulder to cry on.\n\nHe can be a perfectionist."));
        maleMeanings.add(new Meaning2("Tommy is wise enough to overcome every situation.\n\nOne of the most wonderful person you will ever meet in your life.\n\nTommy always makes sure no one is left out and has the kindest heart."));
        maleMeanings.add(new Meaning2("Sarah is completely down to earth and sweet and kind.\n\nYou are really lucky if you have Sarah in your life.\n\nSarah could talk to anything or anyone for hours. He is also a very good listener."));
        // Star mode hides the letter scroller and shows the sign text in the info view.
        if(gamemode.equals("star")){
            sc.setVisibility(View.GONE);
            scr.setText(starSignText);
        }else if(gamemode.equals("facts")) {
            sc.setVisibility(View.GONE);
            if(extras.getString("gender").toLowerCase().equals("male")){
                int size = maleMeanings.size();
                Random rr = new Random();
                // nextInt(size) gives an index from 0 to size-1, so every text in the list can be
                // picked.
                int index = rr.nextInt(size);
                scr.setText(maleMeanings.get(index).mean.replace("Tommy",extras.getString("name")).replace("Sarah",extras.getString("name")));
            }else {
                int size = femaleMeanings.size();
                Random rr = new Random();
                int index = rr.nextInt(size);
                scr.setText(femaleMeanings.get(index).mean.replace("Tommy",extras.getString("name")).replace("Sarah",extras.getString("name")));
            }
        }else {
            // Letter mode hides the info text and the title and keeps the scroller with the two
            // letter columns.
            scr.setVisibility(View.GONE);
            n.setVisibility(View.GONE);
        }
        // Each entry holds word endings that follow its letter: the letter column shows "a" and
        // the meaning column "rchitect", so side by side they read as one word. Rows must stay in
        // a to z order, 26 in all, since they are found by alphabet position.
        meanings.add(new Meaning('a',"rchitect","gless","mazing","rtist","thlete","dventurous"));
        meanings.add(new Meaning('b',"eautiful","rainy","est","eloved","oundless","alanced"));
        meanings.add(new Meaning('c',"alm","lever","apable","hampion","onfident","harismatic"));
        meanings.add(new Meaning('d',"ecent","ivine","iverse","isciplined","ynamic","azzling"));
        meanings.add(new Meaning('e',"nergetic","ntertaining","xpressive","cstatic","arthly","nthusiastic"));
        meanings.add(new Meaning('f',"abulous","unny","ascinating","aultless","earless","riendly"));
        meanings.add(new Meaning('g',"utsy","reatest","orgeous","lamorous","entle","racious"));
        meanings.add(new Meaning('h',"appy","andsome","umble","ealthy","onest","umorous"));
        meanings.add(new Meaning('i',"mpressive","nspiring","ncredible","mmortal","con","nnovative"));
        meanings.add(new Meaning('j',"ewel","olly","ubilant","ovial","oy","oyful"));
        meanings.add(new Meaning('k',"een","ind","nowledgeable","ind","nowledgeable","een"));
        meanings.add(new Meaning('l',"eader","egend","oyal","ovely","ogicial","uxorious"));
        meanings.add(new Meaning('m',"agical","iracle","ajestic","aestro","arvellous","ature"));
        meanings.add(new Meaning('n',"oble","ice","atural","otable","oticeable","eutral"));
        meanings.add(new Meaning('o',"bedient","bservant","ptimistic","irginal","ptimistic","irginal"));
        meanings.add(new Meaning('p',"owerful","eace","ostive","opular","atriotic","erfectionist"));
        meanings.add(new Meaning('q',"uick","ualified","uality","uaint","uick","uality"));
        meanings.add(new Meaning('r',"oyal","uler","omantic","eliable","esponsible","omantic"));
        meanings.add(new Meaning('s',"aint","aviour","eductive","elf-confident","uper","ecure"));
        meanings.add(new Meaning('t',"ruthful","ough","rendy","hankful","ransparent","hrilling"));
        meanings.add(new Meaning('u',"ndivided","ltimate","nbeaten","nderstanding","nique","nbreakable"));
        meanings.add(new Meaning('v',"ogue","ictorious","aluable","isonary","ersatile","ictorious"));
        meanings.add(new Meaning('w',"orthy","hole","ise","onderful","ealthy","ell-behaved"));
        meanings.add(new Meaning('x',"factor","enial","factor","factor","tra","factor"));
        meanings.add(new Meaning('y',"ield","oung","outhful","ummy","oung","ummy"));
        meanings.add(new Meaning('z',"ealous","ippy","ingy","ealous","ealous","ippy"));


        String meansa = "";
        String letts = "";
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        // Skipped in star mode, where name is empty anyway, so both columns stay empty.
        if(!gamemode.equals("star")) {
            // One line per letter, with a random word ending for each letter a-z
            for (int k = 0; k < name.length(); k++) {
                // Each pass adds one line to each column; e.g. the name "ab" gives letts "a\nb\n"
                // and a meansa of one ending for a and one for b, each followed by a newline.
                letts = letts + name.charAt(k) + "\n";
                // indexOf returns -1 for anything outside lowercase a to z, such as spaces, digits
                // or accented letters. Such a character gets its own line in letts and an empty
                // line in meansa, so the two columns stay line for line.
                int index = alphabet.indexOf(name.charAt(k));
                if(index < meanings.size() && index > -1) {
                    // nextInt(5)+1 yields 1 to 5, so getRandom returns one of word1 to word5 of
                    // that letter's entry.
                    meansa = meansa + meanings.get(index).getRandom(new Random().nextInt(5)+1) + "\n";
                } else {
                    meansa = meansa + "\n";
                }
            }
        }

        // When "noad" is true and an interstitial is ready, the ad is shown under the "backfill"
        // placement, and onAdHidden or onAdDisplayFailed opens the next screen later. Otherwise
        // GameMode is opened at once with the name. App Center events are logged only on the
        // "noad" path.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(adsremove){
                    // isReady is false while a load or a delayed retry is still pending, which
                    // sends the user straight to GameMode.
                    if(maxInterstitialAd != null && maxInterstitialAd.isReady())
                    {
                        maxInterstitialAd.showAd("backfill");
                        Analytics.trackEvent("MaxbackFill");
                    }else
                    {
                        Analytics.trackEvent("NoAdBackFill");
                                Intent intent = new Intent(End.this, GameMode.class);
                                intent.putExtra("name", name);
                                startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(End.this, GameMode.class);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }

            }
        });

        // The columns are set last, after the loop has built them; in star mode both are empty.
        l.setText(letts);
        m.setText(meansa);


    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of the given size: its background drawable first,
     * or white when it has none, then the view itself. The caller passes height before width, the
     * reverse of Bitmap.createBitmap's argument order.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }
    /**
     * Back opens GameMode without the name instead of leaving; super is not called, so the back
     * key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(End.this, GameMode.class);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // adView is set on every onCreate by createBannerAd, so it is destroyed without a null
        // check.
        adView.destroy();
        // The interstitial is only created when "noad" was set.
        if (maxInterstitialAd != null) {
            maxInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Converts the display width from pixels to dp and asks the Google Mobile Ads library for the
     * anchored adaptive banner size at that width in the current orientation. For example 1080 px
     * at density 2.75 gives (int) 392.7 = 392 dp. Only the height of the result is used, by the
     * margin helpers.
     */
    private AdSize getAdSize() {
// Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

// Get adaptive ad size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns the share button's bottom margin in pixels: the adaptive banner height plus 20 dp
     * when the screen's shorter side is under 600 dp, 27 dp from 600 and 35 dp from 720. A 392 dp
     * phone at density 2.75 with a 60 dp banner gives (60 + 20) × 2.75 = 220 px.
     */
    private int getMarginBottom() {

        // Determine the smallest screen side in dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        // Using the shorter side keeps the size class the same in portrait and landscape.
        float screenDpWidth = Math.min(widthPixels / density, heightPixels / density);
        int extraDp = 20;
        if (screenDpWidth >= 720)
            extraDp = 35;
        else if (screenDpWidth >= 600)
            extraDp = 27;

        // Margin is the banner height plus extra space, converted from dp to px.
        int marginDp = getAdSize().getHeight() + extraDp;
        // applyDimension returns a float; the cast drops any fraction of a pixel.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginDp,
                getResources().getDisplayMetrics());
    }

    /**
     * Same calculation as getMarginBottom with different extra space: 15 dp below 600 dp, 25 dp
     * from 600, 35 dp from 720.
     */
    private int getMarginBottom2() {

        // Determine the smallest screen side in dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        float screenDpWidth = Math.min(widthPixels / density, heightPixels / density);
        int extraDp = 15;
        if (screenDpWidth >= 720)
            extraDp = 35;
        else if (screenDpWidth >= 600)
            extraDp = 25;

        // Margin is the banner height plus extra space, converted from dp to px.
        int marginDp = getAdSize().getHeight() + extraDp;
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginDp,
                getResources().getDisplayMetrics());
    }

    /**
     * One template text for the facts mode; onCreate reads the public mean field directly.
     */
    public static class Meaning2 {
        public String mean;

        public Meaning2(String m){
            this.mean = m;
        }
    }

    /**
     * One row of the letter table, holding the letter and six endings. char1 is stored but never
     * used for lookup; rows are found by their position in the list.
     */
    public static class Meaning {
        public char char1;
        public String word1;
        public String word2;
        public String word3;
        public String word4;
        public String word5;
        public String word6;

        /**
         * The choice is made by the caller: k from 1 to 6 selects word1 to word6, and any other
         * value, such as 0 or 7, falls back to word1.
         */
        public String getRandom(int k){
            switch (k){
                case 1:
                    return word1;
                case 2:
                    return word2;
                case 3:
                    return word3;
                case 4:
                    return word4;
                case 5:
                    return word5;
                case 6:
                    return word6;
                default:
                    return word1;
            }
        }

        /**
         * Arguments map in order to word1 through word6; the order of the assignments below makes
         * no difference.
         */
        public Meaning(char c,String s1,String s2,String s3,String s4,String s5,String s6){
            char1 = c;
            word1 = s1;
            word2 = s2;
            word3 = s3;
            word5 = s5;
            word6 = s6;
            word4 = s4;
        }
    }
}
