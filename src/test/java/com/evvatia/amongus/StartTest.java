package com.evvatia.amongus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.evvatia.amongus.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class StartTest extends BackendSupport {
    private final AtomicInteger hits = new AtomicInteger();
    private ServerSocket drop;

    @After
    public void reset() throws IOException {
        BackendServer.setAds(false, "GOOGLE");
        if (drop != null) drop.close();
    }

    /** Runs a splash until it opens MainActivity (the clock stands while the back end answers); returns the clock ms taken. */
    static long splashToMain() throws InterruptedException {
        myApplication app = myApplication.getInstance();
        app.adManager = null;
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 500 && app.adManager == null; i++) Thread.sleep(20);
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        return SystemClock.uptimeMillis() - t;
    }

    private SplashActivity splashOn(String url) throws IOException {
        drop = new ServerSocket(0, 9, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                for (;;) try (Socket c = drop.accept()) { hits.incrementAndGet(); }
            } catch (IOException ignored) {
            }
        }).start();
        myApplication.getInstance().api_application_main = "http://127.0.0.1:" + drop.getLocalPort() + url;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void config(boolean on, String net) {
        myApplication app = myApplication.getInstance();
        app.apiResponse = "{\"application\":{\"active_ad\":" + on + ",\"ad_network\":\"" + net + "\",\"inter_unit_id\":\"i\"}}";
        app.setApplicationConfig();
        app.initializeAdManager();
    }

    // Job 1: the config is fetched and parsed, the AdManager built and, ads off, home opens at the next tick.
    @Test
    public void splashFetchesConfigAndOpensHome() throws Exception {
        assertTrue(splashToMain() < 1000);
        myApplication app = myApplication.getInstance();
        assertFalse(app.applicationConfig.isActive_ad());
        assertEquals("test-native", app.adManager.applicationConfig.getNative_unit_id());
    }

    // A transport failure is tried three times, no more; home then opens only at the 10 s fallback.
    @Test
    public void transportFailureTriedThreeTimesThenFallback() throws Exception {
        SplashActivity s = splashOn("/v2/application/main");
        for (int i = 0; i < 500 && hits.get() < 3; i++) Thread.sleep(20);
        Thread.sleep(500);
        assertEquals(3, hits.get());
        shadowMainLooper().idleFor(Duration.ofMillis(9900));
        assertNull(shadowOf(s).peekNextStartedActivity());
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    // Left by back or rotation while it waits: its timer is cancelled, so it opens no home.
    @Test
    public void leftSplashOpensNoHome() throws Exception {
        myApplication.getInstance().api_application_main = BackendServer.url() + "none";
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        Thread.sleep(300);
        shadowMainLooper().idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(myApplication.getInstance()).peekNextStartedActivity());
    }

    // No network: only the error view, no request, no timer; retry restarts the splash.
    @Test
    public void noNetworkShowsErrorAndRetryRestarts() throws Exception {
        shadowOf((ConnectivityManager) myApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity s = splashOn("/");
        assertEquals(View.VISIBLE, s.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.loader).getVisibility());
        Thread.sleep(300);
        shadowMainLooper().idleFor(Duration.ofSeconds(11));
        assertEquals(0, hits.get());
        assertNull(shadowOf(s).peekNextStartedActivity());
        ((ViewGroup) s.findViewById(R.id.error)).getChildAt(1).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    // readyToStart: no AdManager no; ads off yes; GOOGLE/APPLOVIN only after their init callback; unknown never.
    @Test
    public void readyToStartFollowsTheConfiguredNetwork() {
        myApplication app = myApplication.getInstance();
        assertFalse(app.readyToStart());
        config(false, "GOOGLE");
        assertTrue(app.readyToStart());
        config(true, "GOOGLE");
        assertFalse(app.readyToStart());
        app.initAdmob();
        shadowMainLooper().idle();
        assertTrue(app.readyToStart());
        config(true, "APPLOVIN");
        assertFalse(app.readyToStart());
        app.initApplovin(Robolectric.buildActivity(Activity.class).get());
        shadowMainLooper().idle();
        assertTrue(app.readyToStart());
        config(true, "OTHER");
        assertFalse(app.readyToStart());
    }

    // Ads on: the splash opens home once the network's SDK init callback has come, well before 10 s.
    @Test
    public void adsOnSplashOpensHomeAfterSdkInit() throws Exception {
        for (String net : new String[]{"GOOGLE", "APPLOVIN"}) {
            BackendServer.setAds(true, net);
            assertTrue(net, splashToMain() < 1000);
            assertTrue(net, myApplication.getInstance().readyToStart());
        }
    }
}
