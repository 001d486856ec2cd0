/*
 * Robolectric tests of the change-background screen on a 1080x1920 dp configuration. setUp resets
 * the static fields shared by MainActivity, FaceCropperActivity, Home_editor, DialogForInApp and
 * the sticker fragments, since these outlive each test. It also hands the screen a red cut-out
 * through FaceCropperActivity._bitmap. Each test builds BgChangedActivity, or the cropper that
 * routes to it, and clicks its views. It then checks visibility, drawables, started intents or
 * saved files. Feeds.waitFor covers work that finishes later, and idle runs posted main-thread
 * tasks.
 */
package com.braratro.womensaree.royalbridal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braratro.womensaree.royalbridal.activities.BgChangedActivity;
import com.braratro.womensaree.royalbridal.activities.FaceCropperActivity;
import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.activities.SaveAndShare;
import com.braratro.womensaree.royalbridal.backrounderaser_new.StickerView;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.fragment.EmojiFragment;
import com.braratro.womensaree.royalbridal.fragment.LoveFragment;
import com.braratro.womensaree.royalbridal.fragment.MotivationalFragment;
import com.google.android.material.tabs.TabLayout;
import com.kc.unsplash.Unsplash;
import com.theartofdev.edmodo.cropper.CropImage;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Change BG, from the cut's routing to the saved JPEG, with its backgrounds, stickers and adjustments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class BgChangedTest {
    /**
     * A 120x160 all-red bitmap. The tests expect the cut-out view to show this very object, and
     * the blur test checks that its centre pixel (60, 80) stays red.
     */
    private Bitmap face;

    @Before
    public void setUp() throws Exception {
        Feeds.start();
        // Picasso.get() takes its context from PicassoProvider, which must be created here for the
        // sticker grids to load their images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // These are granted up front so any code that checks the storage permissions, including
        // the save that writes to external storage, finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        // A blue 300x400 PNG stands as the user's photo. The save tests expect user_img, cleared
        // on the next line, to be reloaded from it as a new bitmap.
        MainActivity.imguri = writePng("photo.png", Color.BLUE);
        MainActivity.user_img = null;
        // Only the change-bg flag is set, matching the path by which this screen is reached. The
        // other flags and counters go back to their defaults because statics carry over between
        // tests.
        MainActivity.changeBgClicked = true;
        MainActivity.removeBgClicked = false;
        MainActivity.galleryClicked = false;
        MainActivity.activityCounter = 0;
        FaceCropperActivity._bitmap = face;
        FaceCropperActivity.suits_clicked = false;
        Home_editor.gallery_clicked_from_editor = false;
        DialogForInApp.bp = null;
        DialogForInApp.counterForinApp = 0;
        // -1 means nothing is picked; the sticker test relies on starting from this value.
        BgChangedActivity.selected_sticker = -1;
        MotivationalFragment.selected_mt = -1;
        LoveFragment.selected_lv = -1;
        EmojiFragment.selected_emSt = -1;
    }

    /**
     * Writes a single-colour 300x400 PNG into the app cache and returns its file Uri. The quality
     * argument has no effect for PNG.
     */
    private Uri writePng(String name, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private BgChangedActivity open() {
        // setup() moves the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(BgChangedActivity.class).setup().get();
    }

    private static void idle() {
        // Runs what has been posted to the main looper, which does not happen by itself in the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cut routes to Change BG; a category search lists photos and a photo tap becomes the background. */
    @Test
    public void cutOpensChangeBgAndAPhotoBecomesTheBackground() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaceCropperActivity.class)
                .putExtra("action", "changeBg");
        FaceCropperActivity cropper = Robolectric.buildActivity(FaceCropperActivity.class, start).setup().get();
        // Set after the cropper is built and before imageCropped, so this is the bitmap that is
        // passed on. The assertSame below shows that the same object reaches imgBgRemoved.
        FaceCropperActivity.finalBitmap = face;
        cropper.imageCropped();
        assertTrue(cropper.isFinishing());
        Intent next = shadowOf(cropper).getNextStartedActivity();
        assertEquals(BgChangedActivity.class.getName(), next.getComponent().getClassName());

        BgChangedActivity a = Robolectric.buildActivity(BgChangedActivity.class, next).setup().get();
        ImageView cutout = a.findViewById(R.id.imgBgRemoved);
        assertSame(face, ((BitmapDrawable) cutout.getDrawable()).getBitmap());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        View progress = a.findViewById(R.id.progressBar);
        ImageView bg = a.findViewById(R.id.bg);
        a.findViewById(R.id.imgBgSelector).performClick();
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Opening the background panel shows the photo list, which stays empty until a category is
        // chosen.
        assertEquals(0, rv.getAdapter().getItemCount());

        a.findViewById(R.id.layoutNature).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The chosen category is marked with this colour; the offline test shows it stays white
        // when no search starts.
        assertEquals(Color.parseColor("#f0dfcd"),
                ((ColorDrawable) a.findViewById(R.id.layoutNature).getBackground()).getColor());
        Feeds.waitFor(() -> rv.getAdapter().getItemCount() > 0 && progress.getVisibility() == View.GONE);
        // The adapter can hold items before the RecyclerView has laid out any rows, so a row must
        // exist before one can be clicked.
        Feeds.waitFor(() -> rv.getChildCount() > 0);

        assertNull(bg.getBackground());
        // Tapping a photo shows the spinner again while the photo loads; the spinner is hidden
        // once bg has a background.
        rv.getChildAt(0).findViewById(R.id.photo_image).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        Feeds.waitFor(() -> bg.getBackground() != null);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** Gallery background: pick (1122) then crop (203) set the bg background; a crop error shows its toast. */
    @Test
    public void galleryPickAndCropSetTheBackground() throws Exception {
        BgChangedActivity a = open();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.layoutGallery).performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 1122 is the request code the screen uses for its gallery pick.
        assertEquals(1122, pick.requestCode);

        Uri picked = writePng("background.png", Color.GREEN);
        // Delivering the picked Uri makes the screen start the cropper rather than set the
        // background directly.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The real CropImageActivity does the crop, so the result intent carries an actual output
        // Uri.
        shadowOf(cropper).clickMenuItem(CropImageActivity.MENU_CROP);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        ImageView bg = a.findViewById(R.id.bg);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        // The cropped Uri is kept in the static BgChangedActivity.imguri before the background
        // loads.
        assertEquals(CropImage.getActivityResult(cropped).getUri(), BgChangedActivity.imguri);
        Feeds.waitFor(() -> bg.getBackground() != null);

        // An error result that comes with no data intent still leads to the toast.
        sa.receiveResult(crop.intent, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null);
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    /** Stickers: three tabs, and a tap on a sticker adds a StickerView over the picture. */
    @Test
    public void stickerTapAddsAStickerView() {
        BgChangedActivity a = open();
        a.findViewById(R.id.imgStickerSelector).performClick();
        idle();
        TabLayout tabs = a.findViewById(R.id.tabseditor);
        ViewPager pager = a.findViewById(R.id.viewpagereditor);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, tabs.getTabCount());
        assertEquals("Motivational", tabs.getTabAt(0).getText().toString());
        assertEquals("Love", tabs.getTabAt(1).getText().toString());
        assertEquals("Emoji", tabs.getTabAt(2).getText().toString());

        RelativeLayout root = a.findViewById(R.id.rl_content_root);
        assertEquals(0, root.getChildCount());
        GridView grid = pager.getChildAt(0).findViewById(R.id.emoticons);
        // This taps position 2 of the first tab, Motivational. The click runs the listener at
        // once, so the view is added before the next line runs.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof StickerView);
        // pick set these to 1 and 2, yet both read -1 after the tap, so the update path clears
        // them after adding the StickerView.
        assertEquals(-1, BgChangedActivity.selected_sticker);
        assertEquals(-1, MotivationalFragment.selected_mt);
    }

    /** Adjust: the opacity bar sets the cut-out's alpha (reversed); the side blur draws a new, feathered bitmap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opacityAndSideBlurChangeTheCutout() {
        // NATIVE graphics mode draws real pixels, which the alpha and getPixel checks need.
        BgChangedActivity a = open();
        a.findViewById(R.id.imgAdjustSelector).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.seek_rel).getVisibility());
        ImageView cutout = a.findViewById(R.id.imgBgRemoved);

        ((SeekBar) a.findViewById(R.id.seek)).setProgress(200);
        // The bar runs opposite to alpha: progress 200 gives 255 - 200 = 55.
        assertEquals(55, cutout.getImageAlpha());

        ((SeekBar) a.findViewById(R.id.sideblur_seek)).setProgress(20);
        Bitmap blurred = ((BitmapDrawable) cutout.getDrawable()).getBitmap();
        assertNotSame(face, blurred);
        assertEquals(face.getWidth(), blurred.getWidth());
        // Side blur 20 fades the edges, so the corner pixel is nearly transparent while the centre
        // keeps full red.
        assertTrue(Color.alpha(blurred.getPixel(0, 0)) < 16);
        assertEquals(Color.RED, blurred.getPixel(60, 80));
    }

    /** Save after an interstitial: a JPEG under the app folder, SaveAndShare opens, user_img reloads from the photo. */
    @Test
    public void saveAfterTheInterstitialWritesAJpeg() throws Exception {
        BgChangedActivity a = open();
        idle();
        a.findViewById(R.id.imgSaveSelector).performClick();
        // The first save click starts nothing yet and raises DialogForInApp.counterForinApp to 1.
        // SaveAndShare starts only after idle runs the posted work.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, DialogForInApp.counterForinApp);
        idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveAndShare.class.getName(), next.getComponent().getClassName());
        // savedimg_uri holds a file path, so it goes straight into File, and its parent can be
        // compared with the app folder.
        File saved = new File(SaveAndShare.savedimg_uri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Royal Bridal Photo Suit"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith("_bridalsuit.jpg"));
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds a JPEG and not only a
        // .jpg name.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertNotNull(MainActivity.user_img);
        assertNotSame(face, MainActivity.user_img);
    }

    /** Offline, a category tap shows the Snackbar and starts no search. */
    @Test
    public void offlineCategoryTapShowsTheSnackbar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network that is reported as disconnected makes the screen treat the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        BgChangedActivity a = open();
        a.findViewById(R.id.layoutNature).performClick();
        idle();
        TextView text = a.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("You are not connected to Internet", text.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.layoutNature).getBackground()).getColor());
    }

    /** A photo search that the server refuses takes the spinner away again. */
    @Test
    public void aRefusedPhotoSearchHidesTheSpinner() throws Exception {
        BgChangedActivity a = open();
        // The public unsplash field is swapped for another client before the search, and with it
        // the search fails. The spinner must still go away, and no photos are listed.
        a.unsplash = new Unsplash("");
        a.findViewById(R.id.imgBgSelector).performClick();
        a.findViewById(R.id.layoutNature).performClick();
        View progress = a.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Feeds.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A paid user's save needs no ad: it writes the picture, opens SaveAndShare and reloads the photo. */
    @Test
    public void aPaidSaveReloadsThePhoto() {
        // commit writes synchronously, so the paid flag is stored before the activity is opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("inAppPurchase", 0).edit()
                .putBoolean("inApp", true).commit();
        BgChangedActivity a = open();
        idle();
        a.findViewById(R.id.imgSaveSelector).performClick();
        // No idle is needed here: without an ad step, the click starts SaveAndShare at once.
        assertEquals(SaveAndShare.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(SaveAndShare.savedimg_uri).isFile());
        assertNotNull(MainActivity.user_img);
        assertNotSame(face, MainActivity.user_img);
    }
}
