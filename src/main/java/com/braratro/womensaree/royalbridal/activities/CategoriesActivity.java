/*
 * Hosts the category screen: it sets up a full-screen window with an up-arrow action bar, may show
 * an in-app purchase prompt, and loads FragmentCategory into the frame container through a back
 * stack keyed by fragment class name. A purchase flag stored in shared preferences controls the
 * prompts and hides the purchase menu button once set. On every resume it bumps the shared
 * MainActivity.activityCounter. It then runs a banner rotation that picks one of three promo
 * images, skipping any whose target app is already installed, and opens the matching MainActivity
 * link on tap.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;

public class CategoriesActivity extends AppCompatActivity {

    public static boolean startActivityForResult;
    Intent intent;
    DialogForInApp dgForinApp;
    private GoogleAds googleAds;

    Menu menu;

    Animation removead_anim;
    private long mLastClickTime = 0;

    private boolean banner_ad1, banner_ad2, banner_ad3;
    /**
     * Promo images by index; index i pairs with banner_ad(i+1) for the installed check and with
     * MainActivity.banner_link(i+1) in the click handler.
     */
    private int[] all_adds_arr = new int[]{R.drawable.all_video_player_ad, R.drawable.speed_video_cutter_ad, R.drawable.saree_photo_suit_ad};
    /**
     * Index of the image currently shown, read by the banner click listener to choose which link
     * to open.
     */
    private int click_counter;
    /**
     * Static, so the rotation position survives across instances of this activity; -1 means the
     * next step shows the first allowed index.
     */
    public static int all_ads_counter = -1;

    public CategoriesActivity() {


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this runs ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().setTitle("Select Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setContentView(R.layout.activity_categories_main);

        try {

            dgForinApp = new DialogForInApp(this);


            // The prompt appears only when the product is not owned and the shared counter equals
            // the minimum exactly; a NullPointerException from the dialog helper is swallowed so
            // the screen still loads.
            if (!dgForinApp.checkinAppProductID()) {
                if (DialogForInApp.counterForinApp == DialogForInApp.minAdForinApp) {
                    dgForinApp.showInAppCustomDialog(CategoriesActivity.this, true);
                }
            }

        } catch (NullPointerException e) {

        }

        if (!getPrefForInAPPPurchase("inApp")) {
            initializeAds();

        }

        // The first fragment is also pushed onto the back stack, so back on it sees a count of one
        // and finishes the activity instead of leaving an empty container.
        loadFragment(new FragmentCategory());

    }

    /**
     * A missing key reads as false, so a fresh install counts as not purchased.
     */
    private boolean getPrefForInAPPPurchase(String purchase_item) {

        SharedPreferences sp = getSharedPreferences("inAppPurchase", MODE_PRIVATE);
        return sp.getBoolean(purchase_item, false);

    }

    /**
     * The fragment's class name is the back stack tag. popBackStackImmediate with flag 0 pops down
     * to that entry but keeps it, so an already stacked fragment returns to the top and the new
     * instance is dropped; only otherwise is the fragment swapped in and pushed.
     */
    public void loadFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frameContainer, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }


    }


    public boolean onCreateOptionsMenu(Menu menu) {

        removead_anim = AnimationUtils.loadAnimation(this, R.anim.ad_anim);

        getMenuInflater().inflate(R.menu.ad_button, menu);

        this.menu = menu;

        // Hides the purchase button once the purchase flag is stored.
        if (getPrefForInAPPPurchase("inApp")) {
            MenuItem item = menu.findItem(R.id.action_custom_button);
            item.setVisible(false);
        }

        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow follows the same path as back, including finishing on the last fragment.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        if (item.getItemId() == R.id.action_custom_button) {

            dgForinApp.showinAppPurchaseRealdialog(CategoriesActivity.this);
        }


        // Every item is reported as handled, so the superclass never sees these selections.
        return true;
    }


    // This will handle the result back from the Google Play Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The billing helper gets the result first; only results it does not claim reach the
            // superclass.
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data)) {
                // if it wasn't handled, do the original processing
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onBackPressed() {
        // With one entry the top fragment is the first one loaded, so back closes the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }

    @Override
    protected void onPause() {


        super.onPause();
    }


    @Override
    protected void onResume() {

        // The counter is static on MainActivity and grows by one on each resume here; while it
        // stays at 23 or more, every resume of an unpurchased app tries to show the purchase
        // dialog.
        MainActivity.activityCounter++;

        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));

        if (!getPrefForInAPPPurchase("inApp")) {

            if (MainActivity.activityCounter >= 23) {
                try {
                    MainActivity.showPurchaseDialog(CategoriesActivity.this, CategoriesActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs on every resume, so each return to this screen advances the banner rotation.
        ad_change_ForThreeBanners();

        super.onResume();
    }

    private void ad_change_ForThreeBanners() {

        final ImageView imgChange = findViewById(R.id.lovephotoframe_add_change_img);
        imgChange.setVisibility(View.VISIBLE);

        // Each flag matches an index of all_adds_arr, and a true flag removes that image from the
        // rotation.
        banner_ad1 = isAppInstalled(this, "com.braratro.video.player.free");
        banner_ad2 = isAppInstalled(this, "com.xilliapps.xillivideoeditor");
        banner_ad3 = isAppInstalled(this, "com.braratro.womensaree.photosuit.girls.fancysuit.maker");
        try {
            // None installed: -1 becomes 0 and shows image 0, then 0 becomes 1 and shows 1, then 1
            // becomes 2, shows 2 and resets to -1, so images cycle 0, 1, 2.
            if (!banner_ad1 && !banner_ad2 && !banner_ad3) {

                if (all_ads_counter > -2 && all_ads_counter < 2) {
                    all_ads_counter = all_ads_counter + 1;
                }

                click_counter = all_ads_counter;
                imgChange.setVisibility(View.VISIBLE);
                imgChange.setImageResource(all_adds_arr[all_ads_counter]);

                if (all_ads_counter == 2) {
                    all_ads_counter = -1;
                }


            }
            // Only the third app installed: 2 is wrapped to 0, and reset after index 1, giving 0,
            // 1, 0, 1.
            if (!banner_ad1 && !banner_ad2 && banner_ad3) {

                if (all_ads_counter > -2 && all_ads_counter < 2) {
                    all_ads_counter = all_ads_counter + 1;
                }
                if (all_ads_counter == 2) {
                    all_ads_counter = 0;
                }

                click_counter = all_ads_counter;
                imgChange.setVisibility(View.VISIBLE);
                imgChange.setImageResource(all_adds_arr[all_ads_counter]);

                if (all_ads_counter == 1) {
                    all_ads_counter = -1;
                }


            }
            // Only the second app installed: -1 becomes 0 and shows 0; next, 0 becomes 1, is
            // bumped to 2, shown, then reset to -1, giving 0, 2, 0, 2.
            if (!banner_ad1 && banner_ad2 && !banner_ad3) {

                if (all_ads_counter > -2 && all_ads_counter < 2) {
                    all_ads_counter = all_ads_counter + 1;
                }
                imgChange.setVisibility(View.VISIBLE);

                if (all_ads_counter == 1) {
                    all_ads_counter = 2;
                }


                click_counter = all_ads_counter;
                imgChange.setImageResource(all_adds_arr[all_ads_counter]);

                if (all_ads_counter == 2) {
                    all_ads_counter = -1;
                }


            }
            // Only the first app installed: -1 becomes 0, is bumped to 1 and shown; next, 1
            // becomes 2, is shown and reset, giving 1, 2, 1, 2.
            if (banner_ad1 && !banner_ad2 && !banner_ad3) {

                if (all_ads_counter > -2 && all_ads_counter < 2) {
                    all_ads_counter = all_ads_counter + 1;
                }
                imgChange.setVisibility(View.VISIBLE);

                if (all_ads_counter == 0) {
                    all_ads_counter = 1;
                }


                click_counter = all_ads_counter;

                imgChange.setImageResource(all_adds_arr[all_ads_counter]);

                if (all_ads_counter == 2) {
                    all_ads_counter = -1;
                }


            }
            // All three installed: nothing is left to promote, so the image is hidden and the
            // rotation restarts from -1.
            if (banner_ad1 && banner_ad2 && banner_ad3) {

                all_ads_counter = -1;

                imgChange.setVisibility(View.INVISIBLE);

            }
            // With two apps installed, the one remaining image is shown each time and the counter
            // is left untouched.
            if (banner_ad1 && banner_ad2 && !banner_ad3) {

                click_counter = 2;
                imgChange.setVisibility(View.VISIBLE);

                imgChange.setImageResource(all_adds_arr[2]);

            }
            if (banner_ad1 && !banner_ad2 && banner_ad3) {

                click_counter = 1;
                imgChange.setVisibility(View.VISIBLE);

                imgChange.setImageResource(all_adds_arr[1]);

            }
            if (!banner_ad1 && banner_ad2 && banner_ad3) {

                click_counter = 0;
                imgChange.setVisibility(View.VISIBLE);

                imgChange.setImageResource(all_adds_arr[0]);

            }

            // The listener reads click_counter at tap time, so it opens the link for whichever
            // image was set last; a failed launch, such as no app handling the link, is ignored.
            imgChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (click_counter == 0) {

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.banner_link1)));
                        } catch (Exception e) {
                        }
                    } else if (click_counter == 1) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.banner_link2)));
                        } catch (Exception e) {
                        }
                    } else if (click_counter == 2) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.banner_link3)));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception ignored) {
            // Any exception or out-of-memory error while picking and setting the image is logged,
            // and the screen carries on.
            Log.e("Error", "ad_change_ForThreeBanners: ");
        } catch (OutOfMemoryError e) {
            Log.e("Error", "ad_change_ForThreeBanners: ");

        }


    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void initializeAds() {

    }


}
