// Stand-in for the AppLovin MAX SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MaxNativeAdLoader {
    private final String unitId;

    public MaxNativeAdLoader(String unitId, Context context) {
        this.unitId = unitId;
    }

    /** Answers at once on the main thread: a test ad, or a failure when the unit id is empty. */
    public void loadAd(Listener listener) {
        Log.i("AppLovin", "load native " + unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) listener.onNativeAdLoadFailed("no ad unit id");
            else listener.onNativeAdLoaded(new MaxNativeAd());
        });
    }

    public interface Listener {
        void onNativeAdLoaded(MaxNativeAd ad);

        void onNativeAdLoadFailed(String error);
    }
}
