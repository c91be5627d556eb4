// Stand-in for Audience Network's InterstitialAd. A load of a non-empty placement fills, and a
// show reports the ad displayed, logged and dismissed; both answer on the main looper and draw
// nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static Integer nextFailure;
    private final String placementId;
    private boolean loaded;
    private LoadConfig config;

    /** Makes the next load fail with this error code (for tests). */
    public static void failNextLoad(int code) {
        nextFailure = code;
    }

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        Integer failure = nextFailure;
        nextFailure = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null && placementId != null && !placementId.isEmpty()) {
                loaded = true;
                config.listener.onAdLoaded(this);
            } else {
                int code = failure != null ? failure : 1001;
                config.listener.onError(this, new AdError(code, "Load failed with code " + code));
            }
        });
        this.config = config;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        InterstitialAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    /** The load settings: the listener that the load and the show report to. */
    public class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
