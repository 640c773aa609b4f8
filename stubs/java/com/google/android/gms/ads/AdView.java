// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
