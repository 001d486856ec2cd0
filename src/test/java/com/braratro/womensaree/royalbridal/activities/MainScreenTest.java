/*
 * Checks the main screen under Robolectric. On first run, a card tap shows a CFAlertDialog; its
 * "Let's Go" clears the dialog flag and requests both storage permissions. A granted result
 * continues to the tapped feature, while a denied one shows a toast and a settings dialog. The
 * tests also drive the drawer's rate, share, link and remove-ads items, and Back. setUp resets the
 * static visit counter and billing field before building a fresh MainActivity, and letsGo holds
 * the first-run dialog checks that two tests share.
 */
package com.braratro.womensaree.royalbridal.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ads.moreapps_ads.retrofit.MoreAppsActivity;
import com.braratro.womensaree.royalbridal.SettingsSharedPref;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The main buttons' first-run dialog and permission, the drawer items, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The order matters, because the requested array is compared element by element.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private MainActivity main;

    @Before
    public void setUp() {
        // Leftover static state from other tests would otherwise carry over into this screen, such
        // as a visit count near the purchase prompt or a stale billing object.
        MainActivity.activityCounter = 0;
        DialogForInApp.bp = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted start-up work run before any tap.
        idle(100);
    }

    /**
     * Advances the main looper's clock by ms and runs everything due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Searches the dialog window's whole view tree for views whose text contains the string.
     * found.get(0) throws when there is none, and callers rely on that to assert presence.
     */
    private static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Checks the first-run dialog and clicks "Let's Go". It then checks that the dialog closed,
     * the main dialog flag was cleared, and both permissions were requested under
     * RequestPermissionCode. The request is returned so the caller can answer it.
     */
    private ShadowActivity.PermissionsRequest letsGo() {
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof CFAlertDialog && first.isShowing());
        withText(first, "Let's Go").performClick();
        assertFalse(first.isShowing());
        assertFalse(new SettingsSharedPref(main).getMainDialogCheck());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(MainActivity.RequestPermissionCode, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        return request;
    }

    /** Granted: the first tap's dialog leads to the permission, then Suits opens the categories; the dialog comes only once. */
    @Test
    public void firstRunDialogThenGrantedPermissionGoesOn() {
        main.findViewById(R.id.suits_cv).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Nothing starts until the dialog is answered.
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = letsGo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric records the request but delivers no result, so the test grants the
        // permissions and calls the callback itself.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(500);
        Intent categories = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), categories.getComponent().getClassName());
        assertTrue(categories.getBooleanExtra("direct_categories", false));

        main.findViewById(R.id.photo_cv).performClick();
        idle(500);
        // The latest dialog is still the same object, so no second first-run dialog appeared.
        assertSame(first, ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1122, pick.requestCode);
        assertTrue(main.findViewById(R.id.suits_cv).isEnabled());
    }

    /** Denied: the settings dialog and the toast; nothing opens until "GOTO SETTINGS". */
    @Test
    public void deniedPermissionShowsSettingsDialogAndToast() {
        main.findViewById(R.id.photo_cv).performClick();
        ShadowActivity.PermissionsRequest request = letsGo();
        // Both permissions are denied. Afterwards the photo card stays enabled and the only
        // started intent is the platform's permission request from the "Let's Go" step.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, Please allow in order to use this app.", ShadowToast.getTextOfLatestToast());
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // Called for its throw: the alert must contain this title text.
        withText(settings, "Need Permissions");
        assertTrue(main.findViewById(R.id.photo_cv).isEnabled());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // The positive button opens this package's details page in the system settings under
        // request code 101.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.intent.getAction());
        assertEquals("package:" + main.getPackageName(), open.intent.getDataString());
        assertEquals(101, open.requestCode);
    }

    /** Rate us: "yes" opens the store page at the starting rating, and a feedback mail below 3.5. */
    @Test
    public void rateUsSendsToStoreOrToFeedbackMail() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // At the starting rating, "yes" opens the store page for this package and closes the
        // dialog.
        rate.findViewById(R.id.yes).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        assertFalse(rate.isShowing());

        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        rate = ShadowDialog.getLatestDialog();
        // Idling lets the rating bar lay out and get a height before it is touched.
        idle(100);
        RatingBar bar = rate.findViewById(R.id.ratingbar_default);
        // A tap 2 px inside the left padding sets the lowest rating, below 3.5, and the message
        // must switch to the feedback prompt.
        float x = bar.getPaddingLeft() + 2, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(bar.getRating() < 3.5f);
        assertEquals("Please give us feedback to help us improve",
                ((TextView) rate.findViewById(R.id.msg)).getText().toString());
        // Below 3.5, "yes" opens a mail chooser with the feedback address and the app's subject
        // instead of the store link.
        rate.findViewById(R.id.yes).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Royal Bridal Photo Suit", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(rate.isShowing());
    }

    /** Share, more apps, privacy policy and the five app links open their pages; remove ads ends unpaid. */
    @Test
    public void drawerLinksAndRemoveAds() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Share wraps a plain-text ACTION_SEND in a chooser, and its text must contain the app's
        // store link.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.braratro.royalbridal.womensuit.photomontage.maker"));

        // Parallel arrays: each item, in order, must open exactly its page with ACTION_VIEW.
        int[] items = {R.id.more_apps_item, R.id.nav_privacy, R.id.videoPlayer, R.id.lightningFrame,
                R.id.musicPlayer, R.id.bridal, R.id.scanner};
        String[] pages = {"https://play.google.com/store/apps/developer?id=Sample+Studio",
                "http://www.privacy-policy.example/privacy-policy.html",
                "market://details?id=com.braratro.video.player.free",
                "market://details?id=com.braratro.lightingtext.photoframes.photoeeditor",
                "market://details?id=com.xilli.audio.player.free",
                "market://details?id=com.braratro.firetext.photoframes.photoeffects",
                "market://details?id=com.xilli.qrcode.scanner.generator.free"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }

        // With the billing field cleared in setUp, remove-ads reports an unfinished purchase,
        // starts nothing and leaves the inApp flag false.
        nav.getMenu().performIdentifierAction(R.id.nav_removeAd, 0);
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.getSharedPreferences("inAppPurchase", 0).getBoolean("inApp", false));
    }

    /** Back on the main screen opens the more-apps screen and keeps the main screen. */
    @Test
    public void backOpensMoreApps() {
        // Back starts the more-apps screen instead of finishing the main screen.
        main.onBackPressed();
        assertEquals(MoreAppsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
