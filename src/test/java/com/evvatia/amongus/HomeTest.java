/*
 * Robolectric tests for the home screen and the all-categories screen, run against the back end.
 * The home test first runs a real splash through StartTest.splashToMain, which leaves the cached
 * main answer and an AdManager in myApplication for MainActivity to read; the all-categories
 * screen loads its list itself, so its tests wait for it. Lists are checked by reading a TextView
 * out of each attached child of a RecyclerView, and navigation by the next intent the activity
 * started.
 */
package com.evvatia.amongus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A very large screen lets every row and card be laid out, since getChildAt and getChildCount only
 * see attached views.
 */
@Config(qualifiers = "w1080dp-h6000dp")
public class HomeTest extends BackendSupport {
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Throws if a child lacks the id or the view there is not a TextView.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    private static void opened(Activity from, Class<?> to) {
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 2: after the splash, the cached categories: the first in big horizontal cards, the others compact in two columns.
    @Test
    public void homeShowsCachedCategories() throws Exception {
        StartTest.splashToMain();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper so the lists are filled before they are read.
        shadowMainLooper().idle();
        RecyclerView rows = m.findViewById(R.id.categoriesRecyclerView);
        // Add-ons is absent because the main request returns only the categories the catalogue
        // marks for home.
        assertEquals(List.of("Popular", "Maps"), texts(rows, R.id.categoryTitleTextView));
        RecyclerView big = rows.getChildAt(0).findViewById(R.id.gamesRecyclerView);
        RecyclerView compact = rows.getChildAt(1).findViewById(R.id.gamesRecyclerView);
        assertEquals(List.of("Castle", "Bright pack", "Mobs add-on"), texts(big, R.id.title));
        assertEquals(List.of("Map", "Texture pack", "Add-on"), texts(big, R.id.type));
        // GridLayoutManager extends LinearLayoutManager, so this check is what tells the big row's
        // list from a grid before the cast below.
        assertFalse(big.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) big.getLayoutManager()).getOrientation());
        assertEquals(List.of("Castle", "Skyblock"), texts(compact, R.id.title));
        assertEquals(2, ((GridLayoutManager) compact.getLayoutManager()).getSpanCount());
        assertNull(compact.getChildAt(0).findViewById(R.id.type));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) compact.getChildAt(0).getLayoutParams()).getMarginStart());
        // Margins are in pixels: the first compact card gets none and the second 30.
        assertEquals(30, ((ViewGroup.MarginLayoutParams) compact.getChildAt(1).getLayoutParams()).getMarginStart());
        ((GameAdapter) compact.getAdapter()).onBindViewHolder((GameAdapter.GameViewHolder) compact.getChildViewHolder(compact.getChildAt(1)), 0);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) compact.getChildAt(1).getLayoutParams()).getMarginStart());
        rows.getChildAt(1).findViewById(R.id.category_button).performClick();
        opened(m, AllCategoriesActivity.class);
        m.findViewById(R.id.all_categories_bottom_button).performClick();
        opened(m, AllCategoriesActivity.class);
    }

    // Without the cached answer, or with it but no AdManager: only the error view, whose retry runs the splash.
    @Test
    public void homeWithoutDataShowsErrorAndRetryRunsSplash() {
        // Each case builds a fresh MainActivity, and opened() consumes the intent it checks, so
        // the two cases do not see each other's starts.
        for (String cached : new String[]{null, "{\"categories\":[]}"}) {
            myApplication.getInstance().apiResponse = cached;
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.GONE, m.findViewById(R.id.categoriesRecyclerView).getVisibility());
            assertEquals(View.GONE, m.findViewById(R.id.all_categories_bottom_button).getVisibility());
            assertEquals(View.VISIBLE, m.findViewById(R.id.error).getVisibility());
            ((ViewGroup) m.findViewById(R.id.error)).getChildAt(1).performClick();
            opened(m, SplashActivity.class);
        }
    }

    // Job 3: every category from get-all-cats.
    @Test
    public void allCategoriesListsEveryCategory() throws Exception {
        RecyclerView rows = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get().findViewById(R.id.categoriesRecyclerView);
        // The categories arrive after setup, so the test waits for the first row.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(List.of("Popular", "Maps", "Add-ons"), texts(rows, R.id.categoryTitleTextView));
    }

    // A failed get-all-cats request shows the error view.
    @Test
    public void allCategoriesShowsErrorOnFailure() throws Exception {
        myApplication app = myApplication.getInstance();
        // The back end answers 404 for this path.
        app.api_get_all_cats = app.api_domain + "application/none";
        AllCategoriesActivity a = Robolectric.buildActivity(AllCategoriesActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.categoriesRecyclerView).getVisibility());
    }
}
