/*
 * Drives the shape-cutting path from end to end under Robolectric with native graphics. A
 * FaceCropperActivity is opened on a solid-coloured photo, and its "Shapes" item starts
 * CutterActivity with the same bitmap through a static field. Each shape button's overlay is
 * checked against its mask drawable, and the tick's PNG result is fed back to start
 * EraserActivity. The eraser's result then leads to BgRemovedActivity, and the test checks that
 * the static fields of the cropper and the main screen now hold the erased bitmap.
 */
package com.braratro.womensaree.royalbridal.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.abc.android.activity.EraserActivity;
import com.braratro.womensaree.royalbridal.Feeds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** FaceCropperActivity's "Shapes" item, the shape cutter's masks and tick, then the eraser round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutterTest {
    @Before
    public void reset() {
        // The activities exchange bitmaps and flags through static fields that outlive a test, so
        // each test starts from FaceCutTest's cleared state, including its storage permission
        // grant, and also clears the cutter's own bitmap.
        new FaceCutTest().reset();
        CutterActivity.bmp = null;
    }

    /**
     * Renders the mask drawable at 300 by 300 and compares alpha on a 10 by 10 grid of cell
     * centres (15, 45, ..., 285) with the shown bitmap shifted by dx, dy. Any gap above 8 fails,
     * and colour is ignored, so only the shape's outline counts. The size 300 matches the overlay
     * width that the test asserts.
     */
    private static boolean masked(Bitmap shown, int mask, int dx, int dy) {
        Drawable shape = AppCompatResources.getDrawable(RuntimeEnvironment.getApplication(), mask);
        Bitmap expected = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shape.setBounds(0, 0, 300, 300);
        shape.draw(new Canvas(expected));
        for (int x = 15; x < 300; x += 30) {
            for (int y = 15; y < 300; y += 30) {
                if (Math.abs(Color.alpha(expected.getPixel(x, y)) - Color.alpha(shown.getPixel(x + dx, y + dy))) > 8) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void shapesItemOpensTheCutterWithThePhotoAndTheTickedCutGoesThroughTheEraser() throws Exception {
        // These are the remove-background flag and action under which the ticked cut is later
        // routed through the eraser to BgRemovedActivity.
        MainActivity.removeBgClicked = true;
        FaceCropperActivity face = FaceCutTest.cropperFor(FaceCutTest.writeImage(RuntimeEnvironment.getApplication()), "removeBg");
        face.findViewById(R.id.shapes).performClick();
        ShadowActivity.IntentForResult shapes = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(CutterActivity.class.getName(), shapes.intent.getComponent().getClassName());
        // The photo is handed over by reference in a static field, not in the intent, so colouring
        // it below also changes what the cutter shows.
        assertSame(face.bmp, CutterActivity.bmp);
        // Robolectric's MediaStore hands out a blank picture; colour it so that the masks show.
        CutterActivity.bmp.eraseColor(FaceCutTest.FACE);

        CutterActivity cutter = Robolectric.buildActivity(CutterActivity.class, shapes.intent).setup().get();
        // The image view's background is awaited before any mask is checked.
        Feeds.waitFor(() -> cutter.imgPic.getBackground() != null);
        View overlay = cutter.findViewById(R.id.overlay);
        assertEquals(300, overlay.getWidth());
        // Each pair is a shape button and the drawable that its overlay should match, in click
        // order, so the triangle is the last shape applied.
        int[][] masks = {{R.id.imgSquare, R.drawable.crop_sq}, {R.id.imgOval, R.drawable.crop_oval},
                {R.id.imgface, R.drawable.crop_face}, {R.id.imgTriangle, R.drawable.crop_tri}};
        // The mask changes on the main thread at the tap, even while another task holds the
        // background queue.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            for (int[] shape : masks) {
                cutter.findViewById(shape[0]).performClick();
                // The offsets are 0, 0 because the frame is the overlay itself.
                assertTrue(masked(FaceCutTest.frame(overlay), shape[1], 0, 0));
            }
        } finally {
            busy.countDown();
        }

        shadowOf(cutter).clickMenuItem(R.id.tick);
        assertTrue(cutter.isFinishing());
        assertEquals(202, shadowOf(cutter).getResultCode());
        Intent result = shadowOf(cutter).getResultIntent();
        byte[] png = result.getByteArrayExtra("cut");
        // Only the start of the PNG signature is checked before the bytes are decoded.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap cut = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The triangle was the last shape selected. The cut bitmap is compared at the overlay's
        // position within its parent, so the mask is shifted by the overlay's left and top.
        assertTrue(masked(cut, R.drawable.crop_tri, overlay.getLeft(), overlay.getTop()));

        // A cancelled result must neither start anything nor finish the cropper.
        shadowOf(face).receiveResult(shapes.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(face).getNextStartedActivityForResult() == null && !face.isFinishing());
        // Result code 202 with the cut leads on to the eraser under request code 3, and the
        // decoded bitmap is handed over in EraserActivity.mBitmap.
        shadowOf(face).receiveResult(shapes.intent, 202, result);
        ShadowActivity.IntentForResult erase = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(EraserActivity.class.getName(), erase.intent.getComponent().getClassName());
        assertEquals(3, erase.requestCode);
        assertTrue(EraserActivity.mBitmap.sameAs(cut));

        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, erase.intent).setup().get();
        // Menu item 1 ends the eraser with result code 3, and its intent is then delivered as the
        // cropper's result for request 3.
        shadowOf(eraser).clickMenuItem(1);
        assertEquals(3, shadowOf(eraser).getResultCode());
        shadowOf(face).receiveResult(erase.intent, 3, shadowOf(eraser).getResultIntent());
        assertEquals(BgRemovedActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        // All three statics must reference one object, and because no stroke was erased, its
        // pixels still equal the cut.
        assertSame(EraserActivity.bmp, FaceCropperActivity._bitmap);
        assertSame(EraserActivity.bmp, MainActivity.user_img);
        assertTrue(EraserActivity.bmp.sameAs(cut) && face.isFinishing());
    }
}
