/*
 * Runs the app's home screen: a toolbar with a navigation drawer, five tiles that start the photo
 * flows, a banner ad, and menu actions that open promotional and purchase dialogs. A tile click
 * records the chosen flow in static flags and in viewClicked, makes sure both storage permissions
 * are held (first through a one-time intro dialog, then the system request), and then either opens
 * the image picker or starts another screen. A picked image passes through onActivityResult twice:
 * first it goes to the cropper, and then the cropped result goes to FaceCropperActivity with an
 * action chosen from those flags. Ad visibility throughout depends on the "inApp" flag in the
 * "inAppPurchase" preferences. The static activityCounter rises on each resume and on each picker
 * or crop step, and for unpurchased users onResume shows the remove-ads panel once it reaches 23.
 */
package com.braratro.womensaree.royalbridal.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ads.moreapps_ads.retrofit.MoreAppsActivity;
import com.braratro.womensaree.royalbridal.SettingsSharedPref;
import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.ads.InterstitialAdSingleton;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.ExtendedAnimationDrawable;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.braratro.womensaree.royalbridal.classes.fb_events;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.plattysoft.leonids.ParticleSystem;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for its own tile clicks and drawer item selections, so onClick compares the view against
 * the tile fields by reference and onNavigationItemSelected compares item ids.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    ImageView submit;
    LinearLayout rateus_dg, ph;
    DrawerLayout drawer;
    ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * this code.
     */
    public static final int RequestPermissionCode = 1;
    LinearLayout suits, sav;
    private LinearLayout removeBg, changeBg;
    /**
     * Static so that onActivityResult, which runs after the picker and cropper return, still sees
     * which tile started the flow; onClick sets exactly one of them true for the three gallery
     * tiles and all three false for the Suits tile.
     */
    public static Boolean
            removeBgClicked = false, galleryClicked = false, changeBgClicked = false;
    private Uri resultUri;
    /**
     * Set to the cropped image's URI just before FaceCropperActivity starts; being public and
     * static, it holds the most recent crop until the next one replaces it.
     */
    public static Uri imguri;
    /**
     * Bitmap decoded from the cropped URI in onActivityResult; the class keeps referencing it
     * until the next crop replaces it.
     */
    public static Bitmap user_img;
    List<Integer> slider_images;
    Dialog dialog;
    NavigationView navigationView;
    TextView msg;
    ImageView dg_yes;
    Animation removead_anim;
    /**
     * Shared by the Suits tile and onBackPressed; the Suits animation callback reads it after
     * onClick returns, so it must be assigned before the animation plays.
     */
    Intent intent;
    private GoogleAds googleAds;
    /**
     * Selects which confetti drawable showCandyAd uses; the trace there shows the order.
     */
    int candyCount = 0;
    private boolean banner_ad1, banner_ad2, banner_ad3;
    /**
     * The three promotional links the remove-ads panel opens, one per animation frame of its
     * banner image.
     */
    public static String banner_link1 = "https://play.google.com/store/apps/details?id="+"com.braratro.video.player.free"+"&referrer=utm_source%3DRoyal_Bridal_Photo_Suit";
    public static String banner_link2 = "https://play.google.com/store/apps/details?id="+"com.xilliapps.xillivideoeditor"+"&referrer=utm_source%3DRoyal_Bridal_Photo_Suit";
    public static String banner_link3 = "https://play.google.com/store/apps/details?id="+"com.braratro.womensaree.photosuit.girls.fancysuit.maker"+"&referrer=utm_source%3DRoyal_Bridal_Photo_Suit";
    AdRequest adRequest;

    DialogForInApp dgForinApp;
    /**
     * The tile last clicked; onRequestPermissionsResult replays it once both permissions are
     * granted, so the user does not have to tap again.
     */
    View viewClicked;
    Context context = this;
    boolean doubleBackToExitPressedOnce=false;
    /**
     * Counts Suits and My Work clicks together; once it passes 3, each My Work opening also
     * requests the interstitial, and onDestroy sets it back to zero.
     */
    private int counterforwork = 0;
    private int all_ads_counter = -1;
    public AdView mAdView;
    private int colorCodeSuccess, colorCodeFailure;
    private int click_counter;

    ImageView close_dialogue;
    String url_ads;

    Boolean gallery_Clicked = false, my_Work_clicked = false,suits_clicked = false;
    private SettingsSharedPref pref;

    /**
     * Written by isAppInstalled on every call.
     */
    static boolean installed;
    /**
     * Set true on a failed banner load and false on a successful one; onResume reads it when it
     * decides the banner's visibility.
     */
    private boolean bannerFailed;
    /**
     * Static counter raised in onResume, in openGallery and before cropping; showPurchaseDialog
     * resets it to zero, so the panel appears again only after 23 more increments.
     */
    public static int activityCounter = 0;
    /**
     * Static billing helper for the static showPurchaseDialog, which cannot reach instance fields;
     * each onCreate replaces it with one bound to the newest activity.
     */
    static DialogForInApp dgForinApp_;

    /**
     * Builds the drawer, toolbar and tiles and starts the banner load for unpurchased users; the
     * toggle created here is synced later in onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_first);
        mAdView=findViewById(R.id.adView);
        drawer = findViewById(R.id.drawer_layout);
        // Two DialogForInApp objects are built: this static one for showPurchaseDialog and
        // dgForinApp below for instance code, and setBilling is called on each before use.
        dgForinApp_ = new DialogForInApp(this);
        dgForinApp_.setBilling();
        Log.e("getPrefForInAPPPurchase", "getPrefForInAPPPurchase: "+ getPrefForInAPPPurchase("inApp") );
        // Ads are requested only when the purchase flag is false; the flag defaults to false, so a
        // fresh install loads the banner.
        if (!getPrefForInAPPPurchase("inApp")){
            initializeAds();
        }
        pref = new SettingsSharedPref(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle links the toolbar's drawer icon to the drawer; opening the drawer also logs
        // an analytics event before the default handling.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Log.d("drawer", "opened");
                fb_events.firebase_events("Slider_");
                super.onDrawerOpened(drawerView);
            }
        };
        // The toggle must be registered as the drawer listener for its icon to follow the drawer's
        // open and closed states.
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The failure color tints the permission-denied toast in onRequestPermissionsResult.
        colorCodeSuccess = ContextCompat.getColor(getApplicationContext(), R.color.darkgreen);
        colorCodeFailure = ContextCompat.getColor(getApplicationContext(), R.color.darkred);
        dgForinApp = new DialogForInApp(this);
        dgForinApp.setBilling();
        removead_anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.ad_anim);
        AnimationUtils.loadAnimation(MainActivity.this, R.anim.pulse);
        getPrefForInAPPPurchase("inApp");
        ph = findViewById(R.id.photo_cv);
        removeBg = findViewById(R.id.remove_bg);
        changeBg = findViewById(R.id.changeBg);
        suits = findViewById(R.id.suits_cv);
        sav = findViewById(R.id.save_cv);
        // All five tiles route to onClick, which tells them apart by reference.
        ph.setOnClickListener(this);
        removeBg.setOnClickListener(this);
        changeBg.setOnClickListener(this);
        sav.setOnClickListener(this);
        suits.setOnClickListener(this);
        fb_events.firebase_events("MainMenu_");
        // The banner shows only for unpurchased users; onResume hides it again if the load failed
        // or the product check reports a purchase.
        if (!getPrefForInAPPPurchase("inApp")){
            mAdView.setVisibility(View.VISIBLE);
        }else if (getPrefForInAPPPurchase("inApp")){
            mAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Reads a boolean from the "inAppPurchase" file and defaults to false when the key was never
     * written, so missing data counts as not purchased.
     */
    public boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences adsPrefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return adsPrefs.getBoolean(key, false);
    }

    /**
     * Reads from the "username" file with a false default; savePrefForName writes the "uName" key
     * there.
     */
    public boolean getPrefForName(String key) {
        SharedPreferences adsPrefs = getSharedPreferences("username", Context.MODE_PRIVATE);
        return adsPrefs.getBoolean(key, false);
    }

    /**
     * commit() writes synchronously and reports the result, unlike apply(); it uses the context
     * field, which is this activity.
     */
    public void savePrefForName(boolean isClicked) {
        SharedPreferences adsPrefs = context.getSharedPreferences("username", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("uName", isClicked);
        editor.commit();
    }

    /**
     * Shows a modal error whose OK listener does nothing, so tapping OK only closes the dialog.
     */
    private void showError(String err) {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(err)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .create()
                .show();
    }

    /**
     * Centers the action bar title by finding views whose text equals the activity title; when
     * several match, it prefers the one whose parent is the Toolbar.
     */
    private void centerTitle() {
        ArrayList<View> textViews = new ArrayList<>();

        getWindow().getDecorView().findViewsWithText(textViews, getTitle(), View.FIND_VIEWS_WITH_TEXT);

        if (textViews.size() > 0) {
            AppCompatTextView appCompatTextView = null;
            if (textViews.size() == 1) {
                appCompatTextView = (AppCompatTextView) textViews.get(0);
            } else {
                for (View v : textViews) {
                    if (v.getParent() instanceof Toolbar) {
                        appCompatTextView = (AppCompatTextView) v;
                        break;
                    }
                }
            }

            if (appCompatTextView != null) {
                // Widening the title to match its parent is what lets center alignment place the
                // text in the middle of the toolbar rather than within its own wrapped width.
                ViewGroup.LayoutParams params = appCompatTextView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appCompatTextView.setLayoutParams(params);
                // setTextAlignment exists from API 17, so older devices keep the default
                // alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    appCompatTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        }

    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses; onResume resumes it.
        if(mAdView!=null){
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Each tile branch disables the tiles against double taps, stores viewClicked, and then takes
     * one of three paths. While the settings flag is set, it shows the intro dialog. When
     * permissions are held, it plays a zero-length FadeIn whose end callback does the real work.
     * Otherwise it sends a permission request, and the result replays the click.
     */
    @Override
    public void onClick(View v) {

        // Plain photo flow: galleryClicked makes onActivityResult later send the crop with the
        // gallery action.
        if (v == ph) {
            viewClicked = ph;
            galleryClicked = true;
            removeBgClicked = false;
            changeBgClicked = false;
            ph.setEnabled(false);
            sav.setEnabled(false);
            removeBg.setEnabled(false);
            changeBg.setEnabled(false);
            suits.setEnabled(false);
            // First-run path: the intro dialog clears the flag and requests permission, and
            // onRequestPermissionsResult then replays this click.
            if (pref.getMainDialogCheck()){
                gallery_Clicked = true;
                showAlertDialog();
            }else {
                if (checkPermission()) {
                    // With duration 0 the fade ends at once, and the picker opens from
                    // onAnimationEnd rather than directly from this handler.
                    YoYo.with(Techniques.FadeIn).duration(0).repeat(0).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // suits_direct false records that this flow came through the gallery,
                            // not straight to categories.
                            SharedPrefs.savePref(MainActivity.this, SharedPrefs.suits_direct, false);
                            fb_events.firebase_events("Gallery_");
                            openGallery();
                            ph.setEnabled(true);
                            sav.setEnabled(true);
                            suits.setEnabled(true);
                            removeBg.setEnabled(true);
                            changeBg.setEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.photo_cv));
                } else {
                    requestPermission();
                }
                // Both branches re-enable the tiles right away, so the tiles are usable again
                // before the animation callback or the permission answer arrives.
                if (checkPermission()) {
                    ph.setEnabled(true);
                    sav.setEnabled(true);
                    removeBg.setEnabled(true);
                    changeBg.setEnabled(true);
                    suits.setEnabled(true);
                } else {
                    ph.setEnabled(true);
                    sav.setEnabled(true);
                    removeBg.setEnabled(true);
                    changeBg.setEnabled(true);
                    suits.setEnabled(true);
                }
            }

        } else if (v == removeBg) {
            // Remove-background flow: the same steps as the photo tile, but removeBgClicked
            // selects the removeBg action after cropping.
            viewClicked = removeBg;
            galleryClicked = false;
            removeBgClicked = true;
            changeBgClicked = false;
            changeBg.setEnabled(false);
            ph.setEnabled(false);
            sav.setEnabled(false);
            removeBg.setEnabled(false);
            suits.setEnabled(false);
            if (pref.getMainDialogCheck()){
                gallery_Clicked = true;
                showAlertDialog();
            }else {
                if (checkPermission()) {
                    YoYo.with(Techniques.FadeIn).duration(0).repeat(0).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            SharedPrefs.savePref(MainActivity.this, SharedPrefs.suits_direct, false);
                            fb_events.firebase_events("RemoveBg_");
                            openGallery();
                            ph.setEnabled(true);
                            sav.setEnabled(true);
                            suits.setEnabled(true);
                            removeBg.setEnabled(true);
                            changeBg.setEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.photo_cv));


                } else {
                    // Tiles are re-enabled whatever checkPermission returns, because
                    // requestPermissions only shows the system dialog and the answer arrives later
                    // in onRequestPermissionsResult.
                    requestPermission();
                    if (checkPermission()) {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                    } else {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                    }

                }
            }


        } else if (v == changeBg) {
            // Change-background flow, which selects the changeBg action after cropping.
            viewClicked = changeBg;
            changeBgClicked = true;
            removeBgClicked = false;
            galleryClicked = false;
            changeBg.setEnabled(false);
            ph.setEnabled(false);
            sav.setEnabled(false);
            removeBg.setEnabled(false);
            suits.setEnabled(false);
            if (pref.getMainDialogCheck()){
                gallery_Clicked = true;
                showAlertDialog();
            }else {
                if (checkPermission()){
                    YoYo.with(Techniques.FadeIn).duration(0).repeat(0).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            SharedPrefs.savePref(MainActivity.this,SharedPrefs.suits_direct,false);
                            fb_events.firebase_events("ChangeBg_");
                            openGallery();
                            ph.setEnabled(true);
                            sav.setEnabled(true);
                            suits.setEnabled(true);
                            removeBg.setEnabled(true);
                            changeBg.setEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.photo_cv));


                }else {
                    requestPermission();
                    if (checkPermission()){
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                    }else {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                    }

                }
            }
        } else if (v == suits) {
            // Suits skips the picker and opens CategoriesActivity; clearing all three flow flags
            // means a later crop falls back to the default gallery action.
            viewClicked = suits;
            counterforwork += 1;
            sav.setEnabled(false);
            ph.setEnabled(false);
            removeBg.setEnabled(false);
            changeBgClicked = false;
            removeBgClicked = false;
            galleryClicked = false;
            changeBg.setEnabled(false);
            suits.setEnabled(false);
            // Stored in the field because onAnimationEnd reads it after this method has returned.
            intent = new Intent(MainActivity.this, CategoriesActivity.class);
            if (pref.getMainDialogCheck()){
                suits_clicked = true;
                showAlertDialog();
            }else {
                if (checkPermission()) {
                    // Unlike the gallery tiles, the tiles are re-enabled before the animation, and
                    // the end callback only starts CategoriesActivity with direct_categories set
                    // and suits_direct saved as true.
                    sav.setEnabled(true);
                    ph.setEnabled(true);
                    removeBg.setEnabled(true);
                    changeBg.setEnabled(true);
                    suits.setEnabled(true);
                    YoYo.with(Techniques.FadeIn).duration(0).repeat(0).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            fb_events.firebase_events("Suits_");
                            intent.putExtra("direct_categories", true);
                            SharedPrefs.savePref(MainActivity.this, SharedPrefs.suits_direct, true);
                            startActivity(intent);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(suits);
                } else {
                    requestPermission();
                    if (checkPermission()) {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                    } else {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                    }

                }
            }

        } else if (v == sav) {
            // My Work disables only the Suits tile and leaves the flow flags unchanged.
            viewClicked = sav;
            counterforwork += 1;
            suits.setEnabled(false);
            if (pref.getMainDialogCheck()){
                my_Work_clicked = true;
                showAlertDialog();
            }else {
                if (checkPermission()) {
                    YoYo.with(Techniques.FadeIn).duration(0).repeat(0).withListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            fb_events.firebase_events("MyWork_");
                            Intent intent = new Intent(MainActivity.this, SavedImages.class);
                            startActivity(intent);
                            sav.setEnabled(true);
                            ph.setEnabled(true);
                            removeBg.setEnabled(true);
                            changeBg.setEnabled(true);
                            suits.setEnabled(true);
                            // Suits and My Work clicks share the counter; for example, three Suits
                            // clicks and then one My Work click give 4, so the interstitial is
                            // requested as the saved images screen opens.
                            if (counterforwork > 3) {
                                InterstitialAdSingleton.getInstance(MainActivity.this).showInterstitial();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(findViewById(R.id.save_cv));


                } else {
                    // The Suits tile stays disabled here until onRequestPermissionsResult receives
                    // a non-empty result, and that handler does not replay My Work.
                    requestPermission();
                }

            }

        }
    }

    /**
     * Opens the system picker for any image type with request code 1122, which onActivityResult
     * hands to the cropper. If no picker app exists, a toast shows instead, and activityCounter
     * rises only when the picker actually starts.
     */
    public void openGallery() {
        try {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                startActivityForResult(intent, 1122);
                activityCounter += 1;
            } catch (android.content.ActivityNotFoundException ex) {
                Log.e("OpenGalleryEXCP", ex.getMessage());
                Toast.makeText(getApplicationContext(), "Not able to open gallery! try again", Toast.LENGTH_SHORT).show();
            }


        } catch (SecurityException e) {
        }
    }

    /**
     * Handles, in order, the billing callback, the picked image (1122), the finished crop, a crop
     * error and request 1000; these are separate if blocks, each testing its own codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri imageUri = Uri.parse("");
        try {
            // The billing helper sees the result first, and super runs only when the helper
            // declines it. DialogForInApp.bp is static; a NullPointerException from this call is
            // swallowed, which also skips super.
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException ne) {
        }

        if (resultCode == RESULT_OK && requestCode == 1122) {
            try {
                // data can be null for a picker result; the NullPointerException catch turns that
                // case into the same toast as a null URI.
                imageUri = data.getData();
                if (imageUri != null) {
                    // The crop screen reports back under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the next block handles.
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    fb_events.firebase_events("Home_crop_");
                    activityCounter += 1;
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException ex) {
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            }
        }

        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop library's result, whose getUri is the cropped image.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            fb_events.firebase_events("CropBtn_");
            resultUri = result.getUri();
            imguri = resultUri;
            try {
                // getBitmap can throw IOException while decoding; any Exception in this block ends
                // the activity with finish().
                user_img = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                Intent intent = new Intent(MainActivity.this, FaceCropperActivity.class);
                intent.putExtra("uri", resultUri.toString());
                // The first true flag wins, in the order removeBg, changeBg, gallery. When none is
                // set, as after the Suits tile clears them, galleryClicked is set and the gallery
                // action is used.
                if (removeBgClicked) {
                    intent.putExtra("action", "removeBg");
                    startActivity(intent);
                } else if (changeBgClicked) {

                    intent.putExtra("action", "changeBg");
                    startActivity(intent);
                } else if (galleryClicked) {
                    intent.putExtra("action", "gallery");
                    startActivity(intent);
                } else {
                    galleryClicked = true;
                    intent.putExtra("action", "gallery");
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
        // Matches on resultCode alone, so a crop error shows this toast whatever the request code.
        if (resultCode== CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
        }

        // Request 1000 relaunches this screen and finishes the current instance, whatever the
        // result code.
        if (requestCode == 1000) {
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Back does not close this screen itself; it opens MoreAppsActivity on top.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent(MainActivity.this, MoreAppsActivity.class);
        startActivity(intent);
    }


    /**
     * Builds the rate-us dialog. It starts at four stars, with the confirm button opening the
     * store listing; touching the rating bar installs a listener that rewires that button
     * according to the chosen rating.
     */
    public void Rate_us_function_new() {
        try {
            final String App_name = getResources().getString(R.string.app_name);
            dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so only the confirm or submit button closes it.
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rate_us);
            ImageView iv = dialog.findViewById(R.id.thumbImage);
            // The thumb image's background must be an AnimationDrawable for this cast; the
            // OutOfMemoryError catch around the whole method covers the drawable loading.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
            animationDrawable.start();
            rateus_dg = dialog.findViewById(R.id.rateus_dg);
            submit = dialog.findViewById(R.id.submit);
            msg = dialog.findViewById(R.id.msg);
            dg_yes = dialog.findViewById(R.id.yes);
            final RatingBar ratingBar_default = dialog.findViewById(R.id.ratingbar_default);
            // Starting at 4.0, which is above the 3.5 threshold below, means the confirm button
            // opens the store listing until the bar is touched.
            ratingBar_default.setRating(4.0f);
            dialog.show();

            dg_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        rateus_dg.setVisibility(View.GONE);
                        Intent goMarket = new Intent(
                                Intent.ACTION_VIEW
                        );
                        goMarket.setData(
                                Uri.parse(
                                        "market://details?id="
                                                + getPackageName()
                                )
                        );
                        MainActivity.this.startActivity(
                                goMarket
                        );
                        Log.d("pckg", getPackageName());
                    } catch (Exception ex) {
                    }
                    dialog.dismiss();
                }

            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }

            });
            // The rating listener is attached on the first touch and attached again on each later
            // touch; returning false lets the RatingBar still consume the touch and change its
            // rating.
            ratingBar_default.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ratingBar_default.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float actRating, boolean fromUser) {
                            // Below 3.5, the button asks for feedback by email: a rating of 3.0
                            // takes this branch, while 3.5 or 4.0 go to the store branch.
                            if (actRating < 3.5) {
                                dg_yes.setVisibility(View.VISIBLE);
                                msg.setText("Please give us feedback to help us improve");
                                dg_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rateus_dg.setVisibility(View.GONE);
                                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        // The message/rfc822 type limits the chooser to apps that
                                        // handle email.
                                        emailIntent.setType("message/rfc822");
                                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, App_name);
                                        try {
                                            MainActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail ..."));
                                        } catch (ActivityNotFoundException ex) {
                                            Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                        }

                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                dg_yes.setVisibility(View.VISIBLE);
                                msg.setText("Awesome! Please rate our app on Play Store");

                                dg_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            rateus_dg.setVisibility(View.GONE);
                                            Intent goMarket = new Intent(
                                                    Intent.ACTION_VIEW
                                            );
                                            goMarket.setData(
                                                    Uri.parse(
                                                            "market://details?id="
                                                                    + getPackageName()
                                                    )
                                            );
                                            MainActivity.this.startActivity(
                                                    goMarket
                                            );
                                            Log.d("pckg", getPackageName());
                                        } catch (Exception ex) {
                                        }
                                        dialog.dismiss();
                                    }

                                });
                            }
                            // Reassigns the same dismiss-only listener each time the rating
                            // changes.
                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }

                            });
                        }
                    });
                    return false;
                }
            });

        } catch (OutOfMemoryError oe) {
        }

    }


    /**
     * Each selection runs at most one matching action, then closes the drawer and returns true so
     * the item counts as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The item ids are distinct and each is tested in its own if, so only the matching action
        // runs.
        if (id == R.id.nav_rate) {
            Rate_us_function_new();
        }
        if (id == R.id.nav_share) {
            // Shares a plain-text recommendation through the system chooser; any exception is
            // ignored.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
                String shareText = "\nLet me recommend you this application\n\n";
                shareText = shareText + "https://play.google.com/store/apps/details?id=" + "com.braratro.royalbridal.womensuit.photomontage.maker" + "\n\n";
                i.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception x) {
            }
        }
        if (id == R.id.more_apps_item) {
            try {

                // Opens the developer page in whichever app handles the link; failures are only
                // logged.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts the purchase flow through the instance billing helper.
        if (id == R.id.nav_removeAd) {
            dgForinApp.showinAppPurchaseRealdialog(MainActivity.this);
        }
        if (id == R.id.nav_privacy) {
            // Opens the privacy policy page; nothing happens if no app can open it or access is
            // denied.
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.privacy-policy.example/privacy-policy.html"));
            try {
                startActivity(privacyIntent);
            } catch (SecurityException | ActivityNotFoundException e) {

            }
        }

        if (id == R.id.videoPlayer) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.braratro.video.player.free")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.braratro.video.player.free")));
            }

        }

        if (id == R.id.lightningFrame) {
            try {
                // The same store-then-web pattern as the item above.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.braratro.lightingtext.photoframes.photoeeditor")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.braratro.lightingtext.photoframes.photoeeditor")));
            }

        }
        if (id == R.id.musicPlayer) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.xilli.audio.player.free")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.xilli.audio.player.free")));
            }

        }
        if (id == R.id.bridal) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.braratro.firetext.photoframes.photoeffects")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.braratro.firetext.photoframes.photoeffects")));
            }

        }
        if (id == R.id.scanner) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.xilli.qrcode.scanner.generator.free")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.xilli.qrcode.scanner.generator.free")));
            }

        }

        // Looks the drawer up again by the same layout id as the field, then closes it from the
        // start edge.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Chooses between FullScreenAd and MoreAppsActivity from a persisted press counter. It
     * increments backpressAd_Panel and shows FullScreenAd when the count is 1, or when it is 6 and
     * the checked app is absent. In the second case it resets the count to 1, so the next press
     * reads 2.
     */
    private void showBackpressCustomDialog() {
        boolean appInstalled = isAppInstalled(this,"com.xilli.new.status.downloader.saver");

        int prefValue_count = SharedPrefs.getInt(getApplicationContext(),SharedPrefs.backpressAd_Panel);
        prefValue_count += 1;
        SharedPrefs.save(getApplicationContext(),SharedPrefs.backpressAd_Panel,prefValue_count);
        // Reads the stored value back rather than using prefValue_count, so the decision rests on
        // what was saved.
        int prefValue = SharedPrefs.getInt(getApplicationContext(),SharedPrefs.backpressAd_Panel);
        Log.e("SharedPrefs", "prefValue = " + prefValue);

        // Trace: count 1 shows the full-screen ad and counts 2 to 5 open more apps. At 6, with the
        // app missing, it shows the ad and resets; with the app installed, the count goes on to 7
        // and beyond, and every later press opens more apps.
        if (prefValue == 1 || (prefValue == 6 && appInstalled == false)) {
            Intent intent = new Intent(this, FullScreenAd.class);
            startActivity(intent);
            if (prefValue == 6 ) {
                SharedPrefs.save(getApplicationContext(),SharedPrefs.backpressAd_Panel,1);
            }
        } else {
            Intent intent = new Intent(this, MoreAppsActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Loads one banner request; the listener shows the banner on success and hides it on failure,
     * recording the outcome in bannerFailed for onResume.
     */
    private void initializeAds() {
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerFailed = false;
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE also removes the banner's space from the layout, not just its content.
                bannerFailed = true;
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    /**
     * Runs after onCreate and on every return to this screen, so activityCounter counts visits as
     * well as picker and crop steps.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityCounter += 1;
        Log.d("activityCounter",String.valueOf(activityCounter));
        if (!getPrefForInAPPPurchase("inApp")){
            // Reaching 23 shows the remove-ads panel, which resets the counter to 0; for example,
            // a counter at 22 becomes 23 on the next resume and the panel appears.
            if (activityCounter >= 23){
                try {
                        showPurchaseDialog(MainActivity.this,context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A banner that failed to load stays hidden.
        if (!getPrefForInAPPPurchase("inApp") && !bannerFailed) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // Resumes the banner that onPause paused, after its visibility has been decided.
        if(mAdView!=null){
            mAdView.resume();
        }
        // Replaced with an empty list on every resume.
        slider_images = new ArrayList<>();
        // The return values are ignored; after these three calls, installed reflects only the
        // third package.
        isAppInstalled(this, "com.soft.clickers.love.Frames");
        isAppInstalled(this, "com.xilli.audio.player." + "free");
        isAppInstalled(this, "com.braratro.video.player." + "free");
        // Clears the checked state left by the last drawer selection, since returning true from
        // onNavigationItemSelected marks the item checked.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
        // A null tint list draws menu icons in their own colors instead of the theme tint.
        navigationView.setItemIconTintList(null);

        // When the billing helper reports the product, the banner is hidden and its listener is
        // removed, so a late onAdLoaded cannot make it visible again.
        if (dgForinApp.checkinAppProductID() && dgForinApp.checkinAppProductID()) {
            if (mAdView!=null){
                mAdView.setVisibility(View.GONE);
                mAdView.setAdListener(null);
            }
        }

        // Rebuilds the options menu, so onCreateOptionsMenu drops the ad action once the purchase
        // flag is set.
        invalidateOptionsMenu();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the drawer toggle updates its icon for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (mAdView!=null){
            mAdView.destroy();
        }
        super.onDestroy();
        counterforwork = 0;
    }


    /**
     * Handles the storage request. When both permissions are granted, it re-enables the tiles and
     * replays the stored tile click. On any denial it re-enables the tiles, opens the settings
     * dialog and shows a failure toast. An empty result, which the system gives when the request
     * is interrupted, changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // Index 0 is WRITE_EXTERNAL_STORAGE and index 1 is READ_EXTERNAL_STORAGE, in
                    // the order requestPermission lists them. ReadStoragePermission holds the
                    // READ_EXTERNAL_STORAGE result.
                    boolean WriteStoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean ReadStoragePermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;
                    if (WriteStoragePermission && ReadStoragePermission) {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                        // My Work is excluded, so after granting from that tile the user taps it
                        // again; the replay reruns onClick, which now passes checkPermission.
                        if (viewClicked != sav && viewClicked != null) {
                            try{
                                viewClicked.performClick();
                            }catch (NullPointerException ne){
                                ne.printStackTrace();
                            }
                        }

                    } else {
                        ph.setEnabled(true);
                        sav.setEnabled(true);
                        removeBg.setEnabled(true);
                        changeBg.setEnabled(true);
                        suits.setEnabled(true);
                        showSettingsDialog();
                        Toasty.custom(getApplicationContext(), "Permission Denied, Please allow in order to use this app.", R.drawable.cross, colorCodeFailure, Toast.LENGTH_SHORT, true, true).show();

                    }
                }
                break;
        }
    }

    /**
     * Inflates the ad action only for unpurchased users; returning true still shows the menu,
     * which is empty after a purchase.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!getPrefForInAPPPurchase("inApp")){
            getMenuInflater().inflate(R.menu.launcher, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The ad action plays confetti and, when online, shows the native ad dialog.
        if (menuItem.getItemId() == R.id.action_ad) {
            fb_events.firebase_events("CandyAd_");
            showCandyAd();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline;
     * a connecting network counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Emits a burst of confetti from the ad action, then, when online, shows a dialog with an ad
     * that closes itself if the ad fails or is not visible after 10 seconds.
     */
    public void showCandyAd(){
        // Trace of candyCount: the first call sees 0, uses the first drawable and becomes 1. The
        // second uses the second drawable and becomes 2. The third uses the third drawable, resets
        // to 0 and then increments to 1, so later calls alternate between the second and third
        // drawables.
        if (candyCount == 0){
            // Up to 100 particles, each living 8000 ms, emitted in a single burst of 100 from the
            // ad action's view.
            new ParticleSystem(this, 100, R.drawable.animated_confetti, 8000)
                    .setSpeedRange(0.1f, 0.25f)
                    .setRotationSpeedRange(90, 180)
                    .setInitialRotationRange(0, 360)
                    .setInitialRotationRange(0, 360)
                    .oneShot(findViewById(R.id.action_ad), 100);
        }else if (candyCount == 1){
            new ParticleSystem(this, 100, R.drawable.new_confetti, 8000)
                    .setSpeedRange(0.1f, 0.25f)
                    .setRotationSpeedRange(90, 180)
                    .setInitialRotationRange(0, 360)
                    .setInitialRotationRange(0, 360)
                    .oneShot(findViewById(R.id.action_ad), 100);
        }else if (candyCount == 2){
            new ParticleSystem(this, 100, R.drawable.confetti3, 8000)
                    .setSpeedRange(0.1f, 0.25f)
                    .setRotationSpeedRange(90, 180)
                    .setInitialRotationRange(0, 360)
                    .setInitialRotationRange(0, 360)
                    .oneShot(findViewById(R.id.action_ad), 100);
            candyCount = 0;
        }
        candyCount++;

        if (isOnline()) {
            // A local dialog, separate from the rate-us dialog field.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(1));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.fullscreen_nativead);
            ImageView imgClose = dialog.findViewById(R.id.closeAd);
            LinearLayout enjoy = dialog.findViewById(R.id.enjoy);
            RelativeLayout remAds = dialog.findViewById(R.id.txtRemAd);
            ImageView btnRemAds = dialog.findViewById(R.id.btnPurchase);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The purchase button closes this dialog before starting the purchase flow.
            btnRemAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dgForinApp.showinAppPurchaseRealdialog(MainActivity.this);
                }
            });

            AdView nativeAdView = dialog.findViewById(R.id.newAdView);
            dialog.show();
            nativeAdView.loadAd(new AdRequest.Builder().build());
            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The close, message and purchase controls are made visible once the ad loads.
                    imgClose.setVisibility(View.VISIBLE);
                    enjoy.setVisibility(View.VISIBLE);
                    remAds.setVisibility(View.VISIBLE);
                    btnRemAds.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load closes the dialog.
                    super.onAdFailedToLoad(i);
                    Log.d("adNotLoaded", "ad failed to load");
                    dialog.dismiss();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            nativeAdView.loadAd(new AdRequest.Builder().build());
            // Ten-second fallback that closes the dialog when the ad view is not visible by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nativeAdView.getVisibility() != View.VISIBLE) {
                        dialog.dismiss();
                    }
                }
            }, 10000);
        }

    }
    /**
     * Static, so it can be called with any activity. It resets activityCounter, builds the
     * remove-ads panel, and wires up a purchase button, a dismiss button and an animated banner
     * whose tap opens the link for the frame on screen.
     */
    public static void showPurchaseDialog(final Activity activity,Context context){
        // A one-element array lets the anonymous listeners below update the link, since captured
        // locals must be effectively final.
        final String[] url_ads = {null};
       // Because of this reset, the 23-step threshold in onResume counts from zero again after
       // each showing.
       activityCounter = 0;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(1));
        dialog.setCancelable(true);
        try {
            dialog.setContentView(R.layout.remove_ad_panel_layout);
        }catch (OutOfMemoryError oe){
            oe.printStackTrace();
        }

        TextView dismiss = dialog.findViewById(R.id.dismiss);
        TextView purchace = dialog.findViewById(R.id.purchase);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        purchace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses the static dgForinApp_ set by the latest onCreate; the panel closes
                    // whether or not the purchase flow starts.
                    if ( activity != null){
                        try {
                            dgForinApp_.showinAppPurchaseRealdialog(activity);
                        }catch (NullPointerException ne){
                            ne.printStackTrace();
                        }
                    }
                }catch (SecurityException e){
                }catch (ActivityNotFoundException e){
                }
                dialog.dismiss();
            }
        });
        ImageView imageView = dialog.findViewById(R.id.custom_ad_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // url_ads[0] holds whichever link the frame listener set last.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url_ads[0]));
                    activity.startActivity(intent);
                }catch (ActivityNotFoundException e){
                }
            }
        });
        imageView.setImageResource(R.drawable.anim_android);
        // Wraps the same frame animation so that frame changes can be observed.
        ExtendedAnimationDrawable animationDrawable = new ExtendedAnimationDrawable((AnimationDrawable)ContextCompat.getDrawable(context,R.drawable.anim_android));
        // The banner link follows the frame currently shown by the animation.
        animationDrawable.setFrameChangeListener(new ExtendedAnimationDrawable.OnFrameChangeListener() {
            @Override
            public void onFrameChanged(int frameIndex) {
                // Frames 0, 1 and 2 map to banner_link1, banner_link2 and banner_link3; any other
                // frame keeps the previous link.
                switch (frameIndex) {
                    case 0:
                        url_ads[0] = banner_link1;
                           break;
                    case 1:
                        url_ads[0] = banner_link2;
                        break;
                    case 2:
                        url_ads[0] = banner_link3;
                        break;
                    default:{
                    }

                }
            }
        });
        imageView.setImageDrawable(animationDrawable);
        // Starting the animation drives onFrameChanged, which fills url_ads.
        animationDrawable.start();
        dialog.show();
    }

    /**
     * Builds a full-screen ad dialog that ignores outside taps; the close button dismisses it only
     * while the activity is not finishing, and any exception during setup is swallowed.
     */
    private void showAd() {
        try {
            final Dialog customDG = new Dialog(this);
            customDG.setContentView(R.layout.fullscreen_nativead);
            customDG.setCanceledOnTouchOutside(false);
            ImageView close_ad = customDG.findViewById(R.id.closeAd);
            close_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (customDG != null && !isFinishing()) {
                        customDG.dismiss();
                    }
                }
            });
            customDG.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            customDG.show();
            AdView nativeAdView = findViewById(R.id.newAdView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            nativeAdView.loadAd(adRequest);
            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            if (!isFinishing()) {
                customDG.show();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeAdView.loadAd(new AdRequest.Builder().build());
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * True only when both storage permissions are granted; if either is missing, the tile goes
     * through requestPermission.
     */
    public boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Asks for both permissions in one system dialog; the array order fixes the grantResults
     * indexes that onRequestPermissionsResult reads.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(
                MainActivity.this,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                RequestPermissionCode

        );
    }

    /**
     * Shown after a denial; the positive button opens this app's details screen in system
     * settings, and Cancel just closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        // ACTION_APPLICATION_DETAILS_SETTINGS uses the package: URI to decide which app's details
        // to show, here this app's own.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Counts only Wi-Fi and mobile data as connected; other network types and the absence of a
     * network give false.
     */
    public boolean checkConnection(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-cancelable intro dialog. Its only button clears the settings flag, so later clicks skip
     * the dialog, and requests permission, whose result then replays viewClicked.
     */
    private void showAlertDialog(){

        new CFAlertDialog.Builder(this)
                .setHeaderView(R.layout.dialog_header)
                .setCornerRadius(10)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setCancelable(false)
                .addButton("Let's Go", -1, getResources().getColor(R.color.pink3), CFAlertDialog.CFAlertActionStyle.POSITIVE,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {
                            pref.setMainDialogCheck(false);
                            dialog.dismiss();
                            requestPermission();
                        })
                .show();
    }

    // The lookup runs at once, so the value returned is this package's.
    public static boolean isAppInstalled(final Context context, final String packageName) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed,
        // which maps to false.
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            // installed is static and shared by every package name checked, so it holds the result of
            // the last lookup.
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
