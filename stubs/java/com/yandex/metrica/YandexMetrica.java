// Stand-in for the Yandex AppMetrica SDK (not served here; analytics are not rebuilt): logs what it is asked.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {
    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i("AppMetrica", "activate " + config.apiKey + (config.logs ? " (logs)" : ""));
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i("AppMetrica", "activity auto tracking on");
    }

    public static void reportEvent(String name) {
        Log.i("AppMetrica", "event " + name);
    }

    public static void reportEvent(String name, String json) {
        Log.i("AppMetrica", "event " + name + " " + json);
    }
}
