// Stand-in for Google Mobile Ads' LoadAdError: the error that a failed interstitial load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
