/*
 * Runs an interstitial-ad waterfall across AdMob, Facebook Audience Network and Unity Ads, driven
 * by values kept in one SharedPreferences file. loadSettings fills that file from a raw resource,
 * and the other methods read it. setUpLaunch and startSession build or fetch a JSON config and
 * version it with a session number that is checked against Firebase Realtime Database, then set
 * the per-session switches. preloadInterstitial and requestInterstitial pick the first of three
 * placements still under its daily show and click limits, loadAd fetches its ad, and
 * showInterstitial displays it when checkFrequency allows. All state is static, so one load and
 * one show are tracked at a time for every caller.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every piece of state lives in static fields, so all callers share one current placement, one
 * loaded ad per network and one set of busy flags. The class is used through its static methods
 * only.
 */
public class http {

    /**
     * currentConfig is the tier whose ad loadAd last started, and the load callbacks read its
     * limits. chosenConfig and activeConfig hold the tier picked by the latest waterfall.
     */
    private static gutenberg currentConfig, chosenConfig, activeConfig;
    /**
     * The loaded AdMob ad, or null when none is loaded or it has already been shown. isAdReady and
     * showInterstitial both test it.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Set by the AdMob and Unity load callbacks and cleared at the start of each loadAd, so a flag
     * from an earlier load never counts for a new one.
     */
    private static boolean adMobLoaded, unityLoaded;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * adNetwork and adUnitId describe the last load and are compared by isAdReady. fbType,
     * unityType and adMobType are network names read from preferences, and config.network is
     * matched against them. bidKey is the placement key of the last show and is used for click
     * counting.
     */
    private static String adNetwork, adUnitId, fbType, unityType, adMobType, defaultText, bidKey, chosenKey;
    private static String selectedKey, separator, errorSuffix;
    /**
     * Per-session switch that applyConfig sets from the config's flows percentage. When it is
     * false, both waterfalls choose nothing.
     */
    public static boolean interstitialsEnabled;
    /**
     * Config version numbers. localSessions is the one stored under "billions" and remoteSessions
     * the one read from Firebase. A higher remote value triggers syncFromServer.
     */
    private static Long remoteSessions, localSessions;
    private static FirebaseDatabase database;
    /**
     * loadCount counts loadAd calls since the last setUpLaunch, and isAdReady treats zero as not
     * ready.
     */
    private static int adLimit, loadCount;
    private static boolean showOnLoad;
    /**
     * loadingAd allows one load at a time, and adShowing blocks a second show while one is on
     * screen. showWhenReady is the showOnLoad passed to startSession, which applyConfig passes on
     * again later.
     */
    private static boolean showErrors, loadingAd, readyFlag, showWhenReady, adShowing;
    private static AdRequest adRequest;
    /**
     * unityGameId and unityPlacementId are the two halves of a Unity unit id split on '#'.
     * primaryKey, secondaryKey and tertiaryKey and their Data strings keep the last
     * preloadInterstitial inputs, so a failed load can rerun the waterfall.
     */
    private static String fineKey, unityGameId = "", unityPlacementId = "", primaryData, primaryKey;
    private static String secondaryData, secondaryKey, tertiaryKey, tertiaryData, placementName;
    /**
     * baseSessions is the starting config version, parsed from preferences in setUpLaunch.
     * despiteValue copies config.despite on each load.
     */
    private static long baseSessions, despiteValue;
    private static IUnityAdsShowListener unityShowListener;
    private static SharedPreferences prefs;
    private static Context toastContext, appContext;
    /**
     * Activities kept for callbacks that fire later. sessionActivity serves the Firebase
     * listeners, adActivity the network SDK calls, and currentActivity preference access inside ad
     * callbacks.
     */
    private static Activity lastActivity, sessionActivity, adActivity, currentActivity;

