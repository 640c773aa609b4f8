// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;

public class NativeAd {
    /** Answers at once: a test ad, or a failure when the unit id is empty. */
    public static void load(Context context, String unitId, AdLoadCallback<NativeAd> callback) {
        Log.i("GoogleAds", "load native " + unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) callback.onAdFailedToLoad("no ad unit id");
            else callback.onAdLoaded(new NativeAd());
        });
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Google test ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Drawable getIcon() {
        return new ColorDrawable(Color.LTGRAY);
    }
}
