/*
 * Starts the app end to end under Robolectric and prints the home screen. The splash activity is
 * set up, and the test waits until it starts another activity. MainActivity is then built with
 * that intent, and the main looper's clock runs for a second. Finally it prints each laid-out
 * category title and the title of every laid-out card in its list.
 */
package com.evvatia.amongus;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The start: the app on the back-end stand-in, from the splash to the home screen, which it prints. */
@Config(qualifiers = "w1080dp-h6000dp")
public class AppStart extends BackendSupport {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued so the next line can take it with get.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs a second of queued main-thread work, so the fetched categories are bound before the
        // views are read.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        RecyclerView rows = main.findViewById(R.id.categoriesRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("Category: " + ((TextView) row.findViewById(R.id.categoryTitleTextView)).getText());
            // Row and card children are read from the attached views, not from the adapters, so
            // items that are off screen are not printed.
            RecyclerView cards = row.findViewById(R.id.gamesRecyclerView);
            for (int j = 0; j < cards.getChildCount(); j++)
                System.out.println("  " + ((TextView) cards.getChildAt(j).findViewById(R.id.title)).getText());
        }
    }
}
