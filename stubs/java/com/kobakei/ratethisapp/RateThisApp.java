// Replacement for the unserved com.kobakei ratethisapp library: counts launches and the install date
// and asks the user to rate the app once one of the configured criteria is met.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String DATE = "install_date", LAUNCHES = "launch_times", STOP = "stopped";
    /**
     * Holds nothing until init() is called, so showRateDialogIfNeeded needs init() to have run
     * first; the library instead starts from a default configuration.
     */
    private static Config config;

    public static void init(Config c) {
        config = c;
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE);
    }

    public static void onCreate(Context c) {
        SharedPreferences p = prefs(c);
        SharedPreferences.Editor e = p.edit().putInt(LAUNCHES, p.getInt(LAUNCHES, 0) + 1);
        if (!p.contains(DATE)) e.putLong(DATE, System.currentTimeMillis());
        e.apply();
    }

    public static void showRateDialogIfNeeded(Context c) {
        SharedPreferences p = prefs(c);
        long now = System.currentTimeMillis(), days = (now - p.getLong(DATE, now)) / 86400000L;
        if (p.getBoolean(STOP, false) || p.getInt(LAUNCHES, 0) < config.launchTimes && days < config.installDays) return;
        new AlertDialog.Builder(c).setTitle(config.title).setMessage(config.message)
                .setPositiveButton(config.yes, (d, w) -> {
                    p.edit().putBoolean(STOP, true).apply();
                    try {
                        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(config.no, (d, w) -> p.edit().putBoolean(STOP, true).apply())
                .setNeutralButton(config.cancel, (d, w) -> p.edit().putInt(LAUNCHES, 0).putLong(DATE, System.currentTimeMillis()).apply())
                .show();
    }

    public static class Config {
        final int installDays, launchTimes;
        int title, message, yes, no, cancel;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setTitle(int id) {
            title = id;
        }

        public void setMessage(int id) {
            message = id;
        }

        public void setYesButtonText(int id) {
            yes = id;
        }

        public void setNoButtonText(int id) {
            no = id;
        }

        public void setCancelButtonText(int id) {
            cancel = id;
        }
    }
}