    /**
     * Entry point for a session. Runs setUpLaunch first, since it sets defaultText, which every
     * preference lookup below uses as its fallback. It then makes sure a stored config exists,
     * applies it, and, when online, compares the local session number with the one held in
     * Firebase.
     */
    public static void startSession(Activity activity, boolean showOnLoad) {

        // setUpLaunch runs the same config bootstrap as the lines below. Because apply updates the
        // in-memory preferences at once, the "monarch" read below already sees what setUpLaunch
        // wrote.
        setUpLaunch(activity);
        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        sessionActivity = activity;

        // Kept in a static field because applyConfig, which also runs later from syncFromServer,
        // passes it on to preloadInterstitial.
        showWhenReady = showOnLoad;
        String storedConfig = shared_preferences.getString("monarch", defaultText);
        localSessions = 0L;

        // A stored version is read only when a config exists. Without one, localSessions stays 0
        // and the config is rebuilt below.
        if (!storedConfig.equals(defaultText))
            localSessions = shared_preferences.getLong("billions", 0);

        // Zero means either no stored config or a stored version of 0. storeConfig writes the
        // config and sets "billions" to baseSessions, which is mirrored here.
        if (localSessions == 0) {
            storeConfig(activity);
            localSessions = baseSessions;
        }

        // Runs before any network check, so an offline launch still gets its switches and a
        // preload from the stored config.
        applyConfig(activity);

        if (isOnline(sessionActivity)) {
            try {
                // Cleared so that a value from an earlier session is never compared before this
                // read returns.
                remoteSessions = null;
                // Firebase is initialised before getInstance. The instance is kept in the static
                // database field, which pushSession and syncFromServer use later.
                FirebaseApp.initializeApp(sessionActivity);
                database = FirebaseDatabase.getInstance();
                String master = shared_preferences.getString("queries", defaultText);
                // The node path is the "queries" value followed by the "magnum" value from
                // preferences. pushSession and syncFromServer build the same path.
                DatabaseReference myref = database.getReference(master + shared_preferences.getString("magnum", defaultText));
                // Reads only the version number, not the whole config, and only once.
                myref.child("sessions").addListenerForSingleValueEvent(new ValueEventListener() {

                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // This is null when the node or its sessions child does not exist.
                        remoteSessions = dataSnapshot.getValue(Long.class);
                        if (remoteSessions == null) {
                            // A missing node is created from the local preferences with version
                            // baseSessions, so later launches find a version to compare.
                            pushSession(sessionActivity);
                            remoteSessions = baseSessions;
                        }

                        // Example: a local version of 5 and a remote one of 7 fetch the remote
                        // config, while local 7 and remote 5 keep the stored one. Equal values do
                        // nothing.
                        if (remoteSessions  > localSessions)
                        syncFromServer(sessionActivity);
                    }

                    // Errors are shown only when showErrors is set, which applyConfig has already
                    // decided for this session.
                    public void onCancelled(DatabaseError error) {
                        if (showErrors)
                            Toast.makeText(sessionActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            } catch (Exception ex) {
                // Failures while setting up the read are swallowed after an optional toast, and
                // the stored config stays in use.
                if (showErrors)
                    Toast.makeText(sessionActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds the per-session switches from the stored "monarch" JSON. It needs that entry to
     * exist, since a missing entry gives a null config here. startSession and syncFromServer both
     * make sure it exists before calling.
     */
    private static void applyConfig(Activity activity) {

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // kissed is the config shape that storeConfig writes and that syncFromServer writes
        // through hillside.stem.
        kissed config = gson.fromJson(shared_preferences.getString("monarch", defaultText), kissed.class);

        // Set up randomisation
        int abTestValue = new Random().nextInt(100) + 1;
        // abTestValue is in 1..100, so flows works as a percentage. With flows = 30, about 30% of
        // sessions get interstitialsEnabled = true. A flows of 100 or more always sets it, and 0 or
        // less never does.
        if (abTestValue > config.flows)
            interstitialsEnabled = false;
        else
            interstitialsEnabled = true;

        // Error toasts are turned on only when the config's subtitle equals the "discovered"
        // preference, so a remote config can switch them on for a session.
        String debugLevel = shared_preferences.getString("discovered", defaultText);

        if (config.subtitle.equals(debugLevel))
            showErrors = true;
        else
            showErrors = false;

        // These locals shadow the static key fields of the same name. preloadInterstitial copies
        // its arguments into the statics.
        String primaryKey = shared_preferences.getString("study", defaultText);
        String secondaryKey = shared_preferences.getString("thornton", defaultText);
        String tertiaryKey = shared_preferences.getString("darren", defaultText);
        // Tier order is study with soul11, then darren with soul12, then thornton with soul13. The
        // local variable names do not follow that order.
        preloadInterstitial(activity, primaryKey, config.soul11, tertiaryKey, config.soul12, secondaryKey, config.soul13, showWhenReady);
    }

    /**
     * Starts loading one interstitial for config on the network named by config.network. When
     * showOnLoad is true, the ad is shown as soon as it loads, provided checkFrequency allows it.
     */
    private static void loadAd(gutenberg config, Activity currentActivity, String key, boolean showOnLoad) {

        // Only one load may be in flight. Every load-complete and load-failed callback below
        // clears this flag, and so does a load that does not start.
        if (loadingAd) {
            return;
        }

        loadingAd = true;
        prefs = currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        // The parameter shadows the static field, so the class name is needed to store it for the
        // callbacks.
        http.currentActivity = currentActivity;

        adUnitId = config.unitId;
        currentConfig = config;
        adActivity = currentActivity;
        // The count rises before the load starts. isAdReady can therefore pass its loadCount check
        // while a load is still in flight, and the per-network loaded flags then decide.
        loadCount++;
        // placementName is the key under which showInterstitial counts shows and under which a
        // failed load marks the placement as used up.
        placementName = key;
        adNetwork = config.network;
        toastContext = currentActivity.getApplicationContext();
        despiteValue = config.despite;

        // Stored statically because the load callbacks read it when they fire, after this method
        // has returned.
        http.showOnLoad = showOnLoad;
        try {
            // Dropping every network's previous ad means that only the network now being loaded
            // can report ready.
            fbInterstitial = null;
            unityLoaded = false;
            adMobLoaded = false;
            adMobInterstitial = null;
            unityShowListener = null;
            readyFlag = false;

            // config.network is matched against the names read from preferences in setUpLaunch,
            // not against fixed strings.
            if (adNetwork.equals(adMobType)) {
                // Test device ids are set globally through MobileAds before the request is built.
                List<String> testDeviceIds = Arrays.asList("your device id should go here");
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();

                // Callbacks for the shown ad. They clear the busy flags so that the next request
                // can load or show.
                final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Once shown, the AdMob ad cannot be shown again. Clearing it makes
                        // isAdReady return false, so the next requestInterstitial loads afresh.
                        adMobInterstitial = null;
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing loadingAd here as well lets a new load start after the ad
                        // closes.
                        loadingAd = false;
                        adShowing = false;
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loadingAd = false;
                        adShowing = false;
                    }
                    @Override
                    public void onAdClicked() {
                        // Uses the static currentActivity, which the latest requestInterstitial,
                        // isAdReady or loadAd set. It is not necessarily the activity that showed
                        // the ad.
                        SharedPreferences shared_preferences = http.currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared_preferences.edit();
                        String RTCcount = null;
                        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone.
                        // Removing the dashes yields the eight-digit day stamp used in every
                        // counter key, so counters roll over at local midnight.
                        java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                        RTCcount = RTCDate.toString();
                        if (RTCcount == null) {
                            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date now = new java.util.Date();
                            RTCcount = ft.format(now);
                        }

                        // Clicks are counted per day twice: under the last shown placement key
                        // (bidKey) and under the "trades" total key. Both waterfalls compare
                        // the per-placement count with clickLimit.
                        String key = "geophysics" + RTCcount.replace("-", "") + bidKey;
                        long count = shared_preferences.getLong(key, 0);
                        editor.putLong(key, (count + 1));
                        key = "geophysics" + RTCcount.replace("-", "") + shared_preferences.getString("trades", defaultText);
                        count = shared_preferences.getLong(key, 0);
                        editor.putLong(key, (count + 1));
                        editor.apply();

                        adShowing = false;
                    }
                };

                // Load result for the AdMob request. The ad is stored before any show so that
                // showInterstitial finds it.
                final InterstitialAdLoadCallback interstitialLoadListener = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        adMobLoaded = true;
                        adMobInterstitial = interstitialAd;
                        loadingAd = false;
                        // Attached on load so that the show, dismiss and click callbacks above
                        // apply to this ad.
                        adMobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);

                        // Only loads started with showOnLoad true are shown here. A preload waits
                        // for requestInterstitial.
                        if (http.showOnLoad) {
                            // checkFrequency returns false when a show is allowed, hence the
                            // negation.
                            if (!checkFrequency(http.currentActivity, placementName, currentConfig.burn, currentConfig.interval, currentConfig.frequencyCap))
                                showInterstitial(http.currentActivity, currentConfig.network, placementName);
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Cleared before any retry; otherwise the retry's loadAd would return at
                        // once.
                        loadingAd = false;
                        adMobInterstitial = null;
                        Log.i ("mule", loadAdError.getMessage());

                        // No fill or invalid request
                        if (loadAdError.getCode() == 3 || loadAdError.getCode() == 1) {
                            SharedPreferences shared_preferences = http.currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared_preferences.edit();
                            String RTCcount = null;
                            java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                            RTCcount = RTCDate.toString();
                            if (RTCcount == null) {
                                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date now = new java.util.Date();
                                RTCcount = ft.format(now);
                            }

                            // Setting today's show count to 9999 takes this placement out of the
                            // waterfall for the rest of the day, unless its show limit is above
                            // 9999.
                            String key = "biotech" + RTCcount.replace("-", "") + placementName;
                            editor.putLong(key, 9999);
                            editor.apply();
                            // Re-runs the waterfall on the inputs saved by preloadInterstitial.
                            // Each failing tier has just been marked as used up, so the retries
                            // end once no tier qualifies.
                            preloadInterstitial(http.currentActivity, primaryKey, primaryData, secondaryKey, secondaryData, tertiaryKey, tertiaryData, http.showOnLoad);
                        }
                    }
                };

                // The callbacks above run later. loadAd returns right after starting the request.
                InterstitialAd.load(adActivity, adUnitId, adRequest, interstitialLoadListener);
            } else if (adNetwork.equals(fbType)) {
                // The Facebook ad object is created before loading so that isAdReady can ask it
                // isAdLoaded.
                fbInterstitial = new com.facebook.ads.InterstitialAd(adActivity, adUnitId);

                InterstitialAdListener fbInterstitialTempAdListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Any error, whether during load or show, clears both busy flags and the
                        // ad object.
                        adShowing = false;
                        loadingAd = false;
                        fbInterstitial = null;
                        System.out.println (adError.getErrorMessage());

                        if (showErrors)
                            Toast.makeText(http.currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                        // Only these error codes mark the placement as used up for the day and
                        // rerun the waterfall. Any other error just ends the load.
                        if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002
                                || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203) {
                            SharedPreferences shared_preferences = http.currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared_preferences.edit();
                            String RTCcount = null;
                            java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                            RTCcount = RTCDate.toString();
                            if (RTCcount == null) {
                                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date now = new java.util.Date();
                                RTCcount = ft.format(now);
                            }

                            String key = "biotech" + RTCcount.replace("-", "") + placementName;
                            editor.putLong(key, 9999);
                            editor.apply();
                            // Same retry as the AdMob path: the next tier whose counts are still
                            // below its limits is tried.
                            preloadInterstitial(http.currentActivity, primaryKey, primaryData, secondaryKey, secondaryData, tertiaryKey, tertiaryData, http.showOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadingAd = false;
                        // Shows on arrival under the same rule as the AdMob branch.
                        if (http.showOnLoad) {
                            if (!checkFrequency(http.currentActivity, placementName, currentConfig.burn, currentConfig.interval, currentConfig.frequencyCap))
                                showInterstitial(http.currentActivity, currentConfig.network, placementName);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Click counting matches the AdMob branch: one increment under bidKey and
                        // one under the "trades" total for today.
                        SharedPreferences shared_preferences = http.currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared_preferences.edit();
                        String RTCcount = null;
                        java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                        RTCcount = RTCDate.toString();
                        if (RTCcount == null) {
                            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date now = new java.util.Date();
                            RTCcount = ft.format(now);
                        }

                        String key = "geophysics" + RTCcount.replace("-", "") + bidKey;
                        long count = shared_preferences.getLong(key, 0);
                        editor.putLong(key, (count + 1));
                        key = "geophysics" + RTCcount.replace("-", "") + shared_preferences.getString("trades", defaultText);
                        count = shared_preferences.getLong(key, 0);
                        editor.putLong(key, (count + 1));
                        editor.apply();

                        // After a click the ad object is dropped, so isAdReady reports not ready
                        // and the next request loads a new ad.
                        fbInterstitial = null;
                        adShowing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        adShowing = false;

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        adShowing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal drops the ad, so the next request starts a new load.
                        fbInterstitial = null;
                        adShowing = false;

                    }
                };

                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(fbInterstitialTempAdListener).build());

            } else if (adNetwork.equals(unityType)) {
                // Unity ids are stored as a game id and a placement id joined by '#'. Example:
                // "g1#p1" gives g1 and p1, while "g1", "g1#" or "a#b#c" split into a length other
                // than 2 and end the load.
                String [] identifiers = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";

                if (identifiers.length == 2) {
                    unityGameId = identifiers[0];
                    unityPlacementId = identifiers[1];

                    // Kept in a static field because showInterstitial passes it to UnityAds.show,
                    // and isAdReady treats its presence as proof that a Unity load was set up.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            adShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // A started show uses up the loaded ad, so isAdReady reports not ready
                            // afterwards.
                            unityLoaded = false;
                            adShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            adShowing = false;

                            SharedPreferences shared_preferences = http.currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared_preferences.edit();
                            String RTCcount = null;
                            java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                            RTCcount = RTCDate.toString();
                            if (RTCcount == null) {
                                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date now = new java.util.Date();
                                RTCcount = ft.format(now);
                            }

                            String key = "geophysics" + RTCcount.replace("-", "") + bidKey;
                            long count = shared_preferences.getLong(key, 0);
                            editor.putLong(key, (count + 1));
                            key = "geophysics" + RTCcount.replace("-", "") + shared_preferences.getString("trades", defaultText);
                            count = shared_preferences.getLong(key, 0);
                            editor.putLong(key, (count + 1));
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            adShowing = false;

                        }
                    };

                    IUnityAdsLoadListener  loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            unityLoaded = true;
                            loadingAd = false;
                            if (http.showOnLoad) {
                                if (!checkFrequency(http.currentActivity, placementName, currentConfig.burn, currentConfig.interval, currentConfig.frequencyCap)) {
                                    showInterstitial(http.currentActivity, currentConfig.network, placementName);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A Unity load failure neither marks the placement nor reruns the
                            // waterfall, so the next request tries the same tier again.
                            loadingAd = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] "
                                    + message);
                        }
                    };

                    IUnityAdsInitializationListener  initializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // Loading waits for initialisation, so a Unity ad is requested only
                            // after this callback fires.
                            UnityAds.load(unityPlacementId, loadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // Failed initialisation ends the load without a retry.
                            loadingAd = false;
                        }
                    };
                    boolean testMode = false;

                    // Initialisation is requested on every Unity load. The ad itself is loaded
                    // from the completion callback.
                    UnityAds.initialize(adActivity, unityGameId, testMode, initializationListener);
                } else {
                    // A malformed Unity id ends the load at once, so the busy flag does not stay
                    // set.
                    loadingAd = false;
                }
            } else {
                // A network name that matches none of the three types loads nothing. The toast
                // text comes from the "higgins" preference.
                loadingAd = false;
                if (showErrors)
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE).getString("higgins", defaultText), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any exception while starting a load clears the busy flag, so later calls can try
            // again.
            loadingAd = false;
            System.out.println (ex.getMessage());
            Log.e("patent", ex.getMessage() + errorSuffix);
            if (showErrors)
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Placement key of the last shown ad as set by showInterstitial, or null before any show in
     * this process.
     */
    public static String getLastShownKey() {
        return bidKey;
    }

