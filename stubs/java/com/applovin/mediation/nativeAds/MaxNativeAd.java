// Stand-in for the AppLovin MAX SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.applovin.mediation.nativeAds;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class MaxNativeAd {
    public String getTitle() {
        return "Test Ad";
    }

    public String getBody() {
        return "AppLovin test ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Drawable getIcon() {
        return new ColorDrawable(Color.LTGRAY);
    }
}
