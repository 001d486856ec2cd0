/*
 * Robolectric tests for the editor screen Home_editor at 400x800dp: its tabs, stickers, effects,
 * flip, add face, save and back. Child screens are driven by hand. The test takes the intent the
 * editor started for a result, checks its class and request code, builds that screen from the same
 * intent, taps a cell in it, and hands the screen's result back through receiveResult. The
 * Choreographer is paused, and time passes only through run, which advances the main looper. cell
 * and grid wait until lists have laid out before they are used. The last test hosts the background
 * adapters alone in a bare activity.
 */
package com.braratro.womensaree.royalbridal.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braratro.womensaree.royalbridal.Feeds;
import com.braratro.womensaree.royalbridal.activities.BGSelectionActivity;
import com.braratro.womensaree.royalbridal.activities.CategoriesActivity;
import com.braratro.womensaree.royalbridal.activities.FaceCropperActivity;
import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.MyJsonRequest;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.activities.SaveAndShare;
import com.braratro.womensaree.royalbridal.adapters.BGAdapterOld;
import com.braratro.womensaree.royalbridal.adapters.BgSelectionAdapter;
import com.braratro.womensaree.royalbridal.backrounderaser_new.StickerView;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.braratro.womensaree.royalbridal.classes.StickersUtils;
import com.braratro.womensaree.royalbridal.fragment.ThreeFragment;
import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;