    /**
     * Waterfall over up to three placements. It picks the first one whose unit id is non-empty and
     * whose shows and clicks today are still below its show and click limits, then starts loading
     * it. It returns true only when a tier was chosen and loadAd was called.
     */
    public static boolean preloadInterstitial(Activity activity, String config1, String adData1, String config2,
                                          String adData2, String config3, String adData3, boolean showOnLoad) {

        gutenberg mediationConfig1, mediationConfig2, mediationConfig3;

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);

        // Inputs are kept in static fields so that the load-failure callbacks can rerun this
        // waterfall with the same tiers.
        secondaryData = adData2;
        tertiaryKey = config3;
        tertiaryData = adData3;
        primaryData = adData1;
        primaryKey = config1;
        secondaryKey = config2;

        // Null data is replaced by an empty string before parsing, and the same is done for each
        // of the three tiers.
        if (adData1 == null)
            primaryData = "";

        mediationConfig1 = new gutenberg(primaryData);

        if (secondaryData == null)
            secondaryData = "";

        mediationConfig2 = new gutenberg(secondaryData);

        if (tertiaryData == null)
            tertiaryData = "";

        mediationConfig3 = new gutenberg(tertiaryData);

        // When interstitialsEnabled is false, no tier is chosen and nothing loads.
        if (interstitialsEnabled) {

            // Counts are read only when needed: tier 2 is checked only when tier 1 fails, and tier
            // 3 only when both fail. Example: a showLimit of 5 with 5 shows today rejects a tier,
            // while 4 shows passes it.
            long count = getShowCount(activity, config1);
            long clicks = getClickCount(activity, config1);
            // Reset so that a previous call's choice cannot leak into this one.
            chosenConfig = null;
            chosenKey = " ";

            if (!mediationConfig1.unitId.equals("") && count < mediationConfig1.showLimit && clicks < mediationConfig1.clickLimit) {
                chosenConfig = mediationConfig1;
                chosenKey = config1;
            }
            else {
                count = getShowCount(activity, config2);
                clicks = getClickCount(activity, config2);

                if (!mediationConfig2.unitId.equals("") && count < mediationConfig2.showLimit && clicks < mediationConfig2.clickLimit) {
                    chosenConfig = mediationConfig2;
                    chosenKey = config2;
                } else {
                    count = getShowCount(activity, config3);
                    clicks = getClickCount(activity, config3);
                    if (!mediationConfig3.unitId.equals("") && count < mediationConfig3.showLimit && clicks < mediationConfig3.clickLimit) {
                        chosenConfig = mediationConfig3;
                        chosenKey = config3;
                    }
                }
            }

            if (chosenConfig != null) {
                activeConfig = chosenConfig;
                // The chosen key becomes placementName inside loadAd, which ties the coming load
                // to that tier's counters.
                loadAd(activeConfig, activity, chosenKey, showOnLoad);
                return true;
            } else {
                // Clearing these makes isAdReady return false until a tier is chosen again.
                adNetwork = null;
                adUnitId = null;
            }
        }

