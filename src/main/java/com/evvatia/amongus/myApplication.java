/*
 * Application-wide singleton holding the state the rest of the app reads: API endpoints, raw and
 * parsed configuration, the device advertising ID, the ad manager and readiness flags for two ad
 * SDKs. At process start onCreate picks the content language, starts the advertising ID lookup,
 * separates WebView data for secondary processes, publishes the instance and activates AppMetrica.
 * Configuration arrives as JSON, setApplicationConfig parses it into applicationConfig, and
 * initializeAdManager builds an AdManager from that; SDK init callbacks then set the flags
 * readyToStart checks. The remaining methods build API requests and handle connectivity, file
 * opening and size formatting.
 */
package com.evvatia.amongus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.evvatia.amongus.models.ApiResponse;
import com.evvatia.amongus.models.ApplicationModel;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class myApplication extends Application {

    //Declare references which are used everytime:
    private static myApplication mInstance;
    /**
     * Static, so it is shared across the process and readable before any instance exists; it
     * defaults to enabled.
     */
    private static boolean sIsLocationTrackingEnabled = true;
    /**
     * Falls back to the built-in base when the api_domain system property is unset; the endpoint
     * fields below are joined once at construction, so later changes to api_domain do not reach
     * them.
     */
    public String api_domain = System.getProperty("api_domain", "https://api.app-backend.example/v2/");
    public String api_application_main = api_domain + "application/main";
    public String api_get_all_cats = api_domain + "application/get-all-cats";
    public String yandex_metrika_key = "YOUR_APPMETRICA_API_KEY";
    public AdManager adManager;
    /**
     * Raw JSON body of the main-data response; null until a fetch succeeds, and
     * setApplicationConfig parses it.
     */
    public String apiResponse;
    public ApplicationModel applicationConfig;
    public String GAID;
    public boolean appOpenStatus;
    public String lang;
    public String open_unit_id;
    /**
     * True only when the default locale's language code is exactly ru; it selects ru or en for
     * every API request, so uk, for example, gets en.
     */
    boolean russia = false;
    /**
     * This flag and the next are set by the AppLovin and Google init callbacks and read by
     * readyToStart; both start false.
     */
    boolean maxInitialized;
    boolean admobInitialized;

    public static void setLocationTrackingEnabled(boolean isLocationTrackingEnabled) {
        sIsLocationTrackingEnabled = isLocationTrackingEnabled;
    }

    public static boolean isLocationTrackingEnabled() {
        return sIsLocationTrackingEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Detect language:
        lang = Locale.getDefault().getLanguage();
        //If russian - request Russian content:
        russia = Objects.equals(lang, "ru");

        //Load Google Advertising ID:
        getGAID();

        //Separate WebView data directory for each process:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 each process using WebView needs its own data directory, so any
            // process whose name differs from the package name, the main process, gets its name as
            // the suffix.
            String processName = getProcessName(this);
            if (!this.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Application.onCreate runs before any activity, so activities calling getInstance get
        // this object; before this line it returns null.
        mInstance = this;

        Log.e("ADS", "myApplication onCreate start");

        // AppMetrica is activated here with SDK logging and activity auto-tracking, ahead of the
        // reportEvent calls made elsewhere in the app.
        YandexMetricaConfig config =
                YandexMetricaConfig.newConfigBuilder(yandex_metrika_key).withLogs().build();
        // Инициализация AppMetrica SDK.
        YandexMetrica.activate(this, config);
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this);
    }

    public void initializeAdManager() {
        // Builds a new AdManager from the current applicationConfig on every call, replacing any
        // earlier one.
        adManager = new AdManager(applicationConfig, this);
        Log.e("ADS", "Ad Manager init");
    }

    public void initAdmob(){
        Log.e("ADS", "Google init");
        // The completion callback sets the flag before the first interstitial load; the request
        // configuration below, registering one test device, is applied after the initialize call
        // returns.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                admobInitialized = true;

                adManager.loadInter();
            }
        });
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder()
                        .setTestDeviceIds(Arrays.asList("D6F35847CA16DE605E6D11171ADA8FCD"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
    }

    public void initApplovin(Activity activity) {
        Log.e("ADS", "MAX init");
        // The mediation provider is set on the SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance( activity ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                maxInitialized = true;

                // Loading needs the activity, which the callback captures from the enclosing call.
                adManager.loadMaxInter(activity);
            }
        } );
    }

    /**
     * Returns the existing manager, or builds one when the config is already parsed; with neither
     * it starts a background refetch and returns null, so callers need to handle null and ask
     * again later.
     */
    public AdManager getAdManager(){
        if(adManager != null) {
            return adManager;
        }else if(applicationConfig != null){
            initializeAdManager();
            return adManager;
        }else {
            fetchApplicationMainData();
            return null;
        }
    }
    /**
     * A single attempt with no retry: non-success statuses are routed into onFailure, which only
     * logs and reports. On success it stores the body, parses the config and builds the ad
     * manager, but starts no ad SDK.
     */
    public void fetchApplicationMainData() {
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
                YandexMetrica.reportEvent("Re Fetch application/main data failure", new JSONObject(Collections.singletonMap("Reason", e.toString())).toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("Server Error: " + response));
                } else {
                    YandexMetrica.reportEvent("Re Fetch application/main success");
                    //handle successful response
                    apiResponse = response.body().string();

                    setApplicationConfig();
                    initializeAdManager();
                }
            }
        });
    }

    /**
     * Checks run in order: no manager means not ready; ads switched off in the config means ready
     * whatever the SDK state; otherwise the named network's flag decides. For example, adNetwork
     * APPLOVIN with maxInitialized false gives false, and any other network name gives false.
     */
    public boolean readyToStart() {
        if(adManager == null){
            return false;
        }else if(!applicationConfig.isActive_ad()){
            return true;
        } else if(Objects.equals(adManager.adNetwork, "GOOGLE")){
            return admobInitialized;
        } else if (Objects.equals(adManager.adNetwork, "APPLOVIN")) {
            return maxInitialized;
        } else {
            return false;
        }
    }

    /**
     * The advertising ID lookup blocks, so it runs on a background executor; until it finishes, or
     * if it throws, GAID stays null.
     */
    public void getGAID(){
        // GAID info should be got from an async task
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(myApplication.this);
                    GAID = adInfo != null ? adInfo.getId() : null;
                    Log.e("GAID", GAID);
                } catch (Exception e) {
                    Log.e("GAID", "error: " + e.toString());
                    // Unrecoverable error connecting to Google Play services (e.g.,
                    // the old version of the service doesn't support getting AdvertisingId).
                }
            }
        });
    }

    /**
     * Returns null when the package info cannot be read; getVersionCode below returns -1 in that
     * case.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Appends package name, build number, version name, language and cache=no as query parameters
     * to the given base, and sends the package values and language again as headers. For example,
     * with russia false both the language parameter and Accept-Language are en.
     */
    public Request createRequestToAPI(String baseUrl) {
        //Set Language parameter. "ru" or "en" - default:
        String language = russia ? "ru" : "en";

        //Generate URL with parameters:
        HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        urlBuilder.addQueryParameter("package_name", getPackageName());
        urlBuilder.addQueryParameter("build", String.valueOf(getVersionCode()));
        urlBuilder.addQueryParameter("version", getVersionName());
        urlBuilder.addQueryParameter("language", language);
        urlBuilder.addQueryParameter("cache", "no");
        String url = urlBuilder.build().toString();

        //Form Headers to request:
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Accept-Language", language)
                .addHeader("X-Package-Name", getPackageName())
                .addHeader("X-Package-Version", getVersionName())
                .addHeader("X-Package-Build-Number", String.valueOf(getVersionCode()));

        // X-Device-Uid is added only once the async GAID lookup has finished with an ID, so
        // requests made early at startup go out without it.
        if (GAID != null) {
            builder.addHeader("X-Device-Uid", GAID);
        }
        Request request = builder.build();

        Log.e("GAID headers", request.headers().toString());
        return request;
    }

    /**
     * Gson maps the whole body onto ApiResponse and keeps only its application part; with no
     * stored body the previous applicationConfig is left as it was and the failure is reported.
     */
    public void setApplicationConfig(){
        if(apiResponse != null) {
            Gson gson = new Gson(); //Parse JSON to Java
            ApiResponse apiResult = gson.fromJson(apiResponse, ApiResponse.class);
            applicationConfig = apiResult.getApplication();
        } else {
            YandexMetrica.reportEvent("Set application config fail");
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public static synchronized myApplication getInstance() {
        return mInstance;
    }

    public void showLoading(boolean show, View loading){
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //Check connection:
    public boolean isNetworkConnected() {
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Opens the file at savePath in an external app that handles the pack, world or addon types,
     * granting it read access through a content URI.
     */
    public void openInMinecraft(String savePath, Context context){
        YandexMetrica.reportEvent("Open Minecraft");

        // The authority has to match a FileProvider declared for this app, or getUriForFile
        // throws.
        Uri selectedUri = FileProvider.getUriForFile(context,
                "com.evvatia.amongus.provider",
                new File(savePath));
        // The type is chosen by substring anywhere in the path, checked in order: a path
        // containing mcpack gives application/mcpack even if it also contains mcworld; neither
        // gives application/mcaddon.
        String type =
                savePath.contains("mcpack") ? "application/mcpack" :
                        savePath.contains("mcworld") ? "application/mcworld" : "application/mcaddon";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(selectedUri, type);
        // The new-task flag is needed because startActivity is called on the application context,
        // not an activity; the read grant lets the receiving app open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (Exception e) {
            // When no app takes the intent, the error dialog is built on the passed context, which
            // needs to be an activity for the dialog to show.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.error)
                    .setMessage(R.string.error_content)
                    .setCancelable(false)
                    .setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    public String fileSizeInMb(int fileSize){
        // Divides by 1,048,576 bytes per MiB and keeps two decimals: 5,242,880 gives 5.00Mb and
        // 1,500,000 gives 1.43Mb. Formatting follows the default locale, so some locales print a
        // comma separator.
        double mb = (double) fileSize / 1048576;
        return String.format("%.2f", mb) + "Mb";
    }
}
