// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.google.android.gms.ads;

/** Answer of a load, delivered on the main thread. */
public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(String error);
}
