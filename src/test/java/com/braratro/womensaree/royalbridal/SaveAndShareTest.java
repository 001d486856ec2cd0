/*
 * Exercises SaveAndShare under Robolectric with real JPEG files written to the app's picture
 * folder on shadow external storage. Each test opens the activity with an "image_path" extra, or
 * with none, through open(). It drives clicks and reads the results from shadow intents, dialogs,
 * toasts and the main looper. The shared state is the static SaveAndShare.savedimg_uri and
 * MainActivity.activityCounter, which setUp resets. The feed server must be running before the
 * more-apps grid can fill, so setUp starts it first.
 */
package com.braratro.womensaree.royalbridal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratro.womensaree.royalbridal.activities.FullScreenActivity;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.activities.SaveAndShare;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.braratro.womensaree.royalbridal.moreapps.GridItem;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The save screen's preview, share, delete, full screen, more-apps grid and rate-us counter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SaveAndShareTest {
    @Before
    public void setUp() throws Exception {
        // The more-apps grid loads from the feed, so the server must be up before any activity is
        // built.
        Feeds.start();
        // Registers Picasso's provider so Picasso has its context before the activities load
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These statics outlive a single activity, so they are cleared to make each test start
        // unsaved, with the counter at zero.
        SaveAndShare.savedimg_uri = null;
        MainActivity.activityCounter = 0;
    }

    /**
     * Writes a 60x40 red JPEG under the folder the app saves into and returns the file. The share
     * test later checks that width of 60 through the content URI.
     */
    private static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Royal Bridal Photo Suit");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * With a null path the intent has no "image_path" extra at all, which is how the unsaved case
     * is reached.
     */
    private static SaveAndShare open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShare.class);
        if (path != null) intent.putExtra("image_path", path);
        return Robolectric.buildActivity(SaveAndShare.class, intent).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly,
     * or null if there is none. Buttons match too because they are TextViews.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Goes through the whole confirm flow: tap delete, check the prompt in the newest dialog,
     * press Yes. It then idles the main looper so anything the delete posted has run before the
     * caller asserts.
     */
    private static void confirmDelete(SaveAndShare activity) {
        activity.findViewById(R.id.delete_mywork).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "Are you sure to delete this picture?"));
        ((Button) withText(root, "Yes")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved picture is previewed, shared through the FileProvider and shown full screen. */
    @Test
    public void previewSharesAndShowsTheSavedPictureFullScreen() throws Exception {
        File file = picture("1_bridalsuit.jpg");
        SaveAndShare activity = open(file.getPath());
        ImageView preview = activity.findViewById(R.id.for_share);
        // The preview is loaded asynchronously, so the test waits until a bitmap is actually set,
        // not just any drawable.
        Feeds.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(file.getPath(), SaveAndShare.savedimg_uri);

        // Adds a system chooser activity with a matching filter so the chooser intent resolves to
        // an activity in the shadow package manager.
        ComponentName system = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(system);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(system, filter);
        activity.findViewById(R.id.share_mywork).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.braratro.royalbridal.womensuit.photomontage.maker.myfileprovider", stream.getAuthority());
        // Opening the URI through the content resolver proves the provider maps it to the saved
        // file, whose decoded width is the 60 written by picture().
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(60, BitmapFactory.decodeStream(in).getWidth());
        }

        preview.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(file.getPath(), full.getStringExtra("uri"));
        // Building FullScreenActivity from the exact intent and finding it not finishing shows
        // that the "uri" extra was accepted.
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        assertFalse(screen.isFinishing());
        ImageView big = screen.findViewById(R.id.full_screen_image);
        Feeds.waitFor(() -> big.getDrawable() instanceof BitmapDrawable);
    }

    /** Delete asks first, then deletes and closes, or reports a missing or unsaved picture. */
    @Test
    public void deleteConfirmsThenDeletesOrReportsMissingOrUnsavedPicture() throws Exception {
        // Covers three outcomes in order: an existing file is deleted and the screen closes, a
        // path with no file only toasts, and no path at all toasts that nothing is saved.
        File file = picture("2_bridalsuit.jpg");
        SaveAndShare activity = open(file.getPath());
        confirmDelete(activity);
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
        // A successful delete also clears the static saved path.
        assertNull(SaveAndShare.savedimg_uri);

        // The folder exists but "gone.jpg" was never written, so this reaches the missing-file
        // branch.
        activity = open(new File(file.getParent(), "gone.jpg").getPath());
        confirmDelete(activity);
        assertEquals("Image does not exist!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity = open(null);
        confirmDelete(activity);
        assertEquals("Photo isn't saved yet!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The more-apps grid is filled from the feed, a tap opens the store page; a later visit shows the cache. */
    @Test
    public void moreAppsGridFillsFromTheFeed() throws Exception {
        SaveAndShare activity = open(picture("3_bridalsuit.jpg").getPath());
        GridView grid = activity.findViewById(R.id.gridView);
        // The feed's more-apps list holds four entries, and the titles are checked in feed order.
        Feeds.waitFor(() -> grid.getAdapter().getCount() == 4);
        List<String> names = Arrays.asList("Photo Frames Studio", "Men Suit Photo Editor", "Baby Photo Art",
                "Wedding Card Maker");
        for (int i = 0; i < 4; i++) {
            assertEquals(names.get(i), ((GridItem) grid.getAdapter().getItem(i)).getTitle());
        }
        // Builds the second cell through the adapter, since the grid has no laid-out children to
        // tap. Its position and id are both 1.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Men Suit Photo Editor", ((TextView) cell.findViewById(R.id.grid_item_title)).getText());
        grid.performItemClick(cell, 1, 1);
        assertEquals("market://details?id=com.example.stub.mensuit",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The second screen must show all four cached entries right away and keep that count for
        // 1.5 s of wall time, without waiting for the feed. The final wait confirms it still holds
        // four.
        GridView again = open(null).findViewById(R.id.gridView);
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
            assertEquals(4, again.getAdapter().getCount());
        }
        Feeds.waitFor(() -> again.getAdapter().getCount() == 4);
    }

    /** Rule: the rate-us counter's thresholds; home asks for a rating at 1, 6, 16, 31, 51 (then 31 again). */
    @Test
    public void homeAsksForARatingAtTheCounterThresholds() throws Exception {
        SaveAndShare activity = open(picture("4_bridalsuit.jpg").getPath());
        // Dialog clicks expected by the test: 1, 6, 16, 31 and 51. After click 51 the stored
        // counter reads 31, so clicks 52 to 71 take it back to 51 and the dialog shows again at
        // click 71.
        List<Integer> asked = Arrays.asList(1, 6, 16, 31, 51, 71);
        for (int click = 1; click <= 71; click++) {
            int shown = ShadowDialog.getShownDialogs().size();
            activity.findViewById(R.id.home_mywork).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // On a prompt click a rating dialog appears and no activity starts. Any other click
            // goes home to MainActivity with CLEAR_TOP and finishes this screen.
            if (asked.contains(click)) {
                assertEquals("click " + click, shown + 1, ShadowDialog.getShownDialogs().size());
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertNotNull(dialog.findViewById(R.id.ratingbar_default));
                assertNull(next);
                // The dialog is dismissed so the next click starts from the same dialog count.
                dialog.dismiss();
            } else {
                assertEquals("click " + click, shown, ShadowDialog.getShownDialogs().size());
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
                assertTrue(activity.isFinishing());
            }
            if (click == 51) {
                assertEquals(31, SharedPrefs.getInt(activity, SharedPrefs.rate_us_counter));
            }
        }

        activity = open(picture("5_bridalsuit.jpg").getPath());
        // Back simply finishes, with no home intent and no rating prompt.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
