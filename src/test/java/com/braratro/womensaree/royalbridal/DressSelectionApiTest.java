/*
 * Drives DressSelectionActivityApi under Robolectric against the feed server that Feeds.start
 * brings up, and checks it against the same flags.json file that server answers from. The test
 * reads that file for the expected count and first "flag". It then waits on the main looper until
 * the adapter fills and every visible cell's progress view is gone. Next it taps the first picture
 * and checks the editor intent, and finally launches the screen a second time to check the count
 * stays the same.
 */
package com.braratro.womensaree.royalbridal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.DressSelectionActivityApi;
import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** DressSelectionActivityApi lists the dress list feed and opens the tapped one in the editor. */
@RunWith(RobolectricTestRunner.class)
public class DressSelectionApiTest {
    @Before
    public void setUp() throws Exception {
        // Feeds.start keeps one server per JVM and returns at once if it already holds one, so
        // every test can call it.
        Feeds.start();
    }

    /** Opened directly, it shows one cell per "flag" of the feed, each losing its spinner once loaded, and no more when opened again; a tap opens the editor with that picture. */
    @Test
    public void listsOneCellPerFeedFlagAndATapOpensTheEditorWithIt() throws Exception {
        // The expected values are read from the file the server serves, so the assertions follow
        // any edit to it. The check that follows makes an empty feed fail at once instead of
        // passing with zero cells.
        JSONArray feed = new JSONArray(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/flags.json")), StandardCharsets.UTF_8));
        assertTrue(feed.length() > 0);

        DressSelectionActivityApi a = Robolectric.buildActivity(DressSelectionActivityApi.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_vertical);
        Feeds.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(feed.length(), list.getAdapter().getItemCount());
        // Order is kept: the first entry of the activity's static thumbs_list carries the feed's
        // first flag as its thumb.
        assertEquals(feed.getJSONObject(0).getString("flag"), DressSelectionActivityApi.thumbs_list.get(0).getThumb());
        Feeds.waitFor(() -> list.getChildCount() > 0);
        // Each cell's own spinner goes once its thumbnail has loaded.
        Feeds.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.progress).getVisibility() != View.GONE) return false;
            }
            // The condition also needs more than one laid-out cell, so a single cell with its
            // spinner gone does not end the wait early.
            return list.getChildCount() > 1;
        });

        // Advances the main looper clock by a second so that delayed work still queued runs before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.imageView_).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Home_editor.class.getName(), opened.getComponent().getClassName());
        assertEquals(feed.getJSONObject(0).getString("flag"), opened.getStringExtra("imagePath"));

        // A second launch in the same test must list feed.length() items again, not twice as many.
        DressSelectionActivityApi again = Robolectric.buildActivity(DressSelectionActivityApi.class).setup().get();
        RecyclerView second = again.findViewById(R.id.recycler_vertical);
        Feeds.waitFor(() -> second.getAdapter().getItemCount() > 0);
        assertEquals(feed.length(), second.getAdapter().getItemCount());
    }
}
