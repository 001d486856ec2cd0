/*
 * Composes an edited picture from a cut-out subject and a replaceable background, and then saves
 * it. onCreate puts the subject bitmap from FaceCropperActivity._bitmap into iv, makes it
 * draggable, and wires the bottom-bar panels. The background panel lists Unsplash photos found by
 * search(). The gallery tile runs a pick, then a crop, in onActivityResult. The adjust panel
 * changes the subject's alpha and edge blur, and the sticker panel adds StickerView overlays
 * through fragment callbacks. On save, the full_image frame is drawn into temp_save_img and handed
 * to SaveAndShare, either right away or after an interstitial closes. Static fields such as
 * adapter, iv, bg, rv and progressBar are shared with the photo adapter and the callbacks, so
 * onCreate must set them before any search or save runs.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyLog;
import com.braratro.womensaree.royalbridal.backrounderaser_new.StickerView;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.fb_events;
import com.braratro.womensaree.royalbridal.fragment.EmojiFragment;
import com.braratro.womensaree.royalbridal.fragment.LoveFragment;
import com.braratro.womensaree.royalbridal.fragment.MotivationalFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.kc.unsplash.Unsplash;
import com.kc.unsplash.models.Photo;
import com.kc.unsplash.models.SearchResults;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.thuytrinh.android.collageviews.MultiTouchListener;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the sticker callback interface of each of the three sticker fragments, so any of
 * those tabs can ask this activity to place the sticker the user just chose.
 */
public class BgChangedActivity extends AppCompatActivity implements MotivationalFragment.stickerEmojiCallBack, LoveFragment.stickerEmojiCallBack, EmojiFragment.stickerEmojiCallBack {
    private static final int IMAGE_PICK = 1;

    /**
     * Photo list shown in rv; it is created in onCreate and refilled by both search callbacks
     * through setPhotos followed by notifyDataSetChanged.
     */
    public static PhotoRecyclerAdapter adapter;
    /**
     * Pending-sticker flag: -1 means nothing to add. The Update callbacks add a sticker only when
     * it is not -1, and addTextStickerView sets it back to -1 after each insertion.
     */
    public static int selected_sticker = -1;
    /**
     * Rendered copy of the full_image frame, made at save time. It is read later by the
     * interstitial's onAdClosed, so it must stay set between the save click and the ad closing.
     */
    public static Bitmap temp_save_img;
    static ImageView bg;
    static SeekBar opacity_seek;
    static RecyclerView rv;
    /**
     * Unblurred source for the edge-blur slider. Every slider change blurs this bitmap again
     * instead of the bitmap shown in iv, so blurs never stack on each other.
     */
    static Bitmap side_blur_bitmap;
    static SeekBar sideblur_seek;
    static ProgressBar progressBar;
    static ImageView iv;
    static LinearLayout fullLayout;
    public static StickersAdapter stickersAdapter;
    /**
     * URI of the last cropped background, set in onActivityResult together with resultUri.
     */
    public static Uri imguri;

    /**
     * Set once a save has started; onBackPressed then returns to MainActivity without asking for
     * confirmation.
     */
    Boolean isSaved = false;
    Context context = this;
    int i;
    FrameLayout fullImage;
    LinearLayout layoutBg, layoutText, layoutAdjust, layoutSave;
    LinearLayout layoutGallery, layoutNature, layoutSunset, layoutSummers, layoutBuildings, layoutBeach,
            layoutVehicle, layoutBridges, layoutWallpapers, layoutWaterfall, layoutMountain, layoutForest,
            layoutNeon, layoutFireworks, layoutBokeh;
    Button imgBgSelector, imgAdjustSelector, imgStickerSelector, imgSaveSelector;
    HorizontalScrollView bottomBar;
    /**
     * True only between a successful frame capture and the save that follows it. If the capture
     * throws, it stays false and no save happens.
     */
    boolean chk_saved = false;
    private boolean adshowing;
    /**
     * Holds the most recent searchPhotos result list, which is also the list passed to the
     * adapter.
     */
    List<Photo> allPhotos;
    /**
     * Read from MainActivity.imguri when the instance is built, before onCreate. After a save for
     * a purchaser, or after the interstitial closes, MainActivity.user_img is reloaded from this
     * URI.
     */
    Uri uri = MainActivity.imguri;

    RelativeLayout seek_layout;

