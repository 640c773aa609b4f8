/*
 * Last screen of the flow: it receives the downloaded file's path from DownloadActivity and offers
 * to open it or return to the main list. As in DownloadActivity, a loading overlay and a
 * five-second counter run while native and interstitial ads are shown. The counter adopts a late
 * ad manager and hides the overlay once a native ad has loaded or the time is up. onDestroy sets
 * the flag that stops that counter.
 */
package com.evvatia.amongus;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

public class FinalActivity extends AppCompatActivity {

    public String file_path;
    private static final String TAG = "MEOW";
    public InterstitialAd mInterstitialAd;
    private com.yandex.mobile.ads.interstitial.InterstitialAd yInterstitialAd;
    private AdManager adManager;
    FrameLayout frameLayout;
    NativeAdView nativeAdView;
    View maxNativeAdView;
    private com.yandex.mobile.ads.nativeads.NativeAdView yandexNativeAdView;
    boolean destroyTimer;
    private View loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        getSupportActionBar().hide();
        loadingLayout = findViewById(R.id.loading_layout);
        adManager = myApplication.getInstance().getAdManager();
        showLoading(true);

        // getExtras() must be non-null here, so the screen has to be started with the file_path
        // extra, which names the file written by DownloadActivity's request.
        file_path = getIntent().getExtras().getString("file_path");

        startCounter();
        if (adManager != null) {
            showNativeAds();
            adManager.showInter(this);
        }
        YandexMetrica.reportEvent("Final activity");
    }

    private void showNativeAds() {
        // Reset so that the overlay check waits for a native ad requested by this screen.
        adManager.nativeAdsLoaded = 0;
        frameLayout = findViewById(R.id.fl_adplaceholder);
        nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_bold, null);
        maxNativeAdView = getLayoutInflater().inflate(R.layout.ad_unified_max_bold, null);
        adManager.loadNativeAd(frameLayout, nativeAdView, maxNativeAdView);
    }

    public void startCounter() {
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (destroyTimer) {
                    cancel();
                    return;
                }
                if (adManager != null)
                    Log.e("ADS", "Native ads loaded: " + adManager.nativeAdsLoaded);
                if (myApplication.getInstance().adManager != null && adManager == null) {
                    adManager = myApplication.getInstance().adManager;
                    showNativeAds();
                    adManager.showInter(FinalActivity.this);
                }

                if (adManager != null) {
                    if (adManager.nativeAdsLoaded >= 1) showLoading(false);
                }
            }

            @Override
            public void onFinish() {
                showLoading(false);
            }
        }.start();
    }

    private void showLoading(boolean b) {
        loadingLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void onButtonClick(View view) {
        myApplication.getInstance().openInMinecraft(file_path, this);
    }

    public void back_to_menu(View view) {
        YandexMetrica.reportEvent("Back to Main Activity");
        // MainActivity is started on top without finishing this screen, so Back from the menu
        // returns here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The counter checks this on its next tick and cancels itself.
        destroyTimer = true;
    }
}