/** The editor's tabs, stickers, flip, add face, save and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The feed dress address the editor receives as imagePath in direct mode; SuitsTest expects
     * the same address for the first Asian feed dress.
     */
    private static final String FEED_DRESS = "https://images.example/img/dress_asian_1.png";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Feeds.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Pausing the choreographer ties frame callbacks to the looper time that run moves
        // forward.
        ShadowChoreographer.setPaused(true);
        // Static fields keep their values between tests, so every static read by these tests is
        // put back to its starting value.
        MyJsonRequest.jsonArray = null;
        MainActivity.user_img = null;
        MainActivity.activityCounter = 0;
        Home_editor.selected_sticker = -1;
        SaveAndShare.savedimg_uri = null;
        FaceCropperActivity.suits_clicked = false;
        DialogForInApp.counterForinApp = 0;
        CategoriesActivity.startActivityForResult = false;
        // Storage permissions are granted up front so that the gallery and save paths do not stop
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void run(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Opens the editor in direct suits mode with the feed dress, then lets 100 ms of posted
     * start-up work run.
     */
    private Home_editor direct() {
        SharedPrefs.savePref(app, SharedPrefs.suits_direct, true);
        Intent start = new Intent(app, Home_editor.class).putExtra("imagePath", FEED_DRESS);
        Home_editor editor = Robolectric.buildActivity(Home_editor.class, start).setup().get();
        run(100);
        return editor;
    }

    private static View cell(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until that position has been laid out, so
        // the test polls for it before reading the row's view.
        Feeds.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Background tab: a background picked in BGSelectionActivity replaces the editor's; dress tab: a dress picked in the categories replaces the dress. */
    @Test
    public void backgroundAndDressComeBackFromTheirScreens() throws Exception {
        Home_editor editor = direct();
        ImageView back = editor.findViewById(R.id.background);
        ImageView dress = editor.findViewById(R.id.dress_switch);
        // Both the background and the dress load asynchronously; the first background drawable is
        // then kept so a change can be seen by identity.
        Feeds.waitFor(() -> back.getBackground() != null && dress.getDrawable() != null);
        Drawable firstBg = back.getBackground();

        editor.findViewById(R.id.tab_background).performClick();
        ShadowActivity.IntentForResult bgCall = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BGSelectionActivity.class.getName(), bgCall.intent.getComponent().getClassName());
        // The background tab starts BGSelectionActivity for a result with request code 2.
        assertEquals(2, bgCall.requestCode);
        BGSelectionActivity bgs = Robolectric.buildActivity(BGSelectionActivity.class, bgCall.intent).setup().get();
        run(100);
        cell(bgs.findViewById(R.id.recycler_bg), 3).findViewById(R.id.imageView_).performClick();
        // Tapping the cell at position 3 finishes the selection screen with RESULT_OK and
        // positionBG set to 3.
        assertTrue(bgs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bgs).getResultCode());
        Intent bgResult = shadowOf(bgs).getResultIntent();
        assertEquals(3, bgResult.getIntExtra("positionBG", -1));
        shadowOf(editor).receiveResult(bgCall.intent, Activity.RESULT_OK, bgResult);
        Feeds.waitFor(() -> back.getBackground() != firstBg);
        // Position 3 maps to bg_4. The shown image is compared by its width and centre pixel
        // rather than by identity, because the editor puts a new drawable in place.
        Bitmap bg4 = ((BitmapDrawable) editor.getDrawable(R.drawable.bg_4)).getBitmap();
        Bitmap shown = ((BitmapDrawable) back.getBackground()).getBitmap();
        assertEquals(bg4.getWidth(), shown.getWidth());
        assertEquals(bg4.getPixel(bg4.getWidth() / 2, bg4.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        run(500);
        Drawable firstDress = dress.getDrawable();
        editor.findViewById(R.id.tab_dress).performClick();
        // The dress tab raises CategoriesActivity's static flag and then starts that screen for a
        // result with request code 1.
        assertTrue(CategoriesActivity.startActivityForResult);
        ShadowActivity.IntentForResult dressCall = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CategoriesActivity.class.getName(), dressCall.intent.getComponent().getClassName());
        assertEquals(1, dressCall.requestCode);
        CategoriesActivity cats = Robolectric.buildActivity(CategoriesActivity.class, dressCall.intent).setup().get();
        run(100);
        // The first category is opened, and then the dress at position 1 of its list is picked;
        // that dress comes back as the android.resource URI of asian_dress_2.
        cell(cats.findViewById(R.id.recycler_categories), 0).findViewById(R.id.imageView_).performClick();
        run(100);
        cell(cats.findViewById(R.id.recycler_vertical), 1).findViewById(R.id.imageView_).performClick();
        run(100);
        assertTrue(cats.isFinishing());
        // The flag is cleared again once the categories screen finishes with its pick.
        assertFalse(CategoriesActivity.startActivityForResult);
        Intent dressResult = shadowOf(cats).getResultIntent();
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.asian_dress_2, dressResult.getStringExtra("imagePath"));
        shadowOf(editor).receiveResult(dressCall.intent, shadowOf(cats).getResultCode(), dressResult);
        // The editor passes the new dress when its drawable changes and its latest dialog is no
        // longer showing.
        Feeds.waitFor(() -> dress.getDrawable() != firstDress && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Stickers: five tabs; an emoji tap puts a sticker on the picture; a locked crown opens the rewarded dialog, whose video unlocks crowns for good. */
    @Test
    public void stickersAndTheRewardedUnlock() throws Exception {
        Home_editor editor = direct();
        editor.findViewById(R.id.tab_stickers).performClick();
        ViewPager pager = editor.findViewById(R.id.viewpagereditor);
        // The stickers pager has five tabs; tapping emoji cell 3 must add exactly one StickerView
        // as the only child of the picture's root.
        assertEquals(5, pager.getAdapter().getCount());
        GridView emojis = grid(editor, R.id.emoticons);
        emojis.performItemClick(emojis.getChildAt(3), 3, 3);
        ViewGroup root = editor.findViewById(R.id.rl_content_root);
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof StickerView);

        run(500);
        GridView crowns = crowns(editor);
        // The first crown starts locked: tapping it adds no sticker (the root keeps its one child)
        // and opens the rewarded dialog instead.
        assertEquals(View.VISIBLE, crowns.getChildAt(0).findViewById(R.id.lock).getVisibility());
        crowns.performItemClick(crowns.getChildAt(0), 0, 0);
        assertEquals(1, root.getChildCount());
        Dialog rewarded = ShadowDialog.getLatestDialog();
        RecyclerView preview = rewarded.findViewById(R.id.recyclerViewEmoji);
        // The dialog's preview lists every crown id.
        assertEquals(ThreeFragment.crownID.length, preview.getAdapter().getItemCount());
        // Tapping the video row must, within 500 ms of looper time, close the dialog and save the
        // "crowns" unlock preference.
        rewarded.findViewById(R.id.videoBottomLayout).performClick();
        run(500);
        assertFalse(rewarded.isShowing());
        assertTrue(StickersUtils.getPrefForCrown("crowns"));

        // A new editor reads the saved unlock, so its first crown has no lock, and a tap adds a
        // sticker to the new editor's root.
        Home_editor later = direct();
        GridView open = crowns(later);
        assertEquals(View.GONE, open.getChildAt(0).findViewById(R.id.lock).getVisibility());
        open.performItemClick(open.getChildAt(0), 0, 0);
        assertEquals(1, ((ViewGroup) later.findViewById(R.id.rl_content_root)).getChildCount());
    }

    private static GridView grid(Activity activity, int id) throws InterruptedException {
        // The view must exist, which means its fragment is attached, and it must have children,
        // which means the adapter has laid out.
        Feeds.waitFor(() -> activity.findViewById(id) != null && ((GridView) activity.findViewById(id)).getChildCount() > 0);
        return activity.findViewById(id);
    }

    private static GridView crowns(Home_editor editor) throws InterruptedException {
        // The stickers tab is clicked first so the pager exists; tab 2 of tabseditor holds the
        // crown grid.
        editor.findViewById(R.id.tab_stickers).performClick();
        ((TabLayout) editor.findViewById(R.id.tabseditor)).getTabAt(2).view.performClick();
        return grid(editor, R.id.crown);
    }

    /** Without a face, flip asks for one and add face opens the gallery (1123), whose pick goes on to the cropper; save writes a JPEG of the frame and opens SaveAndShare; back after saving goes straight home. */
    @Test
    public void addFaceSaveAndBackAfterSaving() throws Exception {
        Home_editor editor = direct();
        Feeds.waitFor(() -> ((ImageView) editor.findViewById(R.id.dress_switch)).getDrawable() != null);
        // With no face on the picture, flip only shows a toast.
        shadowOf(editor).clickMenuItem(R.id.mybutton);
        assertEquals("Please select image first!", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.add_face).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Add face opens the gallery with ACTION_PICK and request code 1123.
        assertEquals(1123, pick.requestCode);
        // The picked result carries only a cache-directory file URI; the check is that the editor
        // passes it on to CropImageActivity.
        Intent picked = new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "face.png")));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(CropImageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        editor.findViewById(R.id.tab_save).performClick();
        run(100);
        assertEquals(SaveAndShare.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(SaveAndShare.savedimg_uri);
        // The save lands in "Royal Bridal Photo Suit" under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Royal Bridal Photo Suit"), saved.getParentFile());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // Decoding with an Options object fills outMimeType and outWidth, so the file's format and
        // size can be checked.
        BitmapFactory.decodeFile(saved.getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        // The JPEG has the width of the frm_bitmap frame view.
        assertEquals(editor.findViewById(R.id.frm_bitmap).getWidth(), jpeg.outWidth);

        // After a save, back goes straight to MainActivity with no confirmation dialog.
        editor.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** With a face from the main screen: each of the five effects redraws the face; flip mirrors it and flips back; back asks first and Yes returns to the main screen. */
    @Test
    public void effectsFlipAndBackWithUnsavedWork() throws Exception {
        // The test face is 40x40 with an orange left half (x 0–19) and a blue right half (x
        // 20–39), so a horizontal mirror shows up as a colour swap at the edges.
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(200, 80, 40));
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                face.setPixel(x, y, Color.rgb(40, 80, 200));
            }
        }
        // The face reaches the editor through MainActivity's static user_img, so the editor is
        // built with no intent extras.
        MainActivity.user_img = face;
        Home_editor editor = Robolectric.buildActivity(Home_editor.class).setup().get();
        run(100);
        ImageView pic = editor.findViewById(R.id.user_pic);
        assertEquals(View.VISIBLE, pic.getVisibility());
        assertSame(face, shown(pic));

        editor.findViewById(R.id.tab_effects).performClick();
        RecyclerView effects = editor.findViewById(R.id.bottomrview);
        assertEquals(5, effects.getAdapter().getItemCount());
        // Each effect must put a new bitmap on the picture. Effect 0 must keep pixel (5,5) equal
        // to the original, effects 1, 3 and 4 must change it, and effect 2 is not checked on that
        // pixel.
        for (int i = 0; i < 5; i++) {
            cell(effects, i).findViewById(R.id.effect_img).performClick();
            Bitmap styled = shown(pic);
            assertNotSame(face, styled);
            if (i != 2) {
                assertEquals("effect " + i, i != 0, styled.getPixel(5, 5) != face.getPixel(5, 5));
            }
        }
        // Effect 0 is chosen again so the flip checks below compare against the original colours.
        cell(effects, 0).findViewById(R.id.effect_img).performClick();

        shadowOf(editor).clickMenuItem(R.id.mybutton);
        Bitmap flipped = shown(pic);
        assertEquals(pic.getWidth(), flipped.getWidth());
        // After the flip the bitmap is as wide as the view. The left edge shows the original's
        // blue pixel (35,20), and the right edge shows its orange pixel (2,20).
        assertEquals(face.getPixel(35, 20), flipped.getPixel(2, flipped.getHeight() / 2));
        assertEquals(face.getPixel(2, 20), flipped.getPixel(flipped.getWidth() - 3, flipped.getHeight() / 2));
        shadowOf(editor).clickMenuItem(R.id.mybutton);
        // A second flip puts orange back at the left edge.
        assertEquals(face.getPixel(2, 20), shown(pic).getPixel(2, flipped.getHeight() / 2));

        editor.onBackPressed();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure.isShowing());
        // Back with unsaved work asks "Are you sure?"; choosing Yes opens MainActivity, finishes
        // the editor and clears user_img.
        assertNotNull(findText(sure.getWindow().getDecorView(), "Are you sure?"));
        findText(sure.getWindow().getDecorView(), "Yes").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertNull(MainActivity.user_img);
    }

    /**
     * Searches the view tree depth-first and returns the first TextView whose text equals the
     * given string, or null if none does. contentEquals compares the characters of any
     * CharSequence, so styled text still matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A dress from the suits opens the editor outside direct mode and with no face; add face still takes the picked photo on to the cropper. */
    @Test
    public void addFaceOutsideDirectModeGoesOnToTheCropper() throws Exception {
        // With direct mode off and no face set, the editor keeps user_pic invisible.
        SharedPrefs.savePref(app, SharedPrefs.suits_direct, false);
        Home_editor editor = Robolectric.buildActivity(Home_editor.class).setup().get();
        run(100);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.user_pic).getVisibility());
        editor.findViewById(R.id.add_face).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1123, pick.requestCode);
        Intent picked = new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "face.png")));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(CropImageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The adapter is placed in a RecyclerView that becomes the content of a bare activity, so it
     * gets a window and lays out within the 100 ms of looper time run here.
     */
    private RecyclerView shownIn(RecyclerView.Adapter<?> adapter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        run(100);
        return list;
    }

    /** Background rows: each row shows its own thumbnail; a row bound again while its earlier picture still loads keeps the newer one. */
    @Test
    public void backgroundRowsShowTheirOwnLatestPicture() throws Exception {
        // Both background rows are laid out, and the test waits until the second row's thumbnail
        // has loaded.
        RecyclerView bgs = shownIn(new BGAdapterOld(app, new ArrayList<>(Arrays.asList(R.drawable.bg_1, R.drawable.bg_2))));
        assertEquals(2, bgs.getChildCount());
        Feeds.waitFor(() -> ((ImageView) bgs.getChildAt(1).findViewById(R.id.imagePuthere)).getDrawable() != null);

        // Three 60x60 PNG files are written to the cache directory and their file URIs kept as
        // strings. "earlier" is then taken out, leaving the list as first and newer.
        List<Object> pictures = new ArrayList<>();
        for (String name : new String[]{"first", "newer", "earlier"}) {
            File file = new File(app.getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(Uri.fromFile(file).toString());
        }
        String earlier = (String) pictures.remove(2);
        BgSelectionAdapter rows = new BgSelectionAdapter(null, app, pictures, false);
        RecyclerView list = shownIn(rows);
        View newer = list.getChildAt(1).findViewById(R.id.imageView_1);
        Feeds.waitFor(() -> newer.getBackground() != null);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // Row 0 is bound to "earlier" and then at once to "newer", so the earlier load is still
        // pending when the newer picture is set.
        pictures.set(0, earlier);
        rows.onBindViewHolder(row, 0);
        rows.onBindViewHolder(row, 1);
        Drawable shown = ((BgSelectionAdapter.MenuItemViewHolder) row)._imageview.getBackground();
        assertNotNull(shown);
        // Forty rounds of 20 ms looper time plus 20 ms real sleep, about 800 ms of each, give the
        // earlier load time to finish and post its result.
        for (int i = 0; i < 40; i++) {
            run(20);
            Thread.sleep(20);
        }
        // The row must still hold the drawable from the later bind.
        assertSame(shown, ((BgSelectionAdapter.MenuItemViewHolder) row)._imageview.getBackground());
    }
}
