/*
 * Tests the My Work screen (SavedImages) under Robolectric, using pictures saved through
 * SaveAndShare.only_save rather than written by hand. With no saved pictures the screen shows its
 * empty view, whose "create now" goes to the categories. After saving, the grid lists each
 * picture, and firstPicture forces a layout so a cell can be tapped. A tap opens SaveAndShare with
 * that path: after queued main-looper work for a normal user, or at once for a user marked as paid
 * in shared preferences.
 */
package com.braratro.womensaree.royalbridal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.activities.CategoriesActivity;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.activities.SaveAndShare;
import com.braratro.womensaree.royalbridal.activities.SavedImages;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** My Work lists the saved pictures and opens them, or offers "create now" when there are none. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    @Before
    public void setUp() {
        // Storage permissions are granted so only_save can write and the screen can list the
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static counters survive between tests, so they are zeroed here to make the ad and rating
        // paths start from the same state.
        DialogForInApp.counterForinApp = 0;
        MainActivity.activityCounter = 0;
        SaveAndShare.savedimg_uri = null;
    }

    /**
     * Saves count blank 30x40 bitmaps and returns the paths only_save left in savedimg_uri,
     * checking each one is a real file. A short pause separates consecutive saves.
     */
    private static Set<String> save(Activity host, int count) throws Exception {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < count; i++) {
            Thread.sleep(5);
            SaveAndShare.only_save(host, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), null, "", "", false);
            assertTrue(new File(SaveAndShare.savedimg_uri).isFile());
            paths.add(SaveAndShare.savedimg_uri);
        }
        return paths;
    }

    /**
     * Checks the grid is showing in two columns with expected items and the empty view hidden. It
     * then measures and lays the grid out at 1080x1920 so the RecyclerView creates its child
     * views, and returns the first cell's image.
     */
    private static View firstPicture(SavedImages myWork, int expected) {
        RecyclerView grid = myWork.findViewById(R.id.rv_savedimages);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, myWork.findViewById(R.id.rlnoview).getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(expected, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // All expected cells fit in that size, so the child count equals the item count.
        assertEquals(expected, grid.getChildCount());
        return grid.getChildAt(0).findViewById(R.id.imageViewMywork);
    }

    /** Empty: "create now" opens the categories; saved pictures fill the grid, the empty screen's too when it comes back, and open after the ad. */
    @Test
    public void emptyOffersCreateNowAndSavedPicturesOpenInSaveAndShare() throws Exception {
        // The controller is kept so this same screen can be paused and resumed after pictures are
        // saved.
        ActivityController<SavedImages> emptyScreen = Robolectric.buildActivity(SavedImages.class).setup();
        SavedImages empty = emptyScreen.get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rlnoview).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_savedimages).getVisibility());
        empty.findViewById(R.id.create_now).performClick();
        Intent categories = shadowOf(empty).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), categories.getComponent().getClassName());
        assertTrue(categories.getBooleanExtra("direct_categories", false));
        // Create now also stores the suits_direct flag in shared preferences, besides passing it
        // as an extra.
        assertTrue(SharedPrefs.getBoolean(empty, SharedPrefs.suits_direct));

        Set<String> saved = save(empty, 3);
        // Back on the screen that found no folder, the new pictures show.
        emptyScreen.pause().resume();
        assertEquals(3, ((RecyclerView) empty.findViewById(R.id.rv_savedimages)).getAdapter().getItemCount());
        assertEquals(View.GONE, empty.findViewById(R.id.rlnoview).getVisibility());
        SavedImages myWork = Robolectric.buildActivity(SavedImages.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        firstPicture(myWork, 3).performClick();
        // Right after the tap nothing has started: the open waits on queued main-looper work,
        // which the following idle() runs.
        assertNull(shadowOf(myWork).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(myWork).getNextStartedActivity();
        assertEquals(SaveAndShare.class.getName(), open.getComponent().getClassName());
        assertTrue(saved.contains(open.getStringExtra("image_path")));
    }

    /** Purchase rule: a paid user's tap opens the picture at once, with no interstitial. */
    @Test
    public void paidUserOpensAPictureWithoutTheInterstitial() throws Exception {
        // commit() writes the purchase flag synchronously, before any SavedImages is created and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("inAppPurchase", 0).edit()
                .putBoolean("inApp", true).commit();
        SavedImages first = Robolectric.buildActivity(SavedImages.class).setup().get();
        Set<String> saved = save(first, 1);
        SavedImages myWork = Robolectric.buildActivity(SavedImages.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No looper idle between the tap and the check: for a paid user the intent must already be
        // there.
        firstPicture(myWork, 1).performClick();
        Intent open = shadowOf(myWork).getNextStartedActivity();
        assertEquals(SaveAndShare.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.iterator().next(), open.getStringExtra("image_path"));
    }
}