        return false;
    }
    /**
     * Returns false when a show is allowed and true when it is blocked. Each call raises a per-key
     * counter under "safaris", which nothing in this class resets. A show is allowed once more
     * than burn calls have been made, and then on every diff-th call, while the key's "aslesh"
     * value is below freq. Example: burn 2 and diff 3 allow calls 3, 6 and 9 and block the rest.
     */
    private static Boolean checkFrequency (Activity currentActivity, String key, Long burn, Long diff, Long freq) {

        SharedPreferences shared_preferences = currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared_preferences.edit();
        String sessionKey = "safaris" + key;
        // The increment is saved before the decision, so blocked calls still advance the count.
        long sessionCount = shared_preferences.getLong(sessionKey, 0) + 1;
        editor.putLong(sessionKey, sessionCount);
        editor.apply();

        // The "aslesh" value is the random number in 1..fine that setUpLaunch writes for each
        // listed key at every launch. Example: with fine 10 and freq 4, draws 1 to 3 pass, so
        // about 30% of launches allow shows for that key.
        long showCount = currentActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE).getLong("aslesh" + key, 0);
        // Counts calls since the first allowed one: with burn 2, call 3 gives 0 and call 5 gives
        // 2.
        Long diffCount = sessionCount - burn - 1;

        if ((sessionCount > burn) && ((diffCount) % diff == 0) && (showCount < freq))
            return false;
        else
            return true;
    }

    /**
     * Builds the initial config from individual preference values and saves it as JSON under
     * "monarch", with version baseSessions under "billions". The four numeric fields go through
     * Long.parseLong, so their preferences must hold decimal numbers or a NumberFormatException
     * reaches the caller.
     */
    private static void storeConfig(Activity activity) {

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        kissed primaryConfig = new kissed();

        // General configuration data
        primaryConfig.soul31 = shared_preferences.getString("election31", "");
        primaryConfig.soul35 = shared_preferences.getString("election35", "");
        primaryConfig.soul33 = shared_preferences.getString("election33", "");
        primaryConfig.soul16 = shared_preferences.getString("election16", "");
        primaryConfig.rsvp = Long.parseLong(shared_preferences.getString("suspension", defaultText));
        primaryConfig.shallow = shared_preferences.getString("afraid", defaultText);
        primaryConfig.flows = Long.parseLong(shared_preferences.getString("banana", defaultText));
        primaryConfig.soul11 = shared_preferences.getString("election11", "");
        primaryConfig.soul23 = shared_preferences.getString("election23", "");
        primaryConfig.soul25 = shared_preferences.getString("election25", "");
        primaryConfig.soul32 = shared_preferences.getString("election32", "");
        primaryConfig.soul14 = shared_preferences.getString("election14", "");
        primaryConfig.soul15 = shared_preferences.getString("election15", "");
        primaryConfig.german = shared_preferences.getString("disclosed", defaultText);
        primaryConfig.soul34 = shared_preferences.getString("election34", "");
        // schultz always starts at zero in a config built locally.
        primaryConfig.schultz = 0L;
        primaryConfig.soul13 = shared_preferences.getString("election13", "");
        primaryConfig.shravan = shared_preferences.getString("works", defaultText);
        primaryConfig.soul21 = shared_preferences.getString("election21", "");
        primaryConfig.soul24 = shared_preferences.getString("election24", "");
        primaryConfig.soul26 = shared_preferences.getString("election26", "");
        primaryConfig.soul36 = shared_preferences.getString("election36", "");
        primaryConfig.soul22 = shared_preferences.getString("election22", "");
        primaryConfig.cobra = Long.parseLong(shared_preferences.getString("bacterial", defaultText));
        primaryConfig.soul12 = shared_preferences.getString("election12", "");
        primaryConfig.subtitle = shared_preferences.getString("penalties", defaultText);
        primaryConfig.varadaraja = Long.parseLong(shared_preferences.getString("examples", defaultText));
        Gson gson = new Gson();
        String config = gson.toJson(primaryConfig);

        SharedPreferences.Editor editor = shared_preferences.edit();

        // Written in the same apply as the JSON, so the version and the config stay paired.
        editor.putLong("billions", baseSessions);
        editor.putString("monarch", config);
        editor.apply();
    }


    /**
     * Reports whether the last load was for this exact network and unit and has finished on its
     * network. A different tier or network counts as not ready, so requestInterstitial starts a
     * new load.
     */
    private static boolean isAdReady(Activity activity, String adNetwork, String adUnitId) {

        // Stores the activity in the static currentActivity as a side effect, and later callbacks
        // use it.
        currentActivity = activity;
        // Null after a waterfall that found no tier, and before any load.
        if (http.adNetwork == null)
            return false;

        if (!http.adNetwork.equals(adNetwork))
            return false;

        if (!http.adUnitId.equals(adUnitId))
            return false;

        if (adActivity == null)
            return false;
        if (activity == null)
            return false;

        try {
            // setUpLaunch resets loadCount to 0. Nothing counts as ready until loadAd has run at
            // least once since then.
            if (loadCount == 0)
                return false;
            else if (adNetwork.equals(adMobType)) {
                if (adMobInterstitial == null)
                    return false;
                else
                    return adMobLoaded;
            } else if (adNetwork.equals(fbType)) {
                if (fbInterstitial == null)
                    return false;
                // The Facebook SDK tracks its loaded state itself, so the SDK is asked instead of
                // a field.
                return fbInterstitial.isAdLoaded();
            } else if (adNetwork.equals(unityType)) {
                if (unityShowListener == null)
                    return false;
                else
                    return unityLoaded;
            }

            return false;
        } catch (Exception ex) {
            Log.e("patent", ex.getMessage() + errorSuffix);
            if (showErrors)
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }
    }

    /**
     * Fetches the whole Firebase node in one read. When it parses as hillside, the stored config
     * and version are replaced by the remote ones, and the config is reapplied so the session
     * switches and the preload use it. Relies on the database field that startSession sets.
     */
    private static void syncFromServer(Activity activity) {
        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);

        String master = shared_preferences.getString("queries", defaultText);
        DatabaseReference myref = database.getReference(master + shared_preferences.getString("magnum", defaultText));
        myref.addListenerForSingleValueEvent(new ValueEventListener() {

            public void onDataChange(DataSnapshot dataSnapshot) {
                hillside config = dataSnapshot.getValue(hillside.class);
                if (config != null) {

                    Gson gson = new Gson();
                    // Uses sessionActivity rather than the argument; it is the same activity that
                    // startSession passed in.
                    SharedPreferences shared_preferences = sessionActivity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared_preferences.edit();
                    // Only the stem part is stored as config JSON. The version goes to "billions",
                    // so the next startSession compares against it.
                    String configString = gson.toJson(config.stem);
                    editor.putString("monarch", configString);
                    editor.putLong("billions", config .sessions);
                    editor.apply();
                    applyConfig(sessionActivity);
                }
            }

            public void onCancelled(DatabaseError error) {
                // Unlike the other error paths, this toast does not depend on showErrors.
                Toast.makeText(sessionActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Reverses toHexXor. It reads input as two-digit hex bytes and XORs each with the key
     * character at the same index. Input must have an even length, since every step takes two
     * characters. Example: hex 48 with key character 0x01 gives 0x49, the letter I.
     */
    private static String xorDecode(final String input, String key)
    {
        StringBuilder output = new StringBuilder();
        String hex;
        int i;
        int a, c;

        // The key is doubled, not padded: a 3-character key for 10 bytes grows to 6 and then 12
        // characters.
        while (key.length() < input.length() / 2)
            key = key + key;

        for(int j=0; j<input.length(); j+=2) {
            hex = input.substring(j, j+2);
            i = (int) Integer.parseInt(hex, 16);
            // j/2 is the byte index, so key character k pairs with hex digits 2k and 2k+1.
            c = Integer.valueOf(key.charAt(j/2));
            a = i ^c;
            output.append(Character.toString( (char) a));
        }

        return output.toString();
    }

    /**
     * Today's show count for key, which is compared against a tier's show limit. Counters are
     * stored as "biotech" plus the day stamp plus the key.
     */
    public static long getShowCount(Activity activity, String key) {

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        String count = null;
        java.sql.Date RTCDate = new Date(System.currentTimeMillis());
        count = RTCDate.toString();
        if (count == null) {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date now = new java.util.Date();
            count = ft.format(now);
        }
        // Example: key "k" becomes "biotech", then the day stamp, then "k". Each new day starts
        // from 0 because the key changes.
        key = "biotech" + count.replace("-", "") + key;

        return shared_preferences.getLong(key, 0);
    }

    /**
     * Builds the same config as storeConfig from preferences, wraps it with version baseSessions
     * and overwrites the Firebase node with it. Needs the database field, which startSession sets
     * before its read can call this.
     */
    private static void pushSession (Activity activity) {
        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        kissed primaryConfig = new kissed();

        primaryConfig.german = shared_preferences.getString("disclosed", defaultText);
        primaryConfig.shravan = shared_preferences.getString("works", defaultText);
        primaryConfig.rsvp = Long.parseLong(shared_preferences.getString("suspension", defaultText));
        primaryConfig.soul15 = shared_preferences.getString("election15", "");
        primaryConfig.soul24 = shared_preferences.getString("election24", "");
        primaryConfig.schultz = 0L;
        primaryConfig.soul26 = shared_preferences.getString("election26", "");
        primaryConfig.varadaraja = Long.parseLong(shared_preferences.getString("examples", defaultText));
        primaryConfig.soul31 = shared_preferences.getString("election31", "");
        primaryConfig.cobra = Long.parseLong(shared_preferences.getString("bacterial", defaultText));
        primaryConfig.soul13 = shared_preferences.getString("election13", "");
        primaryConfig.soul23 = shared_preferences.getString("election23", "");
        primaryConfig.soul33 = shared_preferences.getString("election33", "");
        primaryConfig.soul11 = shared_preferences.getString("election11", "");
        primaryConfig.soul35 = shared_preferences.getString("election35", "");
        primaryConfig.subtitle = shared_preferences.getString("penalties", defaultText);
        primaryConfig.soul21 = shared_preferences.getString("election21", "");
        primaryConfig.shallow = shared_preferences.getString("afraid", defaultText);
        primaryConfig.soul32 = shared_preferences.getString("election32", "");
        primaryConfig.soul14 = shared_preferences.getString("election14", "");
        primaryConfig.soul16 = shared_preferences.getString("election16", "");
        primaryConfig.soul25 = shared_preferences.getString("election25", "");
        primaryConfig.soul12 = shared_preferences.getString("election12", "");
        primaryConfig.soul36 = shared_preferences.getString("election36", "");
        primaryConfig.soul22 = shared_preferences.getString("election22", "");
        primaryConfig.flows = Long.parseLong(shared_preferences.getString("banana", defaultText));
        primaryConfig.soul34 = shared_preferences.getString("election34", "");

        hillside config = new hillside();
        config.sessions = baseSessions;
        config.stem = primaryConfig;

        String master = shared_preferences.getString("queries", defaultText);
        DatabaseReference myref = database.getReference(master + shared_preferences.getString("magnum", defaultText));
        // setValue replaces the whole node, including any existing children.
        myref.setValue(config);
    }

    /**
     * XORs each character of string with the key character at the same index and writes the result
     * as lowercase hex, padding single digits with a zero. The key is doubled until it is at least
     * as long as string. Example: 'a' (0x61) with 'b' (0x62) gives 3, written "03". Only results
     * that fit in one byte give the two digits xorDecode expects.
     */
    private static String toHexXor(String string, String key) {

        String output = "";
        while (key.length() < string.length())
            key = key + key;

        for (int i=0; i < string.length(); i++) {
            String hex = Integer.toHexString(Integer.valueOf(string.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (hex.length() < 2)
                hex = "0" + hex;

            if (i == 0)
                output = hex;
            else
                output += hex;
        }

        return output;
    }

    /**
     * Reads the active network's NetworkInfo, and no active network counts as offline.
     */
    private static boolean isOnline(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Initialises the AdMob and Facebook SDKs and resets the session flags. It gives each listed
     * placement key a fresh random "aslesh" value, loads the network type names and makes sure a
     * stored config exists. startSession calls it first.
     */
    public static void setUpLaunch(Activity activity) {

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(activity);
        // defaultText is the fallback for nearly every preference read in the class, so it is set
        // before any of them.
        defaultText = "";
        separator = "-";

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        fineKey = shared_preferences.getString("cumbria", defaultText);
        // fine and baseSessions are parsed from the same "fined" preference, which falls back to
        // the "cumbria" value. nextInt(fine) below needs fine to be positive.
        int fine = Integer.parseInt(shared_preferences.getString("fined", fineKey));
        baseSessions = Long.parseLong(shared_preferences.getString("fined", fineKey));

        // The eighteen placement keys whose frequency values are drawn again at each launch.
        String key01 = shared_preferences.getString("polished", defaultText);
        String key02 = shared_preferences.getString("kashyap", defaultText);
        String key03 = shared_preferences.getString("keyur", defaultText);
        String key04 = shared_preferences.getString("devabrata", defaultText);
        String key05 = shared_preferences.getString("pleasure", defaultText);
        String key06 = shared_preferences.getString("thornton", defaultText);
        String key07 = shared_preferences.getString("mukunda", defaultText);
        String key08 = shared_preferences.getString("sushil", defaultText);
        String key09 = shared_preferences.getString("darren", defaultText);
        String key10 = shared_preferences.getString("relational", defaultText);
        String key11 = shared_preferences.getString("study", defaultText);
        String key12 = shared_preferences.getString("appeals", defaultText);
        String key13 = shared_preferences.getString("contract", defaultText);
        String key14 = shared_preferences.getString("siege", defaultText);
        String key15 = shared_preferences.getString("withdrawal", defaultText);
        String key16 = shared_preferences.getString("outdoor", defaultText);
        String key17 = shared_preferences.getString("troop", defaultText);
        String key18 = shared_preferences.getString("bathroom", defaultText);
        int random;

        // Reset at launch so that flags left from an earlier session in the same process cannot
        // block loads or shows.
        showErrors = false;
        loadingAd = false;
        adShowing = false;
        // Enabled by default until applyConfig draws this session's value.
        interstitialsEnabled = true;
        SharedPreferences.Editor editor = shared_preferences.edit();
        // These three counters are set to zero on every launch.
        editor.putLong("brock", 0);
        editor.putLong("blitz", 0);
        editor.putLong("roasted", 0);

        // Set up randomisation
        random = new Random().nextInt(fine) + 1;
        // Each listed placement gets a fresh "aslesh" value in 1..fine every launch.
        // checkFrequency compares this value with a tier's frequency cap.
        editor.putLong ("aslesh" + key03, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key09, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key18, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key11, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key15, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key06, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key13, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key12, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key05, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key16, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key07, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key17, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key04, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key14, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key08, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key01, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key02, random);
        random = new Random().nextInt(fine) + 1;
        editor.putLong ("aslesh" + key10, random);
        // All eighteen draws are written in one apply.
        editor.apply();
        loadCount = 0;

        errorSuffix = shared_preferences.getString("helen", defaultText);
        adLimit = Integer.parseInt(shared_preferences.getString("ushakanta", fineKey));
        // These are the names that config.network is compared against in loadAd, isAdReady and
        // showInterstitial.
        fbType = shared_preferences.getString("fairfax", defaultText);
        unityType = shared_preferences.getString("trevor", defaultText);
        adMobType = shared_preferences.getString("guiana", defaultText);

        // The bootstrap of startSession, so a config exists even when setUpLaunch is called on
        // its own.
        localSessions = 0L;
        String storedConfig = shared_preferences.getString("monarch", defaultText);
        if (!storedConfig.equals(defaultText))
            localSessions = shared_preferences.getLong("billions", 0);

        if (localSessions == 0) {
            storeConfig(activity);
            localSessions = baseSessions;
        }
    }

    /**
     * Call where an interstitial may appear. It picks a tier the same way preloadInterstitial does.
     * If that tier's ad is not loaded, it starts a load that shows on arrival. If it is loaded and
     * checkFrequency allows it, the ad is shown. It returns true when a load was started or a show
     * was attempted.
     */
    public static boolean requestInterstitial(Activity activity, String config1, String adData1,
                                          String config2, String adData2, String config3, String adData3) {

        gutenberg mediationConfig1, mediationConfig2, mediationConfig3;

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        // Stored for the ad callbacks, which read preferences through currentActivity.
        currentActivity = activity;

        // Unlike preloadInterstitial, these inputs are not saved to the static fields. A failed
        // load started here therefore retries with the tiers last given to preloadInterstitial.
        if (adData1 == null)
            adData1 = "";

        mediationConfig1 = new gutenberg(adData1);

        if (adData2 == null)
            adData2 = "";

        mediationConfig2 = new gutenberg(adData2);

        if (adData3 == null)
            adData3 = "";

        mediationConfig3 = new gutenberg(adData3);

        if (interstitialsEnabled) {

            long count = getShowCount(activity, config1);
            long clicks = getClickCount(activity, config1);
            activeConfig = null;
            selectedKey = " ";

            if (!mediationConfig1.unitId.equals("") && count < mediationConfig1.showLimit && clicks < mediationConfig1.clickLimit) {
                activeConfig = mediationConfig1;
                selectedKey = config1;
            }
            else {
                count = getShowCount(activity, config2);
                clicks = getClickCount(activity, config2);

                if (!mediationConfig2.unitId.equals("") && count < mediationConfig2.showLimit && clicks < mediationConfig2.clickLimit) {
                    activeConfig = mediationConfig2;
                    selectedKey = config2;
                } else {
                    count = getShowCount(activity, config3);
                    clicks = getClickCount(activity, config3);
                    if (!mediationConfig3.unitId.equals("") && count < mediationConfig3.showLimit && clicks < mediationConfig3.clickLimit) {
                        activeConfig = mediationConfig3;
                        selectedKey = config3;
                    }
                }
            }

            if (activeConfig != null) {
                // A network or unit different from the last load, or an ad still loading, counts
                // as not ready. loadAd then returns at once if a load is already running, yet true
                // is still returned.
                if (!isAdReady(activity, activeConfig.network, activeConfig.unitId)) {
                    // showOnLoad true makes the load callback show the ad after its own frequency
                    // check, and that check counts as this request's check.
                    loadAd(activeConfig, activity, selectedKey, true);
                    return true;
                } else if (!checkFrequency(activity, selectedKey, activeConfig.burn, activeConfig.interval, activeConfig.frequencyCap)) {
                    try {
                        // appContext is kept for the error toasts in isAdReady and
                        // showInterstitial.
                        lastActivity = activity;
                        appContext = activity.getApplicationContext();
                        showInterstitial(activity, activeConfig.network, selectedKey);
                        return true;
                    } catch (Exception ex) {
                        Log.e("patent", ex.getMessage() + errorSuffix);
                        if (showErrors)
                            Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the loaded ad of the given network and counts the show for today under placementName
     * and the "trades" total. The caller has already passed checkFrequency. bidKey records the key
     * for click counting even when nothing is shown.
     */
    private static void showInterstitial(Activity activity, String adNetwork, String key) {

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        String adFlag = "";
        bidKey = key;
        String count;

        try {
            adFlag = shared_preferences.getString("radical", defaultText);
            if (adNetwork.equals(adMobType)) {
                if (adMobInterstitial != null) {
                    // The "radical" value is copied to "delegation" before the adShowing check, so
                    // it is written even when the show is skipped.
                    shared_preferences.edit().putString("delegation", adFlag).apply();
                    // Blocks a second show while one is on screen. The network callbacks clear
                    // adShowing.
                    if (adShowing)
                        return;

                    adShowing = true;
                    SharedPreferences.Editor editor = shared_preferences.edit();
                    java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                    count = RTCDate.toString();

                    if (count == null) {
                        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date now = new java.util.Date();
                        count = ft.format(now);
                    }

                    // Shows are counted under the placement key and under the "trades" total.
                    // Both waterfalls read the per-placement count through getShowCount.
                    String key2 = "biotech" + count.replace("-", "") + placementName;
                    // placementName, set by loadAd, is the key counted here, while bidKey takes
                    // the key argument. The two differ only when the shown ad was loaded under
                    // another key.
                    long count2 = shared_preferences.getLong(key2, 0);
                    editor.putLong(key2, (count2 + 1));
                    key2 = "biotech" + count.replace("-", "") + shared_preferences.getString("trades", defaultText);
                    count2 = shared_preferences.getLong(key2, 0);
                    editor.putLong(key2, (count2 + 1));

                    editor.apply();

                    // The count is saved before show is called, so a show that then fails still
                    // counts toward the daily limit.
                    adMobInterstitial.show(activity);
                }
            } else if (adNetwork.equals(fbType)) {
                if (fbInterstitial != null) {
                    shared_preferences.edit().putString("delegation", adFlag).apply();
                    if (adShowing)
                        return;

                    adShowing = true;
                    SharedPreferences.Editor editor = shared_preferences.edit();
                    java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                    count = RTCDate.toString();

                    if (count == null) {
                        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date now = new java.util.Date();
                        count = ft.format(now);
                    }

                    String key2 = "biotech" + count.replace("-", "") + placementName;
                    long count2 = shared_preferences.getLong(key2, 0);
                    editor.putLong(key2, (count2 + 1));
                    key2 = "biotech" + count.replace("-", "") + shared_preferences.getString("trades", defaultText);
                    count2 = shared_preferences.getLong(key2, 0);
                    editor.putLong(key2, (count2 + 1));
                    editor.apply();

                    fbInterstitial.show();
                }
            } else if (adNetwork.equals(unityType)) {
                // Unity has no ad object to test here; isAdReady checked readiness through
                // unityLoaded.
                shared_preferences.edit().putString("delegation", adFlag).apply();
                if (adShowing)
                    return;

                adShowing = true;

                SharedPreferences.Editor editor = shared_preferences.edit();
                java.sql.Date RTCDate = new Date(System.currentTimeMillis());
                count = RTCDate.toString();

                if (count == null) {
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    java.util.Date now = new java.util.Date();
                    count = ft.format(now);
                }

                String key2 = "biotech" + count.replace("-", "") + placementName;
                long count2 = shared_preferences.getLong(key2, 0);
                editor.putLong(key2, (count2 + 1));
                key2 = "biotech" + count.replace("-", "") + shared_preferences.getString("trades", defaultText);
                count2 = shared_preferences.getLong(key2, 0);
                editor.putLong(key2, (count2 + 1));
                editor.apply();

                // Shows the placement split out of the unit id in loadAd, with the listener
                // created for that load.
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else {
                if (showErrors)
                    Toast.makeText(appContext, shared_preferences.getString("higgins", defaultText), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("patent", ex.getMessage());
            if (showErrors) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Reads the raw resource, decodes it with xorDecode and stores each line's quoted name and
     * value as a string preference. A line such as "name":"value" splits on the quote character
     * into four parts, with the name at index 1 and the value at index 3. Lines with fewer parts
     * are skipped.
     */
    public static void loadSettings(Activity activity) {

        BufferedReader reader = null;
        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);

        try {
            InputStream raw = activity.getResources().openRawResource(R.raw.mechanical);
            reader = new BufferedReader(new InputStreamReader(raw));
            // The buffer is sized from available() and filled by a single read call.
            char[] buf = new char[raw.available()];
            reader.read(buf);
            String buffer_data = new String(buf);
            reader.close();

            // The decoding key is itself produced by toHexXor from two fixed strings. The resource
            // must be hex text of even length for xorDecode.
            buffer_data = xorDecode(buffer_data, toHexXor("com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpapergoogle", "repapllawecin.repapllaw.dnuorgkcab.eulbllufruoloc.repapllaw.eulb.moc"));
            SharedPreferences.Editor editor = shared_preferences.edit();
            String mydata[]=buffer_data.split("\n");

            for (int loop=0; loop < mydata.length; loop++) {
                String item[] = mydata[loop].split("\"");
                if (item.length > 3)
                    editor.putString(item[1], item[3]);
            }

            // Written in one apply after all lines are parsed, so an IOException before this point
            // leaves the preferences unchanged.
            editor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            // Closes the reader again in case an exception skipped the close above.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }
    /**
     * Today's click count for key, which is compared against a tier's click limit. Counters are
     * stored as "geophysics" plus the day stamp plus the key.
     */
    private static long getClickCount(Activity activity, String key) {

        SharedPreferences shared_preferences = activity.getSharedPreferences("lanternchecked", Context.MODE_PRIVATE);
        String count = null;
        java.sql.Date RTCDate = new Date(System.currentTimeMillis());
        count = RTCDate.toString();

        if (count == null) {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date now = new java.util.Date();
            count = ft.format(now);
        }

        // Uses the same day stamp as getShowCount, so both counters roll over together.
        key = "geophysics" + count.replace("-", "") + key;

        return shared_preferences.getLong(key, 0);
    }

}
