// Stand-in for the Yandex Mobile Ads SDK (not served here; ad services are not rebuilt): only the type is used.
package com.yandex.mobile.ads.interstitial;

public class InterstitialAd {
}
