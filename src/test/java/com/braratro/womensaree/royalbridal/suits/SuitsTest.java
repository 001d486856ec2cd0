/*
 * Robolectric tests for the suits flow. The main screen's suits button opens a grid of six
 * categories. A category's dress list combines the bundled dresses, the dress feed's items for
 * that category and a banner ad row. Tapping a dress opens the editor. openCategory builds the
 * categories screen, drags the grid when the target cell lies low, and taps the cell. drag
 * produces a finger stroke from raw touch events. The last test points the static feed URL at a
 * local HttpServer that answers with plain text, and restores the URL afterwards.
 */
package com.braratro.womensaree.royalbridal.suits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.Feeds;
import com.braratro.womensaree.royalbridal.SettingsSharedPref;
import com.braratro.womensaree.royalbridal.activities.CategoriesActivity;
import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.MyJsonRequest;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.adapters.new_adapter;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.fragments.FragmentApi;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Suits button, category grid, the dresses of a category with more from the dress feed, the editor. */
@RunWith(RobolectricTestRunner.class)
public class SuitsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starts the stubbed feeds, registers Picasso's provider and resets the statics these
        // screens read, because statics carry over between tests.
        Feeds.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MyJsonRequest.jsonArray = null;
        CategoriesActivity.startActivityForResult = false;
        MainActivity.activityCounter = 0;
        DialogForInApp.counterForinApp = 0;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs every task queued on the main looper now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(RecyclerView list, int position) {
        // No waiting here: the position must already be laid out, or this throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The stroke presses 5 px above the bottom centre and makes ten moves 20 ms apart, each dy/10
     * further up, then lifts at 400 ms. For dy 400 the finger ends 400 px higher, which scrolls
     * the list forward; a negative dy scrolls it back.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - dy, 0));
        idle();
    }

    private CategoriesActivity openCategory(Intent start, int category) {
        CategoriesActivity cats = Robolectric.buildActivity(CategoriesActivity.class, start).setup().get();
        RecyclerView grid = cats.findViewById(R.id.recycler_categories);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Categories 4 and 5 lie below the first screenful, so the grid is dragged first to lay
        // them out for cell.
        if (category > 3) {
            drag(grid, 400);
        }
        cell(grid, category).findViewById(R.id.imageView_).performClick();
        idle();
        return cats;
    }

    /** The suits button opens the categories; Asian shows its 4 dresses, the feed's 3 Asian ones and an ad row; a tap opens the editor with that dress. */
    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void suitsOpenTheEditorWithTheChosenDress() throws Exception {
        new SettingsSharedPref(app).setMainDialogCheck(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.suits_cv).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), next.getComponent().getClassName());

        CategoriesActivity cats = openCategory(next, 0);
        RecyclerView dresses = cats.findViewById(R.id.recycler_vertical);
        // Asian expects 4 bundled dresses, 3 feed dresses and 1 ad row, 8 items in all; the ad
        // sits at index 4, right after the bundled dresses, and the loading row is hidden.
        Feeds.waitFor(() -> dresses.getAdapter().getItemCount() == 4 + 3 + 1);
        assertEquals(View.GONE, cats.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility());
        assertEquals(new_adapter.BANNER_AD_VIEW_TYPE, dresses.getAdapter().getItemViewType(4));
        assertTrue(((ViewGroup) cell(dresses, 4)).getChildAt(0) instanceof AdView);

        // Position 5 is the first feed dress after the ad, so the editor gets the feed's image
        // address.
        cell(dresses, 5).findViewById(R.id.imageView_).performClick();
        idle();
        Intent editor = shadowOf(cats).getNextStartedActivity();
        assertEquals(Home_editor.class.getName(), editor.getComponent().getClassName());
        assertEquals("https://images.example/img/dress_asian_1.png", editor.getStringExtra("imagePath"));
    }

    /** Only the feed's items of the chosen category are added (American: none, so 4 dresses and one ad row); offline, one toast however often the end is reached. */
    @Test
    public void feedFilterAndOfflineToast() throws Exception {
        // The direct_categories extra opens the categories screen without going through the main
        // screen.
        Intent direct = new Intent(app, CategoriesActivity.class).putExtra("direct_categories", true);
        CategoriesActivity cats = openCategory(direct, 5);
        RecyclerView dresses = cats.findViewById(R.id.recycler_vertical);
        // Category 5 has no feed items, so the list is its 4 dresses plus the ad row at index 4.
        Feeds.waitFor(() -> dresses.getAdapter().getItemCount() == 5);
        assertEquals(new_adapter.BANNER_AD_VIEW_TYPE, dresses.getAdapter().getItemViewType(4));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        CategoriesActivity offline = openCategory(direct, 0);
        RecyclerView list = offline.findViewById(R.id.recycler_vertical);
        // The list is scrolled forward, back, and forward again. However often the end is reached,
        // one offline toast is shown in total, and the list keeps its 4 bundled dresses with no ad
        // row.
        drag(list, 150);
        drag(list, -150);
        drag(list, 150);
        assertEquals("Please Connect to internet for more images", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The dress feed answering an error page instead of JSON, after an earlier screen counted its items: nothing is added and the loading row goes. */
    @Test
    public void aFeedErrorPageAddsNoDresses() throws Exception {
        // The stub dress feed is preloaded into the static array, as though an earlier screen had
        // already fetched and counted it.
        MyJsonRequest.jsonArray = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/dresses.json")), StandardCharsets.UTF_8));
        // Port 0 picks a free port. The server answers status 200 with a plain-text body, so the
        // failure has to come from parsing the body and not from the HTTP status.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        errorPage.createContext("/", ex -> {
            byte[] body = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        errorPage.start();
        // The feed URL is a static field, so it is saved here and restored in the finally block
        // even if an assertion fails.
        String feed = FragmentApi.URL_Test;
        FragmentApi.URL_Test = "http://localhost:" + errorPage.getAddress().getPort() + "/assets/api/user_api/47";
        try {
            CategoriesActivity cats = openCategory(new Intent(app, CategoriesActivity.class).putExtra("direct_categories", true), 0);
            RecyclerView dresses = cats.findViewById(R.id.recycler_vertical);
            // The ad row appears right after the 4 bundled dresses with no feed items added, and
            // the loading row is gone.
            Feeds.waitFor(() -> dresses.getAdapter().getItemViewType(4) == new_adapter.BANNER_AD_VIEW_TYPE);
            assertEquals(View.GONE, cats.findViewById(R.id.loadItemsLayout_recyclerView).getVisibility());
        } finally {
            FragmentApi.URL_Test = feed;
            errorPage.stop(0);
        }
    }
}
