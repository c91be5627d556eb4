// Stand-in for Google Mobile Ads' InitializationStatus: it reports nothing further.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
