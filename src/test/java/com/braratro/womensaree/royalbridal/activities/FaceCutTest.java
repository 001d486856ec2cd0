/*
 * Exercises the photo path from the main screen through the gallery pick, the cropping library and
 * the face cutter into the editor. It also covers the cutter's rule that a selection off the image
 * cuts nothing. CutterTest reuses the static helpers: writeImage and write put a solid picture on
 * disk, cropperFor loads it into MainActivity's statics and opens FaceCropperActivity, draw feeds
 * a touch path into a view, and frame renders a view to a bitmap. reset() must run before each
 * test, because the activities pass bitmaps, URIs and flags through static fields.
 */
package com.braratro.womensaree.royalbridal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.abc.android.activity.EraserActivity;
import com.braratro.womensaree.royalbridal.CustomView;
import com.braratro.womensaree.royalbridal.SettingsSharedPref;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Photo: gallery pick, crop, face cut, editor; and the cut's empty-selection rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCutTest {
    /**
     * Every test picture uses this opaque colour (200, 40, 40), so cut pixels can be told apart by
     * alpha and by red.
     */
    static final int FACE = Color.rgb(200, 40, 40);

    @Before
    public void reset() {
        // Clears each static that the activities share. Storage permissions are granted so that no
        // request interrupts the flows.
        MainActivity.user_img = null;
        MainActivity.imguri = null;
        MainActivity.removeBgClicked = MainActivity.changeBgClicked = MainActivity.galleryClicked = false;
        MainActivity.activityCounter = 0;
        Home_editor.gallery_clicked_from_editor = false;
        FaceCropperActivity._bitmap = FaceCropperActivity.finalBitmap = null;
        FaceCropperActivity.suits_clicked = false;
        EraserActivity.mBitmap = EraserActivity.bmp = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes a 400 by 300 picture filled with FACE as a PNG in the cache directory and returns a
     * file URI to it.
     */
    static Uri writeImage(Context context) throws Exception {
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(FACE);
        return Uri.fromFile(write(source, new File(context.getCacheDir(), "face.png")));
    }

    static File write(Bitmap source, File file) throws Exception {
        // Try-with-resources closes the stream before the file is returned. The quality value of
        // 100 has no effect, since PNG is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Fills the statics that the cropper reads and then builds it. Setting the crop-touch check to
     * false means the first stroke is not consumed as the hint tap. The looper is idled and a
     * frame drawn so that layout and a first draw have happened before callers read the view's
     * dest.
     */
    static FaceCropperActivity cropperFor(Uri uri, String action) throws Exception {
        MainActivity.imguri = uri;
        // The picture itself: Robolectric's MediaStore.getBitmap hands out a blank one.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            MainActivity.user_img = BitmapFactory.decodeStream(in);
        }
        new SettingsSharedPref(RuntimeEnvironment.getApplication()).setCropTouchCheck(false);
        // The URI travels as a string extra, and the action names the route, such as "gallery" or
        // "removeBg".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCropperActivity.class)
                .putExtra("uri", uri.toString()).putExtra("action", action);
        FaceCropperActivity cropper = Robolectric.buildActivity(FaceCropperActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        frame(customView(cropper));
        return cropper;
    }

    static CustomView customView(Activity cropper) {
        // The cast assumes that the content view's first child is the CustomView, and it throws
        // otherwise.
        return (CustomView) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Takes x, y pairs: the first pair becomes ACTION_DOWN, the last ACTION_UP and the rest
     * ACTION_MOVE. Because i steps by 2, the event times are 20 ms apart; for example, draw(v,
     * 540, 900, 540, 900) sends DOWN at t and UP at t + 20 on the same point, which is a tap. With
     * a single pair, the i == 0 case wins and only a DOWN is sent.
     */
    static void draw(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10L, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            // Runs posted work and a draw between points, so the view updates as it would between
            // real touches.
            shadowOf(Looper.getMainLooper()).idle();
            frame(view);
        }
    }

    static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Traces an eight-point loop of radius r around the centre of dest: top, right, bottom, left
     * and the half-way points between them. It ends 4 px inside the start point, so the path
     * nearly closes; with r = 300 the loop spans 600 px each way.
     */
    static void drawAroundFace(CustomView view, float r) {
        float cx = view.dest.exactCenterX(), cy = view.dest.exactCenterY();
        draw(view, cx, cy - r, cx + r / 2, cy - r / 2, cx + r, cy, cx + r / 2, cy + r / 2, cx, cy + r,
                cx - r / 2, cy + r / 2, cx - r, cy, cx - r / 2, cy - r / 2, cx - 4, cy - r + 4);
    }

    /**
     * The latest dialog must be showing. Clicking done and idling lets the cut's follow-up work
     * run.
     */
    static void confirmCut() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoIsPickedCroppedAndItsFaceCutIntoTheEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Uri picked = writeImage(app);
        // The main dialog check is cleared, as "Let's Go" would do, so the tap goes straight to
        // the gallery pick.
        new SettingsSharedPref(app).setMainDialogCheck(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.photo_cv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1122, pick.requestCode);
        // The picked URI returns as the result's data, and this leads to the crop request.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The crop library's activity is built from the intent that the main screen sent, and its
        // crop item's result is forwarded back unchanged.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(cropper).clickMenuItem(CropImageActivity.MENU_CROP);
        assertTrue(cropper.isFinishing());
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent cut = shadowOf(main).getNextStartedActivity();
        assertEquals(FaceCropperActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals("gallery", cut.getStringExtra("action"));
        FaceCropperActivity face = Robolectric.buildActivity(FaceCropperActivity.class, cut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomView view = customView(face);
        // A fresh cropper starts with the touch hint pending, and the single tap below clears it.
        assertTrue(new SettingsSharedPref(app).getCropTouchCheck());
        draw(view, 540, 900, 540, 900);
        assertFalse(new SettingsSharedPref(app).getCropTouchCheck());

        // A loop of radius 300 around the centre of the picture. Confirming the dialog cuts it and
        // opens the editor.
        drawAroundFace(view, 300);
        confirmCut();

        Intent editor = shadowOf(face).getNextStartedActivity();
        assertEquals(Home_editor.class.getName(), editor.getComponent().getClassName());
        assertTrue(face.isFinishing());
        Bitmap out = FaceCropperActivity.finalBitmap;
        assertNotNull(out);
        assertSame(out, MainActivity.user_img);
        // The corners lie outside the loop and must be transparent. The centre must keep the
        // opaque red within a tolerance of 12, with green staying low.
        assertEquals(0, Color.alpha(out.getPixel(1, 1)));
        assertEquals(0, Color.alpha(out.getPixel(out.getWidth() - 2, out.getHeight() - 2)));
        int middle = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        assertEquals(255, Color.alpha(middle));
        assertTrue(Math.abs(Color.red(middle) - 200) < 12 && Color.green(middle) < 60);
    }

    @Test
    public void aSelectionOutsideTheImageShowsTheFailureToast() throws Exception {
        FaceCropperActivity face = cropperFor(writeImage(RuntimeEnvironment.getApplication()), "gallery");
        CustomView view = customView(face);
        // Builds a loop of radius 60 centred 100 px above the top of the picture. It spans from
        // top - 160 to top - 40, so no part of it overlaps the image.
        float y = view.dest.top - 100, x = view.dest.exactCenterX();
        draw(view, x, y - 60, x + 60, y, x, y + 60, x - 60, y, x, y - 56);

        assertEquals("Unable to cut the selected Area. Please Select large area to Cut.",
                ShadowToast.getTextOfLatestToast());
        // The failure toast must also carry the dark red background.
        GradientDrawable tint = (GradientDrawable) ShadowToast.getLatestToast().getView().getBackground();
        assertEquals(ContextCompat.getColor(face, R.color.darkred), tint.getColor().getDefaultColor());
        // Even after the dialog is confirmed, no bitmap is produced and nothing starts.
        confirmCut();
        assertNull(FaceCropperActivity.finalBitmap);
        assertNull(shadowOf(face).getNextStartedActivity());
    }

    /** A photo from a document provider (a content URI with no file path) is cut too; the converter writes a private file. */
    @Test
    public void aContentUriPhotoIsCutAndTheConverterWritesAPrivateFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(FACE);
        // The file is placed where the FileProvider can serve it as a content URI. The authority
        // must match the provider that the app declares, or getUriForFile throws.
        File file = write(source, new File(Environment.getExternalStorageDirectory(), "face.png"));
        Uri content = FileProvider.getUriForFile(app, "com.braratro.royalbridal.womensuit.photomontage.maker.myfileprovider", file);
        FaceCropperActivity face = cropperFor(content, "gallery");
        drawAroundFace(customView(face), 300);
        confirmCut();
        assertEquals(Home_editor.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        Bitmap out = FaceCropperActivity.finalBitmap;
        // Red at the centre must be 200, within a tolerance of 12.
        assertEquals(200, Color.red(out.getPixel(out.getWidth() / 2, out.getHeight() / 2)), 12);

        // The converter writes the bitmap to a file and returns its URI. For the 400-pixel-wide
        // source, the decoded file is 200 wide.
        Uri converted = face.bitmapToUriConverter(source);
        assertNotNull(converted);
        assertEquals(200, BitmapFactory.decodeFile(converted.getPath()).getWidth());
    }

    /** Built from a layout (two- and three-argument constructors), the drawing view shows the photo, takes the hint tap and reports an outline. */
    @Test
    public void aDrawingViewFromALayoutShowsThePhotoAndReportsTheOutline() throws Exception {
        FaceCropperActivity face = cropperFor(writeImage(RuntimeEnvironment.getApplication()), "gallery");
        // The hint is set pending again, so the first tap on the view built from the layout can be
        // checked to clear it.
        new SettingsSharedPref(face).setCropTouchCheck(true);
        CustomView fromLayout = new CustomView(face, null);
        RectF[] cut = new RectF[1];
        // The listener copies the rectangle into a one-slot array, which the lambda can write to
        // while the local stays effectively final.
        fromLayout.setOnActionListener((rect, path, points) -> cut[0] = new RectF(rect));
        face.setContentView(fromLayout);
        shadowOf(Looper.getMainLooper()).idle();
        frame(fromLayout);
        draw(fromLayout, 300, 300, 300, 300);
        assertFalse(new SettingsSharedPref(face).getCropTouchCheck());

        Bitmap shown = frame(fromLayout);
        // The centre of dest shows exactly FACE, so the photo is drawn with its colour unchanged.
        assertEquals(FACE, shown.getPixel(fromLayout.dest.centerX(), fromLayout.dest.centerY()));
        drawAroundFace(fromLayout, 200);
        assertFalse(face.isFinishing());
        // A loop of radius 200 spans 400 px, so the reported width must be 400 within 8 px. No
        // dialog confirm is needed for the listener to fire, and the activity keeps running.
        assertEquals(400, cut[0].width(), 8);
    }

    /** A portrait photo fits inside the view, and the magnifier shows the touched spot enlarged. */
    @Test
    public void aPortraitPhotoFitsTheViewAndTheMagnifierZoomsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Builds a white 300 by 800 portrait with a 20 by 20 black square at its centre, covering
        // 140 to 160 by 390 to 410.
        Bitmap portrait = Bitmap.createBitmap(300, 800, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(Color.WHITE);
        Canvas spot = new Canvas(portrait);
        spot.clipRect(140, 390, 160, 410);
        spot.drawColor(Color.BLACK);
        FaceCropperActivity face = cropperFor(Uri.fromFile(write(portrait, new File(app.getCacheDir(), "portrait.png"))), "gallery");
        CustomView view = customView(face);
        // A tall picture is fitted by height: its top meets the view's top and its bottom stays
        // inside the view.
        assertEquals(0, view.dest.top);
        assertTrue(view.dest.bottom <= view.getHeight());

        float cx = view.dest.exactCenterX(), cy = view.dest.exactCenterY();
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by a MOVE, with no UP, leaves the finger on the picture's centre, where
        // the black square lies.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 100, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx, cy, 0));
        Bitmap shown = frame(view);
        // The pixels at (200, 200) and (240, 240) must match, while (340, 190) must differ. Per
        // the test's own summary, this shows the touched spot enlarged in the magnifier.
        int c = 190;
        assertEquals(shown.getPixel(c + 10, c + 10), shown.getPixel(c + 50, c + 50));
        assertNotEquals(shown.getPixel(c + 10, c + 10), shown.getPixel(c + 150, c));
    }
}
