/*
 * Robolectric tests for the download screen and the final screen, run against the HTTP back end at
 * BackendServer.url(). screen() fetches game 1 as JSON, parses it into a GameModel and starts
 * DownloadActivity with the game and a file URL as extras; download() then taps Download. Results
 * are read from the latest dialog through ShadowDialog and from the application's queue of started
 * intents. finalScreen() creates an empty file at a downloads() path and opens FinalActivity on
 * it.
 */
package com.evvatia.amongus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.evvatia.amongus.backend.BackendServer;
import com.evvatia.amongus.models.GameModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class DownloadTest extends BackendSupport {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A file under the app's Download folder; FileProvider caches its roots statically, so that cache is reset. */
    static File downloads(String path) throws Exception {
        // sCache is private and static, so it is read by reflection with a null target; clearing
        // it makes the provider rebuild its roots from the current test's folders on the next
        // lookup.
        Field c = FileProvider.class.getDeclaredField("sCache");
        c.setAccessible(true);
        ((Map<?, ?>) c.get(null)).clear();
        // For example, "1/castle.mcworld" becomes <external files dir>/Download/1/castle.mcworld;
        // nothing is created on disk here.
        return new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path);
    }

    private static void click(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitively as a substring, so the first match in tree
        // order is clicked; an IndexOutOfBoundsException means no view shows the text.
        out.get(0).performClick();
    }

    private static Intent started() {
        // Each call removes the intent it returns, so consecutive calls see successive starts;
        // null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Starts the download screen on game 1 (from the server) and the given file. */
    private static ActivityController<DownloadActivity> screen(String file) throws Exception {
        // The game comes from the server so its title and files match what the back end serves for
        // id 1.
        GameModel g = new Gson().fromJson(new String(new URL(BackendServer.url() + "games/1").openStream().readAllBytes()), GameModel.class);
        Intent i = new Intent(app(), DownloadActivity.class).putExtra("game", g).putExtra("file_url", BackendServer.url() + "files/" + file);
        return Robolectric.buildActivity(DownloadActivity.class, i).setup();
    }

    /** The download screen as above, with Download tapped. */
    private static DownloadActivity download(String file) throws Exception {
        DownloadActivity d = screen(file).get();
        click(d, "Download");
        return d;
    }

    private static FinalActivity finalScreen(File f) throws Exception {
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        return Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("file_path", f.getPath())).setup().get();
    }

    // Job 8: the file is downloaded into Download/<id>/<name> with the popup; Next opens the final screen.
    @Test
    public void downloadWritesFileAndNextOpensFinal() throws Exception {
        DownloadActivity d = download("castle.mcworld");
        assertEquals("Castle", ((TextView) d.findViewById(R.id.title)).getText().toString());
        Dialog popup = ShadowDialog.getLatestDialog();
        View next = popup.findViewById(R.id.popup_btn);
        assertTrue(popup.isShowing());
        // The popup's button stays disabled while the download runs, so its enabling marks
        // completion for the wait below.
        assertFalse(next.isEnabled());
        waitFor(next::isEnabled);
        assertEquals("Downloaded", text(popup, R.id.popup_text));
        assertEquals("Next", text(popup, R.id.popup_btn));
        assertEquals("100%", text(popup, R.id.percent));
        File f = downloads("1/castle.mcworld");
        // The saved bytes must equal the file the server sends for files/castle.mcworld.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/backend/files/castle.mcworld")), Files.readAllBytes(f.toPath()));
        next.performClick();
        assertFalse(popup.isShowing());
        Intent i = started();
        assertEquals(FinalActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(f.getPath(), i.getStringExtra("file_path"));
    }

    // Job 8: leaving the screen releases its download manager, which then takes no download.
    @Test
    public void leavingDownloadReleasesManager() throws Exception {
        ActivityController<DownloadActivity> c = screen("castle.mcworld");
        DownloadManager m = c.get().downloadManager;
        c.pause().stop().destroy();
        // The request is never meant to run: after destroy the manager must refuse any new one
        // with RejectedExecutionException.
        assertThrows(RejectedExecutionException.class, () -> m.add(new DownloadRequest.Builder().url(BackendServer.url()).build()));
    }

    // Job 8 errors: a refused download shows the error dialog and removes a stale file; no game goes to the splash.
    @Test
    public void failedDownloadShowsErrorAndNoGameGoesToSplash() throws Exception {
        File f = downloads("1/gone.mcworld");
        f.getParentFile().mkdirs();
        // An empty file is put in place first so the test can see the failure delete it.
        assertTrue(f.createNewFile());
        // The back end has no gone.mcworld and answers 404, whose code the error message must
        // carry.
        DownloadActivity d = download("gone.mcworld");
        // The progress popup is a Dialog too, so the wait checks for the AlertDialog class rather
        // than for any new dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(text(error, android.R.id.message).contains("404"));
        assertFalse(f.exists());
        // This intent has no "game" extra, the case that must finish the screen and start the
        // splash.
        Intent i = new Intent(app(), DownloadActivity.class).putExtra("file_url", "x");
        d = Robolectric.buildActivity(DownloadActivity.class, i).setup().get();
        assertTrue(d.isFinishing());
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
    }

    // Job 9: Open hands each kind of file to the game through the FileProvider; Back opens the home screen.
    @Test
    public void finalOpensFileByTypeAndBackGoesHome() throws Exception {
        // Each pair is a file name and the MIME subtype expected for it, e.g. pack.mcpack must
        // open as application/mcpack.
        String[][] kinds = {{"castle.mcworld", "mcworld"}, {"pack.mcpack", "mcpack"}, {"addon.mcaddon", "mcaddon"}};
        FinalActivity a = null;
        for (String[] k : kinds) {
            a = finalScreen(downloads("4/" + k[0]));
            click(a, "Open");
            Intent i = started();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("application/" + k[1], i.getType());
            // The URI carries the provider authority, the "downloads" root name and the path under
            // the Download folder.
            assertEquals("content://com.evvatia.amongus.provider/downloads/4/" + k[0], i.getDataString());
            assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        click(a, "Back to menu");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    // Job 9 error: when no app handles the file, an error dialog is shown.
    @Test
    public void finalOpenWithoutHandlerShowsError() throws Exception {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, which the Open button must handle by showing the dialog.
        shadowOf(app()).checkActivities(true);
        click(finalScreen(downloads("1/castle.mcworld")), "Open");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(app().getString(R.string.error_content), text(error, android.R.id.message));
        assertNull(started());
    }
}
