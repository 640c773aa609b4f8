/*
 * Robolectric tests of the category cards and the detail screen, run against the back end started
 * by BackendSupport. The helpers open the All categories screen and wait until a given card's
 * holder exists. They tap views and read the intent each tap started, and they open a detail
 * screen and wait until its file buttons are added. The tests check the card values and the extras
 * passed to the detail screen, the detail content and the download popup, rating and file-name
 * rules, reports with and without a loaded game, and the rate dialog.
 */
package com.evvatia.amongus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvatia.amongus.backend.BackendServer;
import com.evvatia.amongus.models.FileModel;
import com.evvatia.amongus.models.GameModel;
import com.evvatia.amongus.models.LinksModel;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The tall screen keeps the rows and cards the tests need laid out, because
 * findViewHolderForAdapterPosition returns null for positions that are not.
 */
@Config(qualifiers = "w1080dp-h6000dp")
public class DetailTest extends BackendSupport {
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int pos) {
        // Tolerates a null list, so waitFor can evaluate its condition before the nested list
        // exists.
        return rv == null ? null : rv.findViewHolderForAdapterPosition(pos);
    }

    /** The card at pos of the row-th category in the All categories screen. */
    private static View card(int row, int pos) throws Exception {
        // Every call builds a fresh screen, which fetches the categories again.
        AllCategoriesActivity a = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.categoriesRecyclerView);
        // Both holders must exist. card(2, 0), for example, waits until the third row is bound and
        // its first card is laid out.
        waitFor(() -> holder(rows, row) != null && holder(holder(rows, row).itemView.findViewById(R.id.gamesRecyclerView), pos) != null);
        return holder(holder(rows, row).itemView.findViewById(R.id.gamesRecyclerView), pos).itemView;
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each started intent is read
        // once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent tap(View v) {
        v.performClick();
        return started();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View byText(View root, String s) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view carries the text.
        return out.get(0);
    }

    private static void report(DetailActivity d, String s) {
        byText(d.getWindow().getDecorView(), "Report").performClick();
        // The dialog just opened by the Report tap is the latest one.
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(a).getView()).getChildAt(0)).setText(s);
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work posted by the click before the caller checks its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static DetailActivity detail(Intent i) throws Exception {
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        // The detail screen counts as ready once at least one file button has been added.
        waitFor(() -> files(d).getChildCount() > 0);
        return d;
    }

    private static ViewGroup files(DetailActivity d) {
        return d.findViewById(R.id.buttonsContainer);
    }

    // Job 4: a big card shows the game and a tap opens the detail screen with its values.
    @Test
    public void cardShowsGameAndTapOpensDetail() throws Exception {
        View c = card(0, 0);
        assertEquals("Castle", text(c, R.id.title));
        assertEquals("Map", text(c, R.id.type));
        // The size has a leading space, two decimals and the "Mb" suffix; the served files are
        // small enough to round to 0.00.
        assertEquals(" 0.00Mb", text(c, R.id.size));
        int views = Integer.parseInt(text(c, R.id.views));
        float rating = Float.parseFloat(text(c, R.id.rating));
        // Views and rating vary between runs, so only their ranges are checked: views from 1100 to
        // 2199 and rating from 3.8 to 4.9.
        assertTrue(views >= 1100 && views < 2200 && rating >= 3.8f && rating <= 4.9f);
        Intent i = tap(c);
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("game_id", 0));
        // The detail screen receives the exact strings the card showed, so both screens display
        // the same values.
        assertEquals(text(c, R.id.views), i.getStringExtra("game_views"));
        assertEquals(text(c, R.id.rating), i.getStringExtra("game_rating"));
        // The links carry absolute URLs built on the server's base URL.
        assertEquals(BackendServer.url() + "games/1", ((LinksModel) i.getSerializableExtra("game_links")).self.href);
        assertEquals(BackendServer.url() + "files/castle.mcworld", ((FileModel) i.getSerializableExtra("game_file")).getUrl());
    }

    // Job 5: the tapped game is fetched and shown; a file button's popup opens the download screen.
    @Test
    public void detailShowsGameAndInstallOpensDownload() throws Exception {
        Intent i = tap(card(2, 0));
        // SystemClock here is Robolectric's clock, which waitFor advances by 50 ms per try, so
        // 5000 ms allows about 100 tries.
        long start = SystemClock.uptimeMillis();
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        View loading = d.findViewById(R.id.loading_layout);
        // The overlay covers the screen from setup until the game has been fetched.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
        assertEquals("Mobs add-on", text(d.getWindow().getDecorView(), R.id.title));
        assertEquals(i.getStringExtra("game_views"), d.views.getText().toString());
        assertEquals(i.getStringExtra("game_rating"), d.rating.getText().toString());
        assertEquals(" 0.00Mb", d.size.getText().toString());
        assertEquals("New mobs and their textures.", d.description.getText().toString().trim());
        SliderView slider = d.findViewById(R.id.imageSlider);
        assertEquals(1, slider.getChildCount());
        ViewGroup files = files(d);
        assertEquals(2, files.getChildCount());
        // Each button is labelled with two leading spaces and the file's name followed by its size
        // in brackets.
        assertEquals("  Add-on (0.00Mb)", ((TextView) files.getChildAt(0)).getText().toString());
        assertEquals("  Textures (0.00Mb)", ((TextView) files.getChildAt(1)).getText().toString());
        // Tapping the second file opens a popup; confirming it closes the popup and starts the
        // download screen.
        files.getChildAt(1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.popup_btn).performClick();
        assertFalse(popup.isShowing());
        Intent next = started();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // The download screen receives the whole game (id 4) and the URL of the file that was
        // tapped, not the main file.
        assertEquals(4, ((GameModel) next.getSerializableExtra("game")).getId());
        assertEquals(BackendServer.url() + "files/pack.mcpack", next.getStringExtra("file_url"));
    }

    // Job 5 rules: "null" rating, a file without a name, an already downloaded file that opens.
    @Test
    public void ratingNullUnnamedFileAndDownloadedFile() throws Exception {
        // The rating extra is overridden with the text "null", which the screen must show as "No
        // rating".
        Intent sky = tap(card(1, 1)).putExtra("game_rating", "null");
        DetailActivity d = detail(sky);
        assertEquals("No rating", d.rating.getText().toString());
        // A file without a name gets the generic "Install map" label.
        assertEquals("  Install map", ((TextView) files(d).getChildAt(0)).getText().toString());
        // A file already present at the downloads path makes its button read "Open" instead of
        // starting a download.
        File f = DownloadTest.downloads("1/castle.mcworld");
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        d = detail(tap(card(1, 0)));
        TextView open = (TextView) files(d).getChildAt(0);
        assertEquals("Open", open.getText().toString());
        Intent view = tap(open);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/mcworld", view.getType());
        // The file is opened through the app's content provider with the world's MIME type, not
        // through a file path.
        assertEquals("content://com.evvatia.amongus.provider/downloads/1/castle.mcworld", view.getDataString());
    }

    // Job 6: a blank report is refused locally; a text is posted to the game's report link.
    @Test
    public void reportBlankRefusedTextSent() throws Exception {
        // reports is shared across tests, so it is cleared before the list equality checks below.
        BackendServer.reports.clear();
        DetailActivity d = detail(tap(card(1, 0)));
        // Text made only of spaces counts as blank and is never sent.
        report(d, "  ");
        assertEquals("The report is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.reports.isEmpty());
        report(d, "Broken map");
        waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report reaches game 1, carrying the entered text.
        assertEquals(java.util.List.of(new BackendServer.Report(1, "Broken map")), BackendServer.reports);
    }

    // Job 6: with the game not loaded (its request failed), the report goes to the card's report link.
    @Test
    public void reportWithoutLoadedGameUsesCardLink() throws Exception {
        BackendServer.reports.clear();
        Intent i = tap(card(1, 0));
        LinksModel links = (LinksModel) i.getSerializableExtra("game_links");
        // Pointing the self link at game 0 makes the detail fetch fail, so d.game stays null.
        links.self.href = BackendServer.url() + "games/0";
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, i.putExtra("game_links", links)).setup().get();
        waitFor(() -> d.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertNull(d.game);
        report(d, "Broken map");
        waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        // Game 1 still receives the report, through the card's report link, which the test left
        // unchanged.
        assertEquals(java.util.List.of(new BackendServer.Report(1, "Broken map")), BackendServer.reports);
    }

    // Job 7: the rate dialog shows on the detail screen; "rate" opens the store and stops asking.
    @Test
    public void rateDialogShownAndRateOpensStore() throws Exception {
        Intent i = tap(card(1, 0));
        detail(i);
        // The rate dialog appears once the detail screen has loaded.
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(a.isShowing());
        assertEquals("Rate this app", shadowOf(a).getTitle().toString());
        assertEquals("Rate now", a.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", a.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No, thanks", a.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evvatia.amongus", store.getDataString());
        // Reopening with the same intent leaves the old dialog as the latest, which shows that no
        // new one was asked after "Rate now".
        detail(i);
        assertSame(a, ShadowAlertDialog.getLatestAlertDialog());
    }
}
