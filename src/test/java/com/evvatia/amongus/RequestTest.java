/*
 * Checks what myApplication.createRequestToAPI adds to the main API URL as query parameters and
 * headers, under the default and a Russian locale, and the text fileSizeInMb makes from a byte
 * count.
 */
package com.evvatia.amongus;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.annotation.Config;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestTest extends BackendSupport {
    private static Request request() {
        myApplication app = myApplication.getInstance();
        return app.createRequestToAPI(app.api_application_main);
    }

    // Job 11: package, build, version, language, cache=no as query and headers; X-Device-Uid once the GAID is known.
    @Test
    public void requestCarriesAppDataAsQueryAndHeaders() throws Exception {
        myApplication app = myApplication.getInstance();
        // Polls at most 250 times 20 ms, about 5 s, for the GAID, which may still be null at this
        // point.
        for (int i = 0; i < 250 && app.GAID == null; i++) Thread.sleep(20);
        Request r = request();
        HttpUrl u = r.url();
        // Removing the query must give back the configured URL, so the parameters are only
        // appended to it.
        assertEquals(app.api_application_main, u.newBuilder().query(null).build().toString());
        assertEquals("com.evvatia.amongus", u.queryParameter("package_name"));
        assertEquals("1", u.queryParameter("build"));
        assertEquals("1.0", u.queryParameter("version"));
        assertEquals("en", u.queryParameter("language"));
        assertEquals("no", u.queryParameter("cache"));
        assertEquals("en", r.header("Accept-Language"));
        assertEquals("com.evvatia.amongus", r.header("X-Package-Name"));
        assertEquals("1.0", r.header("X-Package-Version"));
        assertEquals("1", r.header("X-Package-Build-Number"));
        assertEquals("00000000-0000-0000-0000-000000000000", r.header("X-Device-Uid"));
        // With the GAID cleared, the device header must be left out, not sent empty.
        app.GAID = null;
        assertNull(request().header("X-Device-Uid"));
    }

    // Under a Russian locale the requests ask for ru.
    @Test
    @Config(qualifiers = "ru")
    public void russianLocaleAsksForRussian() {
        Request r = request();
        assertEquals("ru", r.url().queryParameter("language"));
        assertEquals("ru", r.header("Accept-Language"));
    }

    // Sizes are shown in MiB with two decimals.
    @Test
    public void fileSizeInMb() {
        // 5242880 bytes is 5 × 1024 × 1024, so the result is 5.00 with the Mb suffix.
        assertEquals("5.00Mb", myApplication.getInstance().fileSizeInMb(5242880));
    }
}
