// Stand-in for the AppLovin MAX SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MaxInterstitialAd {
    private final String unitId;
    private final Activity activity;
    private boolean ready;

    public MaxInterstitialAd(String unitId, Activity activity) {
        this.unitId = unitId;
        this.activity = activity;
    }

    /** Ready at once (on the main thread) unless the unit id is empty. */
    public void loadAd() {
        Log.i("AppLovin", "load interstitial " + unitId);
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> ready = unitId != null && !unitId.isEmpty());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.i("AppLovin", "show interstitial " + unitId + " on " + activity.getLocalClassName());
        ready = false;
    }
}
