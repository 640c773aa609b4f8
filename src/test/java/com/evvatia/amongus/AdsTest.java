package com.evvatia.amongus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvatia.amongus.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@Config(qualifiers = "w1080dp-h6000dp")
public class AdsTest extends BackendSupport {
    @After
    public void adsOff() {
        BackendServer.setAds(false, "GOOGLE");
    }

    private static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(text)).count();
    }

    private static String ad(FrameLayout placeholder) {
        View v = placeholder.getChildAt(0);
        return ((TextView) v.findViewById(R.id.ad_headline)).getText() + "/" + ((TextView) v.findViewById(R.id.ad_body)).getText();
    }

    /** Lets the back end answer with the clock standing, then runs the clock until done; returns the clock ms taken. */
    private static long after(BooleanSupplier answered, BooleanSupplier done) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 500 && !answered.getAsBoolean(); i++) Thread.sleep(20);
        waitFor(done);
        return SystemClock.uptimeMillis() - t;
    }

    /** Splash, home, a tap on the first game, the detail screen until its loading overlay hides; returns it with the ms. */
    private static DetailActivity detail(long[] took) throws Exception {
        ShadowLog.clear();
        StartTest.splashToMain();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowMainLooper().idle();
        RecyclerView rows = m.findViewById(R.id.categoriesRecyclerView);
        ((RecyclerView) rows.getChildAt(0).findViewById(R.id.gamesRecyclerView)).getChildAt(0).performClick();
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        took[0] = after(() -> d.game != null, () -> d.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return d;
    }

    // Job 10: per network, interstitials on home and detail, both native ads placed and counted, the overlay hidden at once.
    @Test
    public void adsOnShowInterstitialsAndNativeAds() throws Exception {
        for (String net : new String[]{"GOOGLE", "APPLOVIN"}) {
            BackendServer.setAds(true, net);
            long[] took = {0};
            DetailActivity d = detail(took);
            assertEquals(net, 2, logged("show interstitial test-inter"));
            assertEquals(net, 3, logged("load interstitial test-inter"));
            assertTrue(net, took[0] < 1000);
            assertEquals(net, 2, myApplication.getInstance().adManager.nativeAdsLoaded);
            String ad = net.equals("GOOGLE") ? "Test Ad/Google test ad" : "Test Ad/AppLovin test ad";
            assertEquals(ad, ad(d.frameLayout));
            assertEquals(ad, ad(d.frameLayoutPopUp));
        }
    }

    // Ads off: no ad is loaded or shown, and the detail overlay hides once the game is in.
    @Test
    public void adsOffLoadNothingAndDoNotWait() throws Exception {
        long[] took = {0};
        DetailActivity d = detail(took);
        assertTrue(took[0] < 1000);
        assertEquals(0, logged("load") + logged("show") + myApplication.getInstance().adManager.nativeAdsLoaded);
        assertEquals(0, d.frameLayout.getChildCount() + d.frameLayoutPopUp.getChildCount());
    }

    // Opened without config, the final screen's getAdManager() refetches application/main; its native ad then shows.
    @Test
    public void noConfigRefetchedInBackground() throws Exception {
        BackendServer.setAds(true, "GOOGLE");
        myApplication app = myApplication.getInstance();
        FinalActivity f = Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("file_path", "x")).setup().get();
        assertTrue(after(() -> app.adManager != null, () -> f.findViewById(R.id.loading_layout).getVisibility() == View.GONE) < 5000);
        assertSame(app.adManager, app.getAdManager());
        assertEquals(1, app.adManager.nativeAdsLoaded);
        assertEquals("Test Ad/Google test ad", ad(f.frameLayout));
    }
}