    public AdView mAdView;
    private InterstitialAd mInterstitialAd;
    DialogForInApp dgForinApp;
    /**
     * Sticker views in the order they were added; onTop moves an entry to the end of this list.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit state. setCurrentEdit keeps at most one sticker in that state.
     */
    private StickerView mCurrentView;
    RelativeLayout mContentRootView;

    /**
     * Last blur radius applied by the side-blur slider. It is 0 until the slider first moves,
     * which is why the slider starts at 0.
     */
    int sbr;
    private TabLayout tablayoutStickers;
    private ViewPager viewPagerStickers;
    RelativeLayout rlbottomrview;

    /**
     * Passed to StickersAdapter when that adapter is built. Nothing in this activity adds entries
     * to it.
     */
    ArrayList<StickersModel> stickersModels = new ArrayList<>();
    /**
     * Tab icons indexed by tab position. The order must match the fragment order in
     * setupViewPagerTextStickers: Motivational, Love, Emoji.
     */
    private int[] tabIconsTextStickers = {
            R.drawable.hope,
            R.drawable.pink_heart,
            R.drawable.em_3
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default search term. It replaces the field initializer's value, because field
        // initializers run before onCreate.
        query = "nature wallpapers";
        i = 1;
        dgForinApp = new DialogForInApp(this);
        mViews = new ArrayList<>();
        // The layout must be inflated before any findViewById call below, including the one in
        // initializeAds.
        setContentView(R.layout.activity_bg_changed);

        // The banner is set up only when the stored purchase flag is false. When it is skipped,
        // mAdView stays null and the lifecycle methods skip it.
        if (!getPrefForInAPPPurchase("inApp")) {
            initializeAds();
        }
        // The interstitial is created for every user, but the save handler shows it only to users
        // without the purchase flag.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adinterstitial));
        // Preloads the interstitial so a later save click can find it already loaded.
        requestAd();

        // Finishes a save that was delayed by the interstitial: the ad is shown only after
        // temp_save_img was captured, so closing it saves that bitmap and opens SaveAndShare.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SaveAndShare.only_save(BgChangedActivity.this, temp_save_img, null, null, null, false);
                Intent myIntent = new Intent(BgChangedActivity.this, SaveAndShare.class);
                isSaved = true;
                startActivity(myIntent);
                MainActivity.user_img = null;
                try {
                    // Reloads the original picture from the MediaStore; on IOException, user_img
                    // stays null because it was cleared just above.
                    MainActivity.user_img = MediaStore.Images.Media.getBitmap(
                            context.getContentResolver(),
                            uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Clears the flag so the next save needs a fresh capture.
                chk_saved = false;
            }
        });

