/*
 * Covers the paid-upgrade offers and ads. These are the purchase dialog on a counted visit to the
 * main screen, the toolbar ad that adds confetti views and opens a full-screen ad dialog, and the
 * in-app offer on the saved-images and categories screens. Each purchase button must end with the
 * "Purchase not completed" toast and the inApp preference still false. The last test sets that
 * preference and checks that none of the prompts, ads or offer items appear. setUp zeroes the
 * static counters and billing field and registers Picasso's provider, which Picasso needs for its
 * context.
 */
package com.braratro.womensaree.royalbridal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.ExtendedAnimationDrawable;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The purchase prompt, the options-menu ad, the in-app offer; none of them for a paying user. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOffersTest {
    private static final String UNPAID = "Purchase not completed";

    @Before
    public void setUp() {
        MainActivity.activityCounter = 0;
        DialogForInApp.counterForinApp = 0;
        DialogForInApp.bp = null;
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the "inAppPurchase" preference that every test checks.
     */
    private static boolean paid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE)
                .getBoolean("inApp", false);
    }

    private static void assertUnpaidAfter(View tap) {
        // Old toasts are cleared, so the assertion sees only the toast from this tap.
        ShadowToast.reset();
        tap.performClick();
        idle(0);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    /** The 23rd counted visit shows the purchase dialog; its banner follows the frames, its links buy or close. */
    @Test
    public void twentyThirdVisitShowsPurchaseDialog() {
        // Worked count: setup() raises 21 to 22 and shows no prompt. The pause-and-resume then
        // raises it to 23, which shows the prompt and resets the counter to 0.
        MainActivity.activityCounter = 21;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        idle(0);
        assertEquals(0, MainActivity.activityCounter);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ImageView banner = prompt.findViewById(R.id.custom_ad_img);
        // The banner is an animation whose click opens the current frame's link: banner_link1 at
        // first, and banner_link2 after 850 ms.
        assertTrue(banner.getDrawable() instanceof ExtendedAnimationDrawable);
        banner.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(MainActivity.banner_link1, link.getDataString());
        idle(850);
        banner.performClick();
        assertEquals(MainActivity.banner_link2, shadowOf(main).getNextStartedActivity().getDataString());

        assertUnpaidAfter(prompt.findViewById(R.id.purchase));
        assertFalse(prompt.isShowing());

        // Set to 22 so the next resume reaches 23 again. Dismiss closes the prompt without
        // starting anything.
        MainActivity.activityCounter = 22;
        controller.pause().resume();
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dismiss).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The options-menu ad throws confetti, then online the full-screen ad dialog; offline only confetti. */
    @Test
    public void optionsMenuAdPlaysConfettiThenFullScreenAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_ad));
        ViewGroup content = main.findViewById(android.R.id.content);
        // Children are counted before the tap: the ad adds 100 views to the content frame, and the
        // first of them is an ImageView.
        int before = content.getChildCount();
        shadowOf(main).clickMenuItem(R.id.action_ad);
        assertEquals(before + 100, content.getChildCount());
        assertTrue(content.getChildAt(before) instanceof ImageView);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNotNull(ad.findViewById(R.id.newAdView));
        // The close button starts hidden and becomes visible once the main looper runs pending
        // work.
        assertEquals(View.GONE, ad.findViewById(R.id.closeAd).getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.closeAd).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.btnPurchase).getVisibility());
        assertUnpaidAfter(ad.findViewById(R.id.btnPurchase));
        assertFalse(ad.isShowing());

        // With no active network, the tap still adds 100 confetti views, but the latest dialog
        // remains the earlier ad, so no new one opened.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        before = content.getChildCount();
        shadowOf(main).clickMenuItem(R.id.action_ad);
        assertEquals(before + 100, content.getChildCount());
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    /** My Work and Categories offer the purchase when the counter is at its minimum; "Buy" and the remove-ads item end unpaid. */
    @Test
    public void inAppOfferAndRemoveAdsItem() {
        // At minAdForinApp, each screen shows the offer on creation; one above it, SavedImages
        // shows none.
        DialogForInApp.counterForinApp = DialogForInApp.minAdForinApp;
        for (Class<? extends Activity> screen : new Class[]{SavedImages.class, CategoriesActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            idle(100);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(screen.getSimpleName(), offer.isShowing());
            assertUnpaidAfter(offer.getButton(AlertDialog.BUTTON_POSITIVE));
            assertFalse(offer.isShowing());
            assertNotNull(activity.findViewById(R.id.action_custom_button));
            ShadowToast.reset();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_custom_button));
            assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
            assertFalse(paid());
            // Cleared so that the next screen's offer is not confused with this one.
            ShadowDialog.reset();
        }
        DialogForInApp.counterForinApp = DialogForInApp.minAdForinApp + 1;
        Robolectric.buildActivity(SavedImages.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A paying user gets no purchase prompt, no banner, no menu ad and no remove-ads item. */
    @Test
    public void payingUserSeesNoAdsNorOffers() {
        RuntimeEnvironment.getApplication().getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE)
                .edit().putBoolean("inApp", true).commit();
        MainActivity.activityCounter = 22;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());
        // For a paying user, the counter still rises from 22 to 23, yet no prompt appears. The
        // banner is GONE and the toolbar menu is empty.
        assertEquals(23, MainActivity.activityCounter);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(0, toolbar.getMenu().size());

        for (Class<? extends Activity> screen : new Class[]{SavedImages.class, CategoriesActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            idle(100);
            assertNull(screen.getSimpleName(), activity.findViewById(R.id.action_custom_button));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
