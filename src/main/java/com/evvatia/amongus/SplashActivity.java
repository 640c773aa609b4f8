/*
 * Shows a loading screen while the app's main configuration is fetched and an ad network is
 * brought up, then moves on to MainActivity. On create it checks connectivity. Without a network
 * it shows the error panel, whose retry button relaunches this same activity. With one it starts
 * an asynchronous fetch of up to three attempts and a ten-second timer: the fetch callback stores
 * the response on the myApplication singleton, builds the config and ad manager and starts the ad
 * network, while the timer polls that shared state and opens MainActivity once it is ready, or
 * when time runs out.
 */
package com.evvatia.amongus;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.metrica.YandexMetrica;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Copy of the raw response body, written from the network callback thread; the timer reads the
     * copy kept on myApplication instead.
     */
    public String apiResponse;
    /**
     * Set in onDestroy; it makes shouldCancelTimer return true and is one of the reasons reported
     * when the timer runs out.
     */
    boolean destroyTimer = false;
    /**
     * Kept as a field so onDestroy can cancel the running timer.
     */
    private CountDownTimer cdPreLoadAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        YandexMetrica.reportEvent("Splash activity");

        LinearLayout loader = findViewById(R.id.loader);
        LinearLayout error = findViewById(R.id.error);

        // The fetch starts before the timer so its result can arrive within the ten-second window;
        // when offline both are skipped, leaving only the retry path.
        if (myApplication.getInstance().isNetworkConnected()) {
            fetchApplicationMainData(1);
            startMainActivityCountDown();
            loader.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
    }

    private void startMainActivityCountDown() {
        final Intent mainActivity = new Intent(this, MainActivity.class);

        // 10,000 ms total with 500 ms ticks gives about twenty readiness checks; the log shows
        // whole seconds left, so 9,500 ms prints 9.
        cdPreLoadAds = new CountDownTimer(10000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("ADS", "Timer cdPreLoadAds : " + millisUntilFinished / 1000);
                if (shouldCancelTimer()) {
                    YandexMetrica.reportEvent("Splash results", "{\"Good finish\":\"Show more\"}");
                    // The timer passes itself so it is cancelled before navigating, which keeps
                    // onFinish from starting MainActivity a second time.
                    cancelTimer(this, mainActivity);
                }
            }

            @Override
            public void onFinish() {
                // The checks run in order, so the first unmet condition names the reason: with no
                // response stored, that reason is reported even if destroyTimer is also set.
                String reason = "Other reason";
                if (myApplication.getInstance().apiResponse == null) {
                    reason = "No API response";
                } else if (!myApplication.getInstance().readyToStart()) {
                    reason = "Not ready to start";
                } else if (destroyTimer) {
                    reason = "Destroy timer";
                }

                YandexMetrica.reportEvent("Splash results", "{\"Bad finish\":\"" + reason + "\"}");

                // Navigation happens whatever the reason, so the splash never waits longer than
                // the ten seconds.
                startMainActivity(mainActivity);
            }
        };
        cdPreLoadAds.start();
    }


    /**
     * True when the activity is being destroyed, or when a response has been stored and
     * readyToStart agrees; false while no response has arrived.
     */
    private boolean shouldCancelTimer() {
        if (destroyTimer) {
            return true;
        } else if (myApplication.getInstance().apiResponse != null) {
            return myApplication.getInstance().readyToStart();
        }
        return false;
    }

    private void cancelTimer(CountDownTimer timer, Intent mainActivity) {
        timer.cancel();
        startMainActivity(mainActivity);
    }

    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    private void startMainActivity(Intent mainActivity) {
        startActivity(mainActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here, so a splash left by back or rotation starts no MainActivity.
        destroyTimer = true;
        if (cdPreLoadAds != null) cdPreLoadAds.cancel();
    }

    /**
     * Relaunches this activity with its own intent so onCreate runs again and rechecks
     * connectivity; the zero transitions around finish and the no-animation flag keep the swap
     * from animating.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public void retry_click(View view) {
        restartActivity();
    }

    public void fetchApplicationMainData(final int attempt) {
        //fetchApplicationMainData() method sends the request to API server:
        OkHttpClient client = new OkHttpClient();
        Request request = myApplication.getInstance().createRequestToAPI(myApplication.getInstance().api_application_main);

        //client.newCall(request).enqueue() is asynchron call:
        client.newCall(request).enqueue(new Callback() {
            //if something goes fail
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();
                Log.e("API", "fetch error: " + e.toString());
                YandexMetrica.reportEvent("Fetch application/main data failure", new JSONObject(Collections.singletonMap("Reason", e.toString())).toString());

                // Attempts are numbered from 1 and only connection-level failures retry, so after
                // attempts 1, 2 and 3 fail no fourth request is made.
                if (attempt < 3) {
                    fetchApplicationMainData(attempt + 1);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The response is closed before throwing so its connection is released; this
                    // path does not start another attempt.
                    response.close();
                    throw new IOException("Server Error: " + response);
                } else {
                    // Success on a retry is reported with its attempt number, for example "work
                    // with 2 try".
                    if (attempt > 1) {
                        YandexMetrica.reportEvent("Fetch application/main data work with " + attempt + " try");
                    }
                    //handle successful response
                    apiResponse = response.body().string();
                    // The timer polls this value on the singleton; the config must be parsed
                    // before the ad manager is built from it.
                    myApplication.getInstance().apiResponse = apiResponse;
                    Log.e("API", "API response: " + apiResponse);

                    myApplication.getInstance().setApplicationConfig();
                    myApplication.getInstance().initializeAdManager();
                    // OkHttp callbacks run off the main thread, so the ad network setup, which
                    // receives this activity, is posted to the UI thread.
                    runOnUiThread(() -> myApplication.getInstance().adManager.initializeAdNetwork(SplashActivity.this));
                }
            }
        });
    }
}
