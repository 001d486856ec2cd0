/*
 * Robolectric tests, with native graphics, for the remove-background screen. The first test cuts a
 * face in the cropper and follows the started intent into BgRemovedActivity. The second puts a
 * plain bitmap straight into the cropper's static field and opens the screen without the cropper.
 * Both finish through save, which taps the save menu item, checks that SaveAndShare starts, reads
 * the written file from the static savedimg_uri, checks its leading bytes and decodes it. Static
 * fields carry state between screens, so each test begins by clearing them.
 */
package com.braratro.womensaree.royalbridal.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.Feeds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The cut opens the remove-background screen; transparent saves a PNG, a colour a JPEG. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveBgTest {
    /**
     * First four bytes of the PNG signature; save compares only this many leading bytes of the
     * written file.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    /**
     * JPEG start-of-image marker followed by the first byte of the next marker, which is enough to
     * tell a JPEG file from a PNG one.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    @Before
    public void reset() {
        // Reuses FaceCutTest's reset for the cropper's state, then clears the two statics read
        // here; a transparentClicked left true by an earlier test would let open return before the
        // new screen has set it.
        new FaceCutTest().reset();
        BgRemovedActivity.transparentClicked = false;
        SaveAndShare.savedimg_uri = null;
    }

    /**
     * setup() takes the activity through create, start and resume; the wait then holds until the
     * screen has switched transparentClicked on, so the transparent background is in effect before
     * anything is checked or saved.
     */
    private static BgRemovedActivity open(Intent intent) throws Exception {
        BgRemovedActivity screen = Robolectric.buildActivity(BgRemovedActivity.class, intent).setup().get();
        Feeds.waitFor(() -> BgRemovedActivity.transparentClicked);
        return screen;
    }

    /**
     * Returns the decoded saved image after checking three things: SaveAndShare was started, the
     * file sits in the "Royal Bridal Photo Suit" folder, and the file begins with the given
     * signature bytes.
     */
    private static Bitmap save(BgRemovedActivity screen, byte[] magic) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.save_col_bg);
        // Runs the work the save posted to the main looper, so the file is written and the next
        // activity is recorded before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SaveAndShare.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        File file = new File(SaveAndShare.savedimg_uri);
        assertEquals("Royal Bridal Photo Suit", file.getParentFile().getName());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertArrayEquals(magic, Arrays.copyOf(bytes, magic.length));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void theCutOpensATransparentScreenWhoseSaveIsThePng() throws Exception {
        // The remove-background choice is set on MainActivity before the cropper is built,
        // together with the "removeBg" argument.
        MainActivity.removeBgClicked = true;
        FaceCropperActivity face = FaceCutTest.cropperFor(FaceCutTest.writeImage(RuntimeEnvironment.getApplication()), "removeBg");
        // Draws an outline around the face in the cropper's custom view and confirms the cut,
        // which must start BgRemovedActivity.
        FaceCutTest.drawAroundFace(FaceCutTest.customView(face), 300);
        FaceCutTest.confirmCut();
        Intent next = shadowOf(face).getNextStartedActivity();
        assertEquals(BgRemovedActivity.class.getName(), next.getComponent().getClassName());
        Bitmap cut = FaceCropperActivity._bitmap;
        // The cropper leaves one and the same bitmap in both _bitmap and finalBitmap.
        assertSame(FaceCropperActivity.finalBitmap, cut);

        BgRemovedActivity screen = open(next);
        // The screen shows that exact bitmap instance.
        assertSame(cut, ((BitmapDrawable) screen.imgBgRemoved.getDrawable()).getBitmap());
        Bitmap saved = save(screen, PNG);
        assertEquals(cut.getWidth(), saved.getWidth());
        // Pixel (1,1) lies outside the drawn outline and must be fully transparent in the PNG,
        // while the centre stays opaque.
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertEquals(255, Color.alpha(saved.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
    }

    @Test
    public void swatchAndPickerColourTheBackgroundThatTheJpegSaves() throws Exception {
        // A 100x100 bitmap filled with the face colour stands in for a cut, so the screen can be
        // opened without going through the cropper.
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cut.eraseColor(FaceCutTest.FACE);
        FaceCropperActivity._bitmap = cut;
        BgRemovedActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), BgRemovedActivity.class));

        RecyclerView swatches = screen.findViewById(R.id.recyclerView);
        // Choosing the swatch at adapter position 15 paints the background #F187A4 and turns
        // transparentClicked off.
        swatches.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.imgColor).performClick();
        assertEquals(Color.parseColor("#F187A4"), ((ColorDrawable) BgRemovedActivity.imgBg.getBackground()).getColor());
        assertFalse(BgRemovedActivity.transparentClicked);

        screen.findViewById(R.id.imgTransparent).performClick();
        // Going back to transparent sets the flag again; the test waits for it instead of
        // asserting at once.
        Feeds.waitFor(() -> BgRemovedActivity.transparentClicked);
        // Accepting the picker dialog without changing anything must leave a white background and
        // turn transparent off again.
        screen.findViewById(R.id.imgPicker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, ((ColorDrawable) BgRemovedActivity.imgBg.getBackground()).getColor());
        assertFalse(BgRemovedActivity.transparentClicked);

        Bitmap saved = save(screen, JPEG);
        // A coloured save has the width of the completeImage view, not the 100 pixels of the cut.
        assertEquals(screen.findViewById(R.id.completeImage).getWidth(), saved.getWidth());
        int corner = saved.getPixel(2, 2), middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertEquals(Color.WHITE, corner);
        // The red channel at the centre is allowed to be 12 away from 200, because JPEG
        // compression shifts channel values.
        assertEquals(200, Color.red(middle), 12);
    }
}
