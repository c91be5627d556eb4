// Stand-in for Unity Ads, which is not served here. Initialisation completes, a load of a
// non-empty placement fills, and a show of a loaded placement reports it started and completed;
// each answers on the main looper and draws nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    private static final Set<String> loaded = new HashSet<>();
    private static UnityAdsLoadError nextFailure;

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INTERNAL_ERROR, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /** Makes the next load fail with this error (for tests). */
    public static void failNextLoad(UnityAdsLoadError error) {
        nextFailure = error;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        post(() -> listener.onInitializationComplete());
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        UnityAdsLoadError failure = nextFailure;
        nextFailure = null;
        post(() -> {
            if (failure == null && placementId != null && !placementId.isEmpty()) {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, failure != null ? failure : UnityAdsLoadError.NO_FILL, "No ad loaded");
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        boolean ready = loaded.remove(placementId);
        post(() -> {
            if (!ready) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
