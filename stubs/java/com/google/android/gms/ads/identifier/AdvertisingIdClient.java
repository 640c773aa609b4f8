// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        Log.i("GoogleAds", "advertising id asked");
        return new Info();
    }

    public static class Info {
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}