        imgBgSelector = findViewById(R.id.imgBgSelector);
        imgAdjustSelector = findViewById(R.id.imgAdjustSelector);
        imgStickerSelector = findViewById(R.id.imgStickerSelector);
        imgSaveSelector = findViewById(R.id.imgSaveSelector);
        bottomBar = findViewById(R.id.bottomBar);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        fullLayout = findViewById(R.id.fullLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        layoutGallery = findViewById(R.id.layoutGallery);

        // Starts the gallery path: pick → crop (onActivityResult) → the cropped image loaded as
        // bg's background.
        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        layoutNature = findViewById(R.id.layoutNature);
        // Each of the fourteen category tiles follows this pattern. When online, it colours itself
        // #f0dfcd, sets the other thirteen tiles to white so only one looks selected, stores the
        // term in query and calls search. When offline, it shows a Snackbar and leaves the
        // previous highlight and photos as they are. Tiles assigned further down are used only at
        // click time, after onCreate has assigned all of them.
        layoutNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutNature.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    // The term is stored in the field as well, because searchPhotos' callback logs
                    // BgChangedActivity.this.query rather than the parameter.
                    query = "nature";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutSunset = findViewById(R.id.layoutSunset);
        layoutSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutSunset.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));
                    query = "sunset";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutSummers = findViewById(R.id.layoutSummers);
        layoutSummers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutSummers.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "summers";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutBuildings = findViewById(R.id.layoutBuildings);
        layoutBuildings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutBuildings.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "buildings";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutBeach = findViewById(R.id.layoutBeach);
        layoutBeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutBeach.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "beach";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutVehicle = findViewById(R.id.layoutVehicle);
        layoutVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutVehicle.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "vehicles";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutBridges = findViewById(R.id.layoutBridges);
        layoutBridges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutBridges.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "bridge";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutWallpapers = findViewById(R.id.layoutWallpapers);
        layoutWallpapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "wallpapers";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutWaterfall = findViewById(R.id.layoutWaterfall);
        layoutWaterfall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "waterfall";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutMountain = findViewById(R.id.layoutMountain);
        layoutMountain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutMountain.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "mountains";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutForest = findViewById(R.id.layoutForest);
        layoutForest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutForest.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "forest";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        // Neon, Fireworks and Bokeh use the same highlight rule as the tiles above; each resets
        // the other thirteen tiles.
        layoutNeon = findViewById(R.id.layoutNeon);
        layoutNeon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutNeon.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "neon";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutFireworks = findViewById(R.id.layoutFireworks);
        layoutFireworks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutFireworks.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutBokeh.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "fireworks";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });
        layoutBokeh = findViewById(R.id.layoutBokeh);
        layoutBokeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    layoutBokeh.setBackgroundColor(Color.parseColor("#f0dfcd"));
                    layoutFireworks.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNeon.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutForest.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutMountain.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWaterfall.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutWallpapers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBridges.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutVehicle.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBeach.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutBuildings.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSummers.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutSunset.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNature.setBackgroundColor(Color.parseColor("#ffffff"));

                    query = "bokeh";
                    search(query);
                } else
                    Snackbar.make(fullLayout, "You are not connected to Internet", Snackbar.LENGTH_LONG).show();
            }
        });

        getIntent();

        iv = findViewById(R.id.imgBgRemoved);
        bg = findViewById(R.id.bg);
        // The subject layer shows the cropped bitmap, and MultiTouchListener lets the user move it
        // over the background image in bg.
        iv.setImageBitmap(FaceCropperActivity._bitmap);
        iv.setOnTouchListener(new MultiTouchListener());
        rv = findViewById(R.id.recyclerView);

        // Keeps the unblurred original for sideblur. Both references point to the same bitmap
        // until the first slider change replaces iv's image.
        side_blur_bitmap = FaceCropperActivity._bitmap;

        fullImage = findViewById(R.id.full_image);

        layoutBg = findViewById(R.id.layoutBg);
        layoutText = findViewById(R.id.layoutText);
        layoutSave = findViewById(R.id.layoutSave);
        layoutAdjust = findViewById(R.id.layoutAdjust);

        opacity_seek = findViewById(R.id.seek);
        // Range 0..255 matches the alpha range used by the listener below. The listener is
        // attached only later in onCreate, so setting progress 125 here does not change the image
        // alpha; the first move applies it.
        opacity_seek.setMax(255);
        opacity_seek.setProgress(125);

        sideblur_seek = findViewById(R.id.sideblur_seek);
        sideblur_seek.setMax(255);
        // sbr is 0 at this point, so the blur slider starts at its minimum.
        sideblur_seek.setProgress(sbr);

        seek_layout = findViewById(R.id.seek_rel);

        rlbottomrview = findViewById(R.id.bottomRecyclerView);
        viewPagerStickers = findViewById(R.id.viewpagereditor);
        tablayoutStickers = findViewById(R.id.tabseditor);
        mContentRootView = findViewById(R.id.rl_content_root);


        // Horizontal strip of background thumbnails. It is given the photo adapter, not
        // stickersAdapter.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        stickersAdapter = new StickersAdapter(this, this, stickersModels);
        adapter = new PhotoRecyclerAdapter(this, this);
        rv.setAdapter(adapter);
        // Every panel starts hidden; the bottom-bar handlers below show one at a time.
        rv.setVisibility(View.GONE);

        bottomBar.setVisibility(View.GONE);

        tablayoutStickers.setVisibility(View.GONE);
        viewPagerStickers.setVisibility(View.GONE);

        seek_layout.setVisibility(View.GONE);

        // Toggles the background strip. Opening it closes the adjust and sticker panels and marks
        // only the background icon active. Closing it resets only that icon.
        layoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seek_layout.setVisibility(View.GONE);
                if (rv.getVisibility() == View.GONE) {
                    rv.setVisibility(View.VISIBLE);
                    fb_events.firebase_events("BgChanger_Bg_");
                    imgBgSelector.setBackgroundResource(R.drawable.background_active);
                    imgAdjustSelector.setBackgroundResource(R.drawable.adjust);
                    imgStickerSelector.setBackgroundResource(R.drawable.sticker);
                    imgSaveSelector.setBackgroundResource(R.drawable.save);

                    tablayoutStickers.setVisibility(View.GONE);
                    viewPagerStickers.setVisibility(View.GONE);

                } else if (rv.getVisibility() == View.VISIBLE) {
                    imgBgSelector.setBackgroundResource(R.drawable.background);
                    rv.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the sticker tabs. Each opening builds a new pager adapter with new fragments,
        // then rebuilds the tabs from it. Icons are set last, because setupWithViewPager creates
        // the tabs that setupTabIconsTextStickers addresses by index 0..2.
        layoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_events.firebase_events("BgChanger_stickers_");
                seek_layout.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);

                if (tablayoutStickers.getVisibility() == View.VISIBLE) {
                    imgStickerSelector.setBackgroundResource(R.drawable.sticker);
                    tablayoutStickers.setVisibility(View.GONE);
                    viewPagerStickers.setVisibility(View.GONE);
                    imgSaveSelector.setBackgroundResource(R.drawable.save);
                } else if (tablayoutStickers.getVisibility() == View.GONE) {
                    imgStickerSelector.setBackgroundResource(R.drawable.sticker_active);
                    imgBgSelector.setBackgroundResource(R.drawable.background);
                    imgAdjustSelector.setBackgroundResource(R.drawable.adjust);
                    imgSaveSelector.setBackgroundResource(R.drawable.save);

                    tablayoutStickers.setVisibility(View.VISIBLE);
                    viewPagerStickers.setVisibility(View.VISIBLE);

                    setupViewPagerTextStickers(viewPagerStickers);
                    if (tablayoutStickers != null) {
                        // Clears the old tabs before setupWithViewPager adds one tab per pager
                        // page, so repeated openings do not pile up tabs.
                        tablayoutStickers.removeAllTabs();
                        tablayoutStickers.setupWithViewPager(viewPagerStickers);
                    }
                    setupTabIconsTextStickers();

                    if (rlbottomrview.getVisibility() == View.GONE) {
                        rlbottomrview.setVisibility(View.VISIBLE);
                    }

                    tablayoutStickers.setVisibility(View.VISIBLE);
                    viewPagerStickers.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);

                    // Plays a one-second Landing animation, once each, on the tab bar and the
                    // pager.
                    YoYo.with(Techniques.Landing)
                            .duration(1000)
                            .repeat(0)
                            .playOn(findViewById(R.id.tabseditor));
                    YoYo.with(Techniques.Landing)
                            .duration(1000)
                            .repeat(0)
                            .playOn(findViewById(R.id.viewpagereditor));
                }
            }
        });

        // Save: closes every panel and takes the sticker out of edit state, then draws full_image
        // into temp_save_img. There are three outcomes. A non-purchaser with a loaded interstitial
        // sees the ad, and onAdClosed finishes the save. A non-purchaser with no ad ready is saved
        // at once, and user_img is set to the cropped bitmap. A purchaser is saved at once, and
        // user_img is reloaded from uri.
        layoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seek_layout.setVisibility(View.GONE);
                imgStickerSelector.setBackgroundResource(R.drawable.sticker);
                imgBgSelector.setBackgroundResource(R.drawable.background);
                imgAdjustSelector.setBackgroundResource(R.drawable.adjust);
                imgSaveSelector.setBackgroundResource(R.drawable.save_active);
                rv.setVisibility(View.GONE);

                tablayoutStickers.setVisibility(View.GONE);
                viewPagerStickers.setVisibility(View.GONE);
                if (adshowing) {
                    adshowing = false;
                }

                // The selected sticker leaves edit state before the frame is drawn into the
                // bitmap.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                try {
                    iv.invalidate();
                    BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
                    // Takes iv's drawing cache only as the fallback canvas for ViewToBitmap;
                    // ViewToBitmap normally replaces it with a new bitmap the size of full_image.
                    iv.setDrawingCacheEnabled(true);
                    Bitmap bmpWithBg = iv.getDrawingCache();
                    iv.setDrawingCacheEnabled(false);
                    temp_save_img = ViewToBitmap(findViewById(R.id.full_image), bmpWithBg);
                    chk_saved = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the capture above threw, chk_saved is still false, so nothing is saved and
                // only the analytics event is logged.
                if (chk_saved) {
                    if (!getPrefForInAPPPurchase("inApp")) {
                        // requestAd starts a load only when none is loaded or in progress; a load
                        // started here is not ready for the isLoaded check that follows.
                        requestAd();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // Counts an interstitial shown, through DialogForInApp's counter.
                            DialogForInApp.setCounterForinApp();
                        } else {
                            SaveAndShare.only_save(BgChangedActivity.this, temp_save_img, null, null, null, false);
                            Intent myIntent = new Intent(BgChangedActivity.this, SaveAndShare.class);
                            isSaved = true;
                            startActivity(myIntent);
                            MainActivity.user_img = null;
                            MainActivity.user_img = FaceCropperActivity._bitmap;
                            chk_saved = false;
                        }
                    } else {
                        SaveAndShare.only_save(BgChangedActivity.this, temp_save_img, null, null, null, false);
                        Intent myIntent = new Intent(BgChangedActivity.this, SaveAndShare.class);
                        isSaved = true;
                        startActivity(myIntent);
                        MainActivity.user_img = null;
                        try {
                            MainActivity.user_img = MediaStore.Images.Media.getBitmap(
                                    context.getContentResolver(),
                                    uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        chk_saved = false;
                    }
                }
                fb_events.firebase_events("BgChanger_save_");
            }
        });

        // Toggles the slider panel that holds the opacity and edge-blur sliders. Opening it hides
        // the photo strip and sticker tabs; closing it resets only the adjust icon.
        layoutAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seek_layout.getVisibility() == View.GONE) {
                    imgStickerSelector.setBackgroundResource(R.drawable.sticker);
                    imgBgSelector.setBackgroundResource(R.drawable.background);
                    imgAdjustSelector.setBackgroundResource(R.drawable.adjust_active);
                    imgSaveSelector.setBackgroundResource(R.drawable.save);

                    seek_layout.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);

                    tablayoutStickers.setVisibility(View.GONE);
                    viewPagerStickers.setVisibility(View.GONE);
                } else if (seek_layout.getVisibility() == View.VISIBLE) {
                    imgAdjustSelector.setBackgroundResource(R.drawable.adjust);
                    seek_layout.setVisibility(View.GONE);
                }
            }
        });

        opacity_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fb_events.firebase_events("Opacity_");
                // Inverts the slider: progress 0 gives alpha 255 (fully opaque), 255 gives alpha 0
                // (invisible), and the initial 125 gives 255 − 125 = 130.
                int alpha = opacity_seek.getMax() - progress;
                iv.setImageAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each change rebuilds the blurred subject from side_blur_bitmap at radius = progress,
        // with 0 raised to 1. Any exception is logged and iv keeps its previous image.
        sideblur_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fb_events.firebase_events("SideBlur_");
                try {
                    if (seekBar != null) {
                        if (side_blur_bitmap != null) {
                            // A zero blur radius is not allowed, so the minimum is 1
                            if (progress == 0) {
                                iv.setImageBitmap(sideblur(side_blur_bitmap, 1));
                                // The radius is also written as iv's content description text,
                                // e.g. progress 40 gives "40".
                                iv.setContentDescription(1 + "");
                                sbr = 1;
                            } else {
                                iv.setImageBitmap(sideblur(side_blur_bitmap, progress));
                                iv.setContentDescription(progress + "");
                                sbr = progress;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(VolleyLog.TAG, "onProgressChanged: ");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Tapping the frame takes the current sticker out of edit state.
        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

        // The four selector buttons forward to their containers with performClick, so button and
        // container share one handler each.
        imgBgSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutBg.performClick();
            }
        });
        imgAdjustSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutAdjust.performClick();
            }
        });
        imgStickerSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutText.performClick();
            }
        });
        imgSaveSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutSave.performClick();
            }
        });
    }

    /**
     * Returns false when there is no active network, and true while a network is connected or
     * connecting.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Opens an image picker with request code 1122, which onActivityResult matches. The shared
     * activityCounter is raised here and compared with 23 in onResume. If no picker app exists, a
     * toast is shown; a SecurityException is ignored silently.
     */
    public void openGallery() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            MainActivity.activityCounter++;
            try {
                startActivityForResult(photoPickerIntent, 1122);
            } catch (ActivityNotFoundException e) {
                Log.e("OpenGalleryEXCP", e.getMessage());
                Toast.makeText(getApplicationContext(), "Not able to open gallery! try again", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException ignored) {
        }
    }

    /**
     * The billing processor gets the result first; super is called only if it did not handle it,
     * and a NullPointerException from that step is ignored. After that, three independent checks
     * follow: a successful pick starts the cropper, a successful crop loads the background, and a
     * crop error shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri.parse("");
        try {
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException ignored) {

        }
        // A null data intent makes data.getData() throw, and that is caught here and reported with
        // the same toast as a null URI.
        if (resultCode == RESULT_OK && requestCode == 1122) {
            try {
                Uri pickedUri = data.getData();
                if (pickedUri != null) {
                    // Starts the cropper with guidelines on; its result comes back to this method
                    // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(pickedUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    fb_events.firebase_events("BgChanger_crop_");
                    MainActivity.activityCounter++;
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException ignored) {
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped URI is kept in both imguri and resultUri. Glide loads it asynchronously
            // and sets it as bg's background drawable, so it stays behind the subject in iv.
            imguri = resultUri = CropImage.getActivityResult(data).getUri();
            Glide.with(this).load(resultUri).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    bg.setBackground(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
        // This check looks only at the result code, so a crop error is reported whatever request
        // it came from.
        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards pause and destroy to the banner; mAdView is null for purchasers, because
     * initializeAds never ran.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null)
            mAdView.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdView != null)
            mAdView.destroy();
    }

    /**
     * Each resume raises the shared activityCounter. A non-purchaser whose counter has reached 23
     * or more gets the purchase dialog: for example, a counter of 22 before resume becomes 23 and
     * shows it. The save icon is reset to inactive when returning from SaveAndShare.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.activityCounter++;
        fb_events.firebase_events("BgChanger_");
        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));
        if (!getPrefForInAPPPurchase("inApp")) {
            if (MainActivity.activityCounter >= 23) {
                MainActivity.showPurchaseDialog(BgChangedActivity.this, BgChangedActivity.this);
            }
        }
        imgSaveSelector.setBackgroundResource(R.drawable.save);
        if (mAdView != null)
            mAdView.resume();
    }

    // Masks the bitmap with a blurred, inset rectangle so that its edges fade out
    Bitmap sideblur(Bitmap bitmap, int blurRadius) {
        // The output starts transparent, with the same size and config as the source.
        Bitmap img = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(img);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        // The rectangle is inset by the radius on every side, e.g. a 400×600 bitmap at radius 20
        // gives corners (20,20) to (380,580), so the blurred border fades out inside the bitmap.
        path.moveTo(blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, blurRadius);
        path.close();
        canvas.drawPath(path, paint);
        // SRC_IN keeps each source pixel only in proportion to the mask alpha already drawn, so
        // the subject fades where the blurred rectangle fades.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return img;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //Gallery and Server image
    private final String CLIENT_ID = "YOUR_UNSPLASH_CLIENT_ID";
    private Uri resultUri;
    /**
     * Built when the activity instance is constructed, so it exists before onCreate calls search.
     */
    public Unsplash unsplash = new Unsplash(CLIENT_ID);

    /**
     * Replaced in onCreate and again by each category tile; the searchPhotos callback logs it.
     */
    String query = "";

    /**
     * Scrolls the strip back to the first item and shows the spinner, then sends two requests at
     * once: random photos for the term, and a keyword search. Each successful reply replaces the
     * adapter's whole list, so the reply that arrives last decides what is shown. Neither
     * onComplete here hides progressBar; the onError callbacks do.
     */
    private void search(String query) {
        Log.d("searchFn", "searchFn");
        rv.scrollToPosition(0);
        progressBar.setVisibility(View.VISIBLE);
        unsplash.getRandomPhotos(null, true, null, query, 720, 1280, "portrait", 20, new Unsplash.OnPhotosLoadedListener() {
            @Override
            public void onComplete(List<Photo> photos) {
                Log.d("getRandomPhotos", "getRandomPhotos" + photos.size());
                // setPhotos alone does not redraw the RecyclerView; notifyDataSetChanged makes it
                // rebind every row.
                adapter.setPhotos(photos);
                adapter.notifyDataSetChanged();
                rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Replaces the list with the search results and keeps them in allPhotos; an error is
        // logged, hides the spinner and leaves the current photos in place.
        unsplash.searchPhotos(query, new Unsplash.OnSearchCompleteListener() {
            @Override
            public void onComplete(SearchResults results) {
                Log.d("Search: Searching ", BgChangedActivity.this.query);
                Log.d("searchPhotos", "searchPhotos" + results.getTotal());
                allPhotos = results.getResults();
                adapter.setPhotos(allPhotos);
                adapter.notifyDataSetChanged();
                rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                Log.d("Unsplash", error);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Draws view v into a new RGB_565 bitmap of the view's current size. RGB_565 has no alpha
     * channel and uses 2 bytes per pixel, so a 1080×1440 view needs 1080 × 1440 × 2 = 3,110,400
     * bytes. If creating that bitmap fails with OutOfMemoryError or another exception, the
     * passed-in bitmap is used as the canvas instead.
     */
    public static Bitmap ViewToBitmap(View v, Bitmap bmpWithBg) {
        try {
            // Replaces the parameter, so the incoming bitmap's pixels are never used when creation
            // succeeds.
            bmpWithBg = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError ignored) {

        } catch (Exception e) {
            Log.e("TAG", "ViewToBitmap: ");
        }
        Canvas canvas = new Canvas(bmpWithBg);
        v.draw(canvas);
        return bmpWithBg;
    }

    /**
     * Runs the same capture-then-save sequence as the save click, split across AsyncTask stages.
     * onPreExecute clears edit state, doInBackground captures the frame, and onPostExecute picks
     * the ad or direct-save branch.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            try {

                iv.invalidate();
                BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
                iv.setDrawingCacheEnabled(true);
                Bitmap bmpWithBg = iv.getDrawingCache();
                iv.setDrawingCacheEnabled(false);
                temp_save_img = ViewToBitmap(findViewById(R.id.full_image), bmpWithBg);

                chk_saved = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // resp is not assigned, and onPostExecute reads chk_saved rather than the returned
            // string.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // The same three-way outcome as the save click: show a loaded interstitial, save now
            // with the cropped bitmap, or save now and reload from uri for purchasers.
            if (chk_saved) {
                if (!getPrefForInAPPPurchase("inApp")) {
                    requestAd();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        DialogForInApp.setCounterForinApp();
                    } else {
                        SaveAndShare.only_save(BgChangedActivity.this, temp_save_img, null, null, null, false);
                        Intent myIntent = new Intent(BgChangedActivity.this, SaveAndShare.class);
                        isSaved = true;
                        startActivity(myIntent);
                        MainActivity.user_img = null;
                        MainActivity.user_img = FaceCropperActivity._bitmap;
                        chk_saved = false;
                    }
                } else {
                    SaveAndShare.only_save(BgChangedActivity.this, temp_save_img, null, null, null, false);
                    Intent myIntent = new Intent(BgChangedActivity.this, SaveAndShare.class);
                    isSaved = true;
                    startActivity(myIntent);
                    MainActivity.user_img = null;
                    try {
                        MainActivity.user_img = MediaStore.Images.Media.getBitmap(
                                context.getContentResolver(),
                                uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    chk_saved = false;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (adshowing) {
                adshowing = false;
            }

            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Sends the toolbar up arrow through the same back handling, including the unsaved-work
     * dialog.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // After a save, back opens MainActivity and finishes this activity without asking.
        // Otherwise a dialog asks first, and only Yes does the same thing; Cancel passes no
        // listener.
        if (isSaved) {
            Intent myIntent = new Intent(BgChangedActivity.this, MainActivity.class);
            startActivity(myIntent);
            finish();
        } else {
            new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setTopColorRes(R.color.colorPrimary)
                    .setButtonsColorRes(R.color.red)
                    .setIcon(R.drawable.ic_info_outline_white_48dp)
                    .setTitle("Are you sure?")
                    .setMessage("Picture not saved and editing would be lost.")
                    .setPositiveButton("Yes", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myIntent = new Intent(BgChangedActivity.this, MainActivity.class);
                            startActivity(myIntent);
                            BgChangedActivity.this.finish();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    /**
     * Keeps a single sticker in edit state: the previous one is cleared before the new one is
     * marked.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Expects the three tabs created from the pager; only OutOfMemoryError is caught here.
     */
    private void setupTabIconsTextStickers() {
        try {
            tablayoutStickers.getTabAt(0).setIcon(tabIconsTextStickers[0]);
            tablayoutStickers.getTabAt(1).setIcon(tabIconsTextStickers[1]);
            tablayoutStickers.getTabAt(2).setIcon(tabIconsTextStickers[2]);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Pager adapter over a plain fragment list with parallel titles. getItemPosition returns
     * POSITION_NONE, so any notifyDataSetChanged makes the pager drop and re-create every page
     * instead of keeping the old ones.
     */
    private class ViewPagerAdapterStickers extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        FragmentManager fragman;

        public ViewPagerAdapterStickers(FragmentManager fm) {
            super(fm);
            this.fragman = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Removes each listed fragment from the fragment manager in its own committed transaction,
         * then empties the fragment list; the title list is left as is.
         */
        public void clearAll() {
            for (int i = 0; i < mFragmentList.size(); i++)
                fragman.beginTransaction().remove(mFragmentList.get(i)).commit();
            mFragmentList.clear();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * A new adapter is made on every call, so its clearAll finds empty lists. The pager's views
     * and old adapter are dropped before the three fragments are attached in the order the tab
     * icons expect.
     */
    private void setupViewPagerTextStickers(ViewPager viewPager) {
        ViewPagerAdapterStickers adapter = new ViewPagerAdapterStickers(getSupportFragmentManager());
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
        adapter.addFrag(new MotivationalFragment(), "Motivational");
        adapter.addFrag(new LoveFragment(), "Love");
        adapter.addFrag(new EmojiFragment(), "Emoji");
        viewPager.setAdapter(adapter);
    }

    /**
     * The three callbacks share one rule: add a sticker only when selected_sticker is set.
     * addTextStickerView then reads the fragments' own static selection indices to choose the
     * image.
     */
    @Override
    public void UpdateEmojiStickers() {
        if (selected_sticker != -1) {
            this.addTextStickerView();
        }
    }

    @Override
    public void UpdateMotivational() {
        if (selected_sticker != -1) {
            this.addTextStickerView();
        }
    }

    @Override
    public void UpdateLove() {
        if (selected_sticker != -1) {
            this.addTextStickerView();
        }
    }

    /**
     * Creates a StickerView for the first pending selection, checked in this order: Motivational,
     * then Love, then Emoji, and resets that index to -1. An OutOfMemoryError while loading the
     * image finishes the activity. The view is added full-size to mContentRootView, appended to
     * mViews and made the current edit target.
     */
    public void addTextStickerView() {
        final StickerView stickerView = new StickerView(this);
        try {
            if (MotivationalFragment.selected_mt != -1) {
                // selected_mt indexes motivationalID, so it must be a valid position in that
                // array; the other two branches follow the same rule with their own arrays.
                stickerView.setImageResource(MotivationalFragment.motivationalID[MotivationalFragment.selected_mt]);
                MotivationalFragment.selected_mt = -1;
            } else if (LoveFragment.selected_lv != -1) {
                stickerView.setImageResource(LoveFragment.loveID[LoveFragment.selected_lv]);
                LoveFragment.selected_lv = -1;
            } else if (EmojiFragment.selected_emSt != -1) {
                stickerView.setImageResource(EmojiFragment.emojiStickerID[EmojiFragment.selected_emSt]);
                EmojiFragment.selected_emSt = -1;
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            finish();
        }


        // Cleared whether or not a branch above matched, so a callback cannot add the same sticker
        // twice.
        selected_sticker = -1;
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the tracking list and the layout.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);

            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit focus from the current sticker to the tapped one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews; only the list order changes here, not
                // the children of mContentRootView. Example: [A, B, C] with onTop(A) removes index
                // 0 to give [B, C], then appends A at index 2, giving [B, C, A]; onTop(C) returns
                // at once because C is already last.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Reads a boolean from the private "inAppPurchase" preferences file; a missing key gives
     * false, which this activity treats as no purchase, so ads are shown.
     */
    private boolean getPrefForInAPPPurchase(String key) {

        final String MyPREFERENCES = "inAppPurchase";
        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        return prefs.getBoolean(key, false);

    }


    /**
     * Finds the banner, starts its load and makes it visible once an ad has loaded. Called only
     * for users without the purchase flag.
     */
    private void initializeAds() {

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Create an ad listener to get notified when the ad is loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("XXXXXXXXXXX", "adLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Starts an interstitial load only when none is loaded and none is in progress, so repeated
     * save clicks do not stack requests.
     */
    private void requestAd() {
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");
        }
    }

}
