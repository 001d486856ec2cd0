/*
 * Checks the app's start path under Robolectric. SplashActivity must finish within 1.2 s of
 * main-looper time and start MainActivity. MainActivity is then built from that exact intent, and
 * the test checks its action bar, navigation drawer and five home buttons. The title and button
 * labels are printed rather than asserted.
 */
package com.braratro.womensaree.royalbridal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.activities.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The README's start: the launcher splash hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock by 1.2 s so the splash's delayed handover runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(main.getSupportActionBar());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Opening without animation makes isDrawerOpen true at once, with no need to run the
        // looper.
        drawer.openDrawer(nav, false);
        assertTrue(drawer.isDrawerOpen(nav));
        System.out.println("Main screen: " + toolbar.getTitle());
        for (int id : new int[]{R.id.photo_cv, R.id.remove_bg, R.id.changeBg, R.id.suits_cv, R.id.save_cv}) {
            LinearLayout button = main.findViewById(id);
            assertTrue(button.isShown());
            // Each home button's first child is taken as its label TextView; a different first
            // child type would throw a ClassCastException here.
            System.out.println("  button: " + ((TextView) button.getChildAt(0)).getText());
        }
    }
}
