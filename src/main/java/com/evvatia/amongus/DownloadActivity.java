/*
 * Shows one game's title and logo, then downloads its file into app-specific storage while a modal
 * dialog reports progress, and hands the saved path on to FinalActivity. onCreate reads the game
 * and file URL from the launching intent, builds the dialog and a download manager, and starts a
 * five-second timer that keeps a loading overlay up until an ad has loaded. A button click builds
 * the destination path and queues the request. The inner Callback updates the dialog's views, and
 * its button is enabled to move on only after success. onDestroy sets a flag that the timer
 * checks, so the timer stops with the screen.
 */
package com.evvatia.amongus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.Logger;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.evvatia.amongus.models.GameModel;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadActivity extends AppCompatActivity {

    public GameModel game;
    public DownloadManager downloadManager;
    public ProgressBar progressBar;
    public TextView popup_percent, popup_speed, popup_text, name, version, description, views, rating;
    public String image_url;
    public ImageView image;
    public Button popup_btn;
    public Dialog downloadPopUp;
    public InterstitialAd mInterstitialAd;
    public NativeAd yandexNativeAd;
    private com.yandex.mobile.ads.nativeads.NativeAdView yandexNativeAdView;
    private com.yandex.mobile.ads.nativeads.NativeAdView yandexNativeAdViewPopUp;

    private com.yandex.mobile.ads.interstitial.InterstitialAd yInterstitialAd;
    private AdManager adManager;
    FrameLayout frameLayoutPopUp, frameLayout;
    NativeAdView nativeAdView, nativeAdViewPopUp;
    View maxNativeAdView;
    /**
     * Set only in onDestroy. The counter's tick reads it to cancel itself, since the timer would
     * otherwise keep firing after the activity is gone.
     */
    boolean destroyTimer;
    /**
     * Set by onButtonClick before the request is queued, and read by the failure callback and by
     * onNextButtonClick. It stays null until the first click.
     */
    private String  destinationPath;
    private String file_url;
    String lang;
    private View loadingLayout;

    public String url = "https://api.catalog-host.example/api/v2/items";
    private AdView mAdView;
    public Boolean downloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getSupportActionBar().hide();
        loadingLayout = findViewById(R.id.loading_layout);
        adManager = myApplication.getInstance().getAdManager();
        // The overlay goes up first, so it covers the screen until the counter sees a loaded
        // native ad or runs out of time.
        showLoading(true);

        game = (GameModel) getIntent().getSerializableExtra("game");
        file_url = getIntent().getExtras().getString("file_url");

        // Nothing below can work without a game, so the screen reports an analytics event, returns
        // to the splash screen and finishes before the dialog, counter or download manager are
        // made.
        if(game == null) {
            YandexMetrica.reportEvent("Action", "{\"Download Activity\":\"Game == null\"}");
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The dialog must exist before the popup lookups below, since those views live in the
        // dialog's layout and not in the activity's.
        setDownloadPopUp();
        startCounter();

        name = findViewById(R.id.title);
        popup_text = downloadPopUp.findViewById(R.id.popup_text);
        popup_btn = downloadPopUp.findViewById(R.id.popup_btn);
        progressBar = downloadPopUp.findViewById(R.id.progressBar);
        popup_percent = downloadPopUp.findViewById(R.id.percent);
        popup_speed = downloadPopUp.findViewById(R.id.speed);

        String game_name = game.getTitle()!=null?game.getTitle():"";
        name.setText(game_name);

        image = findViewById(R.id.image);
        image_url = game.getLogo();
        Glide.with(this)
                .load(image_url)
                .thumbnail(Glide.with(this).load(R.drawable.spinner))

                .fitCenter()
                .crossFade()
                .into(image);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // Three worker threads are used, and every download-manager message goes to the error log
        // under one tag.
        downloadManager = new DownloadManager.Builder().context(this)
                .downloader(OkHttpDownloader.create(okHttpClient))
                .threadPoolSize(3)
                .logger(new Logger() {
                    @Override
                    public void log(String message) {
                        Log.e("TAG", "Download manager messages: "+message);
                    }
                })
                .build();

        // When the application has no ad manager yet, the counter picks one up on a later tick and
        // makes these two calls then.
        if (adManager != null) {
            showNativeAds();
            adManager.showInter(this);
        }
        YandexMetrica.reportEvent("Download activity");
    }

    private void setDownloadPopUp() {
        downloadPopUp = new Dialog(this);
        downloadPopUp.setContentView(R.layout.download_window);
        downloadPopUp.setCanceledOnTouchOutside(false);
        downloadPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadPopUp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showNativeAds() {
        // The shared counter is reset, so the timer's check for a loaded ad starts from zero for
        // this screen.
        adManager.nativeAdsLoaded = 0;
        frameLayout = findViewById(R.id.fl_adplaceholder);

        nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_bold, null);
        maxNativeAdView = getLayoutInflater().inflate(R.layout.ad_unified_max_bold, null);

        adManager.loadNativeAd(frameLayout, nativeAdView, maxNativeAdView);
    }

    /**
     * Ticks once a second for five seconds. Each tick first honours destroyTimer, then adopts the
     * application's ad manager if this screen started without one, and hides the overlay once at
     * least one native ad is reported loaded. onFinish hides it regardless, so the overlay lasts
     * at most about five seconds.
     */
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
                    adManager.showInter(DownloadActivity.this);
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

    //запуск загрузки
    public void onButtonClick(View view) {
        // The dialog's button is disabled and greyed so it cannot be pressed while the download
        // runs; Callback.onSuccess enables it again.
        YandexMetrica.reportEvent("Download popup");
        downloadPopUp.show();
        popup_text.setText(R.string.downloading);
        popup_btn.setEnabled(false);
        popup_btn.setBackground(getResources().getDrawable(R.drawable.btn_border_inactive));

        destinationPath = createDestinationPath();
        Log.e("TAG", "destPath: " + destinationPath);

        // Allows up to three retries three seconds apart, with progress reported about once a
        // second, which is the interval the speed in Callback.onProgress is measured over.
        DownloadRequest request = new DownloadRequest.Builder().url(file_url)
                .downloadCallback(new Callback())
                .retryTime(3)
                .retryInterval(3, TimeUnit.SECONDS)
                .progressInterval(1, TimeUnit.SECONDS)
                .priority(Priority.HIGH)
                .allowedNetworkTypes(3)
                .destinationFilePath(destinationPath)
                .build();

        downloadManager.add(request);
    }


    /**
     * Builds <app external downloads dir>/<game id>/<last URL segment>. For game id 42 and a
     * file_url ending in /files/pack.zip this gives .../Download/42/pack.zip. A URL with no slash
     * gives lastIndexOf -1, so the whole URL becomes the name.
     */
    public String createDestinationPath() {
        String dirName = String.valueOf(game.getId());
        String fileName = file_url.substring(file_url.lastIndexOf('/') + 1);

        //создание папки в каталоге загрузок приложения
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        File destDir = new File(downloadDir, dirName);
        // mkdirs also returns false when the folder already exists from an earlier download, so
        // the second log line does not by itself mean failure.
        if (destDir.mkdirs()) Log.e("TAG", "папки созданы"); else Log.e("TAG", "папки не созданы");


        //путь к файлу dirName/fileName
        File newFile = new File(destDir, fileName);

        return newFile.getPath();
    }

    /**
     * Reached from the dialog button once onSuccess has enabled it, so destinationPath then names
     * the finished file. The dismiss is guarded because the dialog may already be closed.
     */
    public void onNextButtonClick(View view) {
        if (downloadPopUp.isShowing()) {
            downloadPopUp.dismiss();
        }

        //Starting final activity
        Intent intent = new Intent(this, FinalActivity.class);
        intent.putExtra("file_path", destinationPath);
        startActivity(intent);
    }

    /**
     * One instance is made per request, so the timestamp and size below start fresh for each
     * download and hold the previous progress sample between calls.
     */
    private class Callback extends DownloadCallback {

        private long startTimestamp = 0;
        private long startSize = 0;

        @Override
        public void onStart(int downloadId, long totalBytes) {
            startTimestamp =  System.currentTimeMillis();
        }

        @Override
        public void onRetry(int downloadId) {}

        @Override
        public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
            // Percent comes from a float division and is held at 99 until onSuccess, so 100%
            // appears only for a finished file; 50 of 200 bytes gives 25.
            int progress = (int)(bytesWritten * 100.0F / totalBytes);
            if (progress == 100) progress = 99;
            progressBar.setProgress(progress);
            // Speed is measured since the previous sample, and the +1 ms keeps the divisor above
            // zero. With 512000 new bytes after 1000 ms, 512000*1000/1001 = 511488 bytes/s, and
            // /1024 gives 499 kb/s.
            int time = (int)(System.currentTimeMillis() - startTimestamp + 1);
            int currentSpeed = (int)((bytesWritten - startSize) * 1000L / time );
            currentSpeed = currentSpeed / 1024;
            // The current sample becomes the baseline for the next call.
            startSize = bytesWritten;
            startTimestamp = System.currentTimeMillis();

            popup_percent.setText("" + progress + "%");
            popup_speed.setText("" + currentSpeed + " kb/s");
        }

        @Override
        public void onSuccess(int downloadId, String filePath) {
            // Sets the final state, enables the button for onNextButtonClick and marks the file as
            // downloaded.
            progressBar.setProgress(100);
            popup_percent.setText("100%");
            popup_speed.setText("0 kb/s");
            popup_text.setText(R.string.downloaded);
            popup_btn.setEnabled(true);
            popup_btn.setBackground(getResources().getDrawable(R.drawable.btn_border));
            popup_btn.setText(R.string.next);
            downloaded = true;
        }

        @Override
        public void onFailure(int downloadId, int statusCode, String errMsg) {
            YandexMetrica.reportEvent("Game download failure");
            // Any partial file at the destination is removed, and the download manager's error
            // message is shown in a non-cancelable alert. The alert is skipped when the activity
            // is finishing, since showing a dialog on a closing activity can fail.
            File mapFilePath = new File(destinationPath);
            if (mapFilePath.exists())
                mapFilePath.delete();
            AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this);
            builder.setTitle(R.string.error)
                    .setMessage(errMsg)
                    .setCancelable(false)
                    .setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            if (!isFinishing())
                alert.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the counter at its next tick.
        destroyTimer = true;
        // Null when the screen left early for want of a game.
        if (downloadManager != null) downloadManager.release();
    }
}
