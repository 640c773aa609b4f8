/*
 * Routes ad work to either the Google Mobile Ads SDK or the AppLovin MAX SDK, chosen once in the
 * constructor from the remote config's network string. Interstitials follow a load-then-show
 * cycle: a load stores the ad in a field, and showInter uses that ad and starts loading the next,
 * so at most one is held per network. Native ads load asynchronously; on success, fill copies the
 * ad's texts and icon into the caller's view and place swaps that view into the placeholder and
 * counts it. initializeAdNetwork, showInter and loadNativeAd do nothing when ads are off or the
 * network string is neither "GOOGLE" nor "APPLOVIN".
 */
package com.evvatia.amongus;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.evvatia.amongus.models.ApplicationModel;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads and shows the interstitial and native ads of the network named in the remote config
 * ("GOOGLE" or "APPLOVIN"). With ads switched off every call does nothing.
 */
public class AdManager {
    /**
     * Copied once in the constructor, so replacing applicationConfig later does not switch
     * networks. It is compared case-sensitively with "GOOGLE" and "APPLOVIN".
     */
    public String adNetwork;
    public ApplicationModel applicationConfig;
    /**
     * Incremented by place for every native view put into a placeholder and never reset here, so
     * it counts placements since this manager was created.
     */
    public int nativeAdsLoaded;
    private final myApplication app;
    /**
     * Null until a Google load succeeds, and set back to null as soon as it is shown, so the same
     * ad is never shown twice.
     */
    private InterstitialAd interstitialAd;
    private MaxInterstitialAd maxInterstitialAd;

    public AdManager(ApplicationModel applicationConfig, myApplication app) {
        this.applicationConfig = applicationConfig;
        this.app = app;
        adNetwork = applicationConfig.getAd_network();
    }

    public void initializeAdNetwork(Activity activity) {
        if (!applicationConfig.isActive_ad()) return;
        if ("GOOGLE".equals(adNetwork)) {
            app.initAdmob();
        } else if ("APPLOVIN".equals(adNetwork)) {
            app.initApplovin(activity);
        }
    }

    /**
     * The result arrives later through the callback. On failure the error is only logged, so
     * interstitialAd stays null and showInter skips the Google branch until a later load succeeds.
     */
    public void loadInter() {
        InterstitialAd.load(app, applicationConfig.getInter_unit_id(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(String error) {
                Log.e("ADS", "Interstitial failed: " + error);
            }
        });
    }

    /**
     * Each call replaces the previous MAX instance with a new one that is not ready yet; showInter
     * checks isReady before showing it.
     */
    public void loadMaxInter(Activity activity) {
        maxInterstitialAd = new MaxInterstitialAd(applicationConfig.getInter_unit_id(), activity);
        maxInterstitialAd.loadAd();
    }

    /** Shows the loaded interstitial, if there is one, and loads the next. */
    public void showInter(Activity activity) {
        if (!applicationConfig.isActive_ad()) return;
        if ("GOOGLE".equals(adNetwork) && interstitialAd != null) {
            interstitialAd.show(activity);
            // Cleared before the reload, so a showInter call that comes before the new ad arrives
            // finds null and shows nothing.
            interstitialAd = null;
            loadInter();
        } else if ("APPLOVIN".equals(adNetwork) && maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            loadMaxInter(activity);
        }
    }

    /** Loads one native ad into the view of the network and puts that view into the placeholder. */
    public void loadNativeAd(FrameLayout placeholder, NativeAdView googleView, View maxView) {
        // Only googleView is used for "GOOGLE" and only maxView for "APPLOVIN". The placeholder is
        // changed only when a load succeeds; a failure leaves it as it was.
        if (!applicationConfig.isActive_ad()) return;
        String unitId = applicationConfig.getNative_unit_id();
        if ("GOOGLE".equals(adNetwork)) {
            NativeAd.load(app, unitId, new AdLoadCallback<NativeAd>() {
                @Override
                public void onAdLoaded(NativeAd ad) {
                    fill(googleView, ad.getHeadline(), ad.getBody(), ad.getCallToAction(), ad.getIcon());
                    // Hands the ad object to the SDK's view after the texts are set, so the view
                    // is tied to the ad it now displays.
                    googleView.setNativeAd(ad);
                    place(placeholder, googleView);
                }

                @Override
                public void onAdFailedToLoad(String error) {
                    Log.e("ADS", "Native ad failed: " + error);
                }
            });
        } else if ("APPLOVIN".equals(adNetwork)) {
            new MaxNativeAdLoader(unitId, app).loadAd(new MaxNativeAdLoader.Listener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAd ad) {
                    fill(maxView, ad.getTitle(), ad.getBody(), ad.getCallToAction(), ad.getIcon());
                    place(placeholder, maxView);
                }

                @Override
                public void onNativeAdLoadFailed(String error) {
                    Log.e("ADS", "MAX native ad failed: " + error);
                }
            });
        }
    }

    /**
     * Both network views must contain ad_headline, ad_body and ad_call_to_action as TextViews and
     * ad_icon as an ImageView. A missing id makes findViewById return null, and the call on it
     * throws.
     */
    private void fill(View adView, String headline, String body, String callToAction, Drawable icon) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(headline);
        ((TextView) adView.findViewById(R.id.ad_body)).setText(body);
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(callToAction);
        ((ImageView) adView.findViewById(R.id.ad_icon)).setImageDrawable(icon);
    }

    private void place(FrameLayout placeholder, View adView) {
        // Clearing first makes a repeated load replace the old ad instead of stacking a second
        // one. For example, two loads into the same placeholder leave one child but raise the
        // count to 2.
        placeholder.removeAllViews();
        placeholder.addView(adView);
        nativeAdsLoaded++;
    }
}
