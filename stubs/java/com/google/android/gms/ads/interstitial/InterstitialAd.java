// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;

public class InterstitialAd {
    private final String unitId;

    private InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    /** Answers at once: a test ad, or a failure when the unit id is empty. */
    public static void load(Context context, String unitId, AdLoadCallback<InterstitialAd> callback) {
        Log.i("GoogleAds", "load interstitial " + unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) callback.onAdFailedToLoad("no ad unit id");
            else callback.onAdLoaded(new InterstitialAd(unitId));
        });
    }

    public void show(Activity activity) {
        Log.i("GoogleAds", "show interstitial " + unitId + " on " + activity.getLocalClassName());
    }
}
