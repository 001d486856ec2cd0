/*
 * Builds a bridal-suit picture from three layers: a background image, a dress image and the user's
 * face, which can be dragged and resized by touch. Sticker images go on top in a separate layout.
 * The bottom bar opens the background and dress pickers, a sticker pager, an effects strip and
 * save. The face comes from MainActivity.user_img in normal mode. In direct mode it comes from
 * FaceCropperActivity.finalBitmap, after this screen runs the gallery pick and crop itself. Much
 * of the state is shared through static fields on this and the other activities. Saving renders
 * the picture into a bitmap, may show an interstitial first, then opens SaveAndShare; a rewarded
 * video unlocks sticker categories.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braratro.womensaree.royalbridal.adapters.BGAdapterOld;
import com.braratro.womensaree.royalbridal.adapters.DressAdapterOld;
import com.braratro.womensaree.royalbridal.adapters.EffectsRVAdapter;
import com.braratro.womensaree.royalbridal.adapters.SingleItemAdapter;
import com.braratro.womensaree.royalbridal.ads.InterstitialAdSingleton;
import com.braratro.womensaree.royalbridal.backrounderaser_new.StickerView;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.braratro.womensaree.royalbridal.classes.StickersUtils;
import com.braratro.womensaree.royalbridal.classes.fb_events;
import com.braratro.womensaree.royalbridal.fragment.FiveFragment;
import com.braratro.womensaree.royalbridal.fragment.FourFragment;
import com.braratro.womensaree.royalbridal.fragment.OneFragment;
import com.braratro.womensaree.royalbridal.fragment.ThreeFragment;
import com.braratro.womensaree.royalbridal.fragment.TwoFragment;
import com.braratro.womensaree.royalbridal.interfaces.LockedStickerClicked;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.roughike.bottombar.BottomBar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.thuytrinh.android.collageviews.MultiTouchListener;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import it.chengdazhi.styleimageview.Styler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives clicks from the background and effects adapters, picks from the five sticker fragments,
 * taps on locked stickers and rewarded-video events, so all editing input ends up in this one
 * activity.
 */
public class Home_editor extends AppCompatActivity implements View.OnClickListener, BGAdapterOld.ItemClickListener, EffectsRVAdapter.ItemClickListener, DressAdapterOld.ItemClickListener, OneFragment.stickerEmojiCallBack, TwoFragment.stickerHairCallBack, ThreeFragment.stickerCrownCallBack, FourFragment.stickerJewelCallBack, FiveFragment.stickerGlassesCallBack, LockedStickerClicked, RewardedVideoAdListener {

    public static Uri imguri;
    /**
     * Set to the cropped image's Uri when the crop activity returns successfully.
     */
    public static Uri imguri_home;

    /**
     * Bitmap decoded from the cropped Uri. It is cleared in onCreate and on leaving. Together with
     * MainActivity.user_img, it decides whether effects and flip treat a face as chosen.
     */
    public static Bitmap user_img_home;
    /**
     * Set to false when a crop result opens FaceCropperActivity.
     */
    public static boolean andimg;
    public static final int SaveResult = 1000;
    /**
     * The rendered picture made on save. It is static so the interstitial's close listener can
     * pass the same bitmap to SaveAndShare.only_save after the ad.
     */
    public static Bitmap temp_save_img;
    /**
     * Set in onCreate from the purchase flag: true when no in-app purchase is recorded, false
     * otherwise.
     */
    public static boolean showLocked;
    /**
     * Pending sticker pick; -1 means none. When it is not -1, the sticker callbacks and onResume
     * call addStickerView, which resets it to -1 so a pick is added once.
     */
    public static int selected_sticker = -1;
    /**
     * Index into DrawableImages.BackgroundIDs, taken from the background picker's result.
     */
    private static int imagePositionBG;
    private static int imagePosition;
    /**
     * Set to true just before FaceCropperActivity is opened from a crop result on this screen.
     */
    public static Boolean gallery_clicked_from_editor = false;
    private BGAdapterOld adapter;
    private RecyclerView backgroundRecyclerView;
    private EffectsRVAdapter effadapter;
    private DressAdapterOld dressadapter;
    private ArrayList<Integer> effectsThumbList;
    private ImageView ed_pic, back;
    private BottomBar bottomBar;
    /**
     * The sticker currently in edit mode. setCurrentEdit and onEdit move edit mode so that at most
     * one sticker added here is in edit mode at a time.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in the order they were added. onTop moves one to the end and onDeleteClick removes
     * it.
     */
    private ArrayList<View> mViews;
    private RelativeLayout mContentRootView;
    private ViewPager viewPagerStickers;
    private TabLayout tablayoutStickers;
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog progressDialog;
    /**
     * Cleared at the start of each save.
     */
    private boolean adshowing;
    private FrameLayout lay;
    private int stickercounter = 0;
    /**
     * Counts background item clicks. onItemClickBG shows an interstitial on every third click and
     * then resets the count.
     */
    private int bgcounter = 0;
    /**
     * Request codes for the dress picker (1) and background picker (2). onActivityResult tests
     * each code in its own if, so two pickers sharing a code would run both branches.
     */
    int frameReturn = 1;
    int BgReturn = 2;
    private ImageView add_face;
    private RelativeLayout rlbottomrview;
    private ImageView d_sw;
    /**
     * Last output of an effect. onResume shows it in preference to home_bit, so an applied effect
     * survives a trip to another screen and back.
     */
    private Bitmap temp_effect_bitmap;
    private boolean fromsv;
    /**
     * Once true, the back button returns to MainActivity without the unsaved-changes dialog.
     */
    Boolean isSaved = false;
    RelativeLayout plus_layout;
    /**
     * Mirrors the suits_direct preference. When true, the face comes from
     * FaceCropperActivity.finalBitmap and gallery and crop results are handled here. When false,
     * the face comes from MainActivity.user_img.
     */
    boolean suits_direct;
    /**
     * True after a save render finishes without an exception. It triggers an interstitial request
     * and is reset once the picture is handed to SaveAndShare.
     */
    boolean chk_saved = false;
    DialogForInApp dgForinApp;
    /**
     * The unedited face bitmap. Effects and flip start from it. After saving, it is handed back to
     * MainActivity.user_img and cleared here; onResume restores it when SaveAndShare.checkback is
     * set.
     */
    private Bitmap home_bit;
    /**
     * Output of the last flip, shown in ed_pic.
     */
    private Bitmap rotatedBitmap;
    /**
     * Set by onRewarded. onResume then makes tab position 4 the bottom bar's default instead of 0.
     */
    boolean unlocked = false;
    /**
     * Sticker tab to select the next time the sticker tab opens. onRewarded sets it to 2, 3 or 4
     * for crowns, jewellery or glasses, and it goes back to 0 after use.
     */
    int unlockIndex = 0;
    /**
     * Category code remembered from lockedStickerItemClick, so onRewarded knows which category to
     * unlock.
     */
    private int stickertype;

    /**
     * Effect thumbnails. Their order must match the switch in onItemClickEffects: the adapter
     * position of a thumbnail picks the case of the same number.
     */
    private Integer[] EffectsIDs = {
            R.drawable.no_makeup,
            R.drawable.alabaster,
            R.drawable.natural,
            R.drawable.honey,
            R.drawable.warm

    };

    /**
     * One icon per sticker tab, in the same order that setupViewPagerStickers adds the fragments.
     */
    private int[] tabIconsStickers = {
            R.drawable.em_3,
            R.drawable.h_5,
            R.drawable.c_13,
            R.drawable.n_9,
            R.drawable.g_27,
    };
    /**
     * Resource entry name of the default dress, used for logging.
     */
    String suit_name;
    private int[] temp_Dresses;


    private Uri resultUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_editor);

        // Created before onResume runs, because onResume calls checkinAppProductID on it without a
        // null check.
        dgForinApp = new DialogForInApp(Home_editor.this);
        // Without a recorded purchase, the banner is loaded, the rewarded video is prepared and
        // locked stickers are shown. With a purchase, rewardedVideoAd and mAdView stay unset here.
        if (!getPrefForInAPPPurchase("inApp")) {
            showLocked = true;
            initializeAds();
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        } else {
            showLocked = false;
        }


        // The interstitial is created whatever the purchase state. Only the save paths decide
        // whether to show it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adinterstitial));
        requestAd();

        // Saving after an ad finishes here: once the interstitial closes, this runs the same steps
        // as the no-ad path, so the picture is saved only after the ad is dismissed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SaveAndShare.only_save(Home_editor.this, temp_save_img, null, null, null, false);
                Intent intent = new Intent(Home_editor.this, SaveAndShare.class);
                startActivity(intent);
                isSaved = true;

                // Hands the face back to MainActivity so it is still there after returning from
                // SaveAndShare; onResume reads it back when checkback is set.
                MainActivity.user_img = null;
                MainActivity.user_img = home_bit;
                home_bit = null;
                chk_saved = false;

            }
        });


        invalidateOptionsMenu();

        // Must run before anything below that touches the views, since every view field is null
        // until this assigns it.
        findViewByIDS();
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(Home_editor.this, LinearLayoutManager.HORIZONTAL, false);
        backgroundRecyclerView.setLayoutManager(MyLayoutManager);


        // Registers this activity with the crown, jewellery and glasses fragments through their
        // static setters.
        ThreeFragment.setListner(this);
        FourFragment.setListner(this);
        FiveFragment.setListner(this);
        getSupportActionBar().setTitle("Bridal Suit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The default background is set as the view's background, not its image. The later
        // background picks also replace the background, and they clear the image first.
        Glide.with(this)
                .load(R.drawable.bg_1)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        back.setBackground(resource);
                    }
                });

        //Resizing and Movement
        ed_pic.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // home_bit is still null in a fresh activity, so the face view starts empty; onResume
        // fills it once a face exists.
        ed_pic.setImageBitmap(home_bit);
        ed_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        // Lets the face be dragged and resized by touch, so it can be lined up with the dress
        // underneath.
        ed_pic.setOnTouchListener(new MultiTouchListener());
        //BackGround Click listener
        lay.setOnClickListener(this);

        // The pulsing add-face button starts the direct flow: gallery, then crop, then
        // FaceCropperActivity.
        add_face.setOnClickListener(this);
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.pulse);
        add_face.startAnimation(myanim);


        // In direct mode the face from MainActivity is dropped, so only the crop flow can supply
        // one. In both modes the locally decoded face is cleared.
        suits_direct = SharedPrefs.getBoolean(Home_editor.this, SharedPrefs.suits_direct);
        if (suits_direct) {
            MainActivity.user_img = null;
            user_img_home = null;
        }
        if (!suits_direct) {
            user_img_home = null;
        }
        // Direct mode takes the dress path from the launching intent. The loading dialog is hidden
        // in the callback only if it is showing.
        if (suits_direct) {
            if (getIntent().getExtras() != null) {
                String imagePath = getIntent().getExtras().getString("imagePath");
                progressDialog = new ProgressDialog(Home_editor.this);
                progressDialog.setMessage("Loading....");

                Glide.with(getApplicationContext())
                        .load(imagePath)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                d_sw.setImageDrawable(resource);

                                if (progressDialog.isShowing()) {
                                    progressDialog.hide();
                                }
                            }
                        });
            }

        } else if (!suits_direct) {
            Picasso.get().load(DrawableImages.Asian_DressIDs[1]).into(d_sw);
            suit_name = getResources().getResourceEntryName(DrawableImages.Asian_DressIDs[1]);
            Log.e("name_", "saved_" + suit_name);
        }
        // Created here, after the views are set up. onResume, which can call addStickerView, runs
        // after onCreate.
        mViews = new ArrayList<>();
    }

    /**
     * Loads the banner and makes it visible only after an ad has loaded.
     */
    private void initializeAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Skips the request while an ad is already loaded or loading, so repeated saves do not stack
     * requests.
     */
    private void requestAd() {
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");
        }
    }

    /**
     * Installed from onResume on every resume. Each bottom-bar tab either opens another screen for
     * a result or shows one of the bottom panels.
     */
    private void bottomBarListener() {
        //Bottom Bar Click Listener
        bottomBar.setOnTabSelectListener(tabId -> {
            switch (tabId) {
                // The static flag is set before starting, so the picker knows to return a result;
                // the result comes back under BgReturn.
                case R.id.tab_background:
                    BGSelectionActivity.startActivityForResultBG = true;
                    Intent myintent = new Intent(Home_editor.this, BGSelectionActivity.class);
                    startActivityForResult(myintent, BgReturn);
                    break;

                // The dress picker is started the same way, and its result is handled under
                // frameReturn.
                case R.id.tab_dress:
                    CategoriesActivity.startActivityForResult = true;
                    Intent myintent2 = new Intent(this, CategoriesActivity.class);
                    startActivityForResult(myintent2, frameReturn);
                    fb_events.firebase_events("Editor_dress_");
                    break;
                // Edit mode is turned off before the capture, so the selected sticker is drawn
                // without its edit state.
                case R.id.tab_save:
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                    if (adshowing) {
                        adshowing = false;
                    }
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }

                    // The drawing-cache bitmap is only a fallback. ViewToBitmap allocates a new
                    // bitmap the size of frm_bitmap and draws into that, and uses the passed
                    // bitmap only if the allocation throws.
                    try {
                        ed_pic.invalidate();
                        BitmapDrawable img = (BitmapDrawable) ed_pic.getDrawable();
                        ed_pic.setDrawingCacheEnabled(true);
                        Bitmap bitmap = ed_pic.getDrawingCache();
                        ed_pic.setDrawingCacheEnabled(false);

                        View view = findViewById(R.id.frm_bitmap);
                        temp_save_img = ViewToBitmap(view, bitmap);
                        chk_saved = true;
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                    // A request is made after each successful render. If no ad is loaded yet, this
                    // prepares one for a later save, while the check below still sees the current
                    // state.
                    if (chk_saved) {
                        requestAd();
                    }

                    // Without a purchase, a loaded interstitial is shown and the save continues in
                    // onAdClosed; DialogForInApp's counter is bumped too. If no ad is ready, the
                    // picture is saved immediately.
                    if (!getPrefForInAPPPurchase("inApp")) {

                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                            DialogForInApp.setCounterForinApp();
                        } else {
                            SaveAndShare.only_save(Home_editor.this, temp_save_img, null, null, null, false);
                            Intent intent = new Intent(Home_editor.this, SaveAndShare.class);
                            startActivity(intent);
                            isSaved = true;

                            MainActivity.user_img = null;
                            MainActivity.user_img = home_bit;
                            home_bit = null;
                            chk_saved = false;

                        }

                    } else {
                        // With a purchase, the picture is saved straight away and no ad is shown.
                        SaveAndShare.only_save(Home_editor.this, temp_save_img, null, null, null, false);
                        Intent intent = new Intent(Home_editor.this, SaveAndShare.class);
                        startActivity(intent);

                        isSaved = true;

                        MainActivity.user_img = null;
                        MainActivity.user_img = home_bit;
                        home_bit = null;
                        chk_saved = false;
                        isSaved = true;

                    }
                    fb_events.firebase_events("Editor_save_");
                    break;


                // The sticker pager is rebuilt with fresh fragments each time. The tabs are
                // reattached, unlockIndex chooses the opening tab and is then reset. Icons are set
                // after setupWithViewPager because that call recreates the tabs.
                case R.id.tab_stickers:
                    fb_events.firebase_events("Editor_stickers_");
                    setupViewPagerStickers(viewPagerStickers);
                    if (tablayoutStickers != null) {
                        tablayoutStickers.removeAllTabs();
                        tablayoutStickers.setupWithViewPager(viewPagerStickers);
                        tablayoutStickers.selectTab(tablayoutStickers.getTabAt(unlockIndex));
                        unlockIndex = 0;
                    }
                    setupTabIconsStickers();
                    // The panel container is shown, the sticker tabs and pager are shown, and the
                    // effects list is hidden, so only one panel is visible at a time.
                    if (rlbottomrview.getVisibility() == View.GONE) {
                        rlbottomrview.setVisibility(View.VISIBLE);
                    }
                    tablayoutStickers.setVisibility(View.VISIBLE);
                    viewPagerStickers.setVisibility(View.VISIBLE);
                    backgroundRecyclerView.setVisibility(View.GONE);

                    // bottom bar animation
                    YoYo.with(Techniques.Landing)
                            .duration(1000)
                            .repeat(0)
                            .playOn(findViewById(R.id.tabseditor));
                    YoYo.with(Techniques.Landing)
                            .duration(1000)
                            .repeat(0)
                            .playOn(findViewById(R.id.viewpagereditor));
                    break;
                // The effects panel reuses backgroundRecyclerView with a new adapter on each open.
                // Clicks go to onItemClickEffects by position.
                case R.id.tab_effects:
                    hideeffecttick = true;

                    fb_events.firebase_events("Editor_effects_");
                    backgroundRecyclerView.setVisibility(View.VISIBLE);
                    tablayoutStickers.setVisibility(View.GONE);
                    viewPagerStickers.setVisibility(View.GONE);
                    YoYo.with(Techniques.Landing)
                            .duration(1000)
                            .repeat(0)
                            .playOn(findViewById(R.id.bottomrview));

                    if (rlbottomrview.getVisibility() == View.GONE) {
                        rlbottomrview.setVisibility(View.VISIBLE);
                    }
                    effectsThumbList = new ArrayList<>();
                    effectsThumbList.clear();
                    effectsThumbList.addAll(Arrays.asList(EffectsIDs));

                    effadapter = new EffectsRVAdapter(getApplicationContext(), effectsThumbList);
                    effadapter.setClickListener(this);
                    backgroundRecyclerView.setAdapter(effadapter);
                    break;

                // The home tab only hides whichever bottom panel is open.
                case R.id.tab_home:
                    hideeffecttick = false;

                    animationOfViewsHandling();
                    break;
            }
        });
    }

    /**
     * Reads the flag from the private "inAppPurchase" preferences. A missing key reads as false,
     * meaning not purchased.
     */
    private boolean getPrefForInAPPPurchase(String inApp) {
        return getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE).getBoolean(inApp, false);
    }

    /**
     * Looks up every view field. It must run before any of them is used.
     */
    private void findViewByIDS() {
        bottomBar = findViewById(R.id.bottomBar);
        backgroundRecyclerView = findViewById(R.id.bottomrview);
        rlbottomrview = findViewById(R.id.bootomrecycler);
        viewPagerStickers = findViewById(R.id.viewpagereditor);
        tablayoutStickers = findViewById(R.id.tabseditor);
        mContentRootView = findViewById(R.id.rl_content_root);
        ed_pic = findViewById(R.id.user_pic);
        back = findViewById(R.id.background);
        d_sw = findViewById(R.id.dress_switch);
        lay = findViewById(R.id.content);
        add_face = findViewById(R.id.add_face);
        plus_layout = findViewById(R.id.add_face_layout);
    }

    /**
     * Assumes exactly five tabs, matching the five fragments added in setupViewPagerStickers. An
     * OutOfMemoryError while loading the icons is swallowed, which leaves tabs without icons.
     */
    private void setupTabIconsStickers() {
        try {
            tablayoutStickers.getTabAt(0).setIcon(tabIconsStickers[0]);
            tablayoutStickers.getTabAt(1).setIcon(tabIconsStickers[1]);
            tablayoutStickers.getTabAt(2).setIcon(tabIconsStickers[2]);
            tablayoutStickers.getTabAt(3).setIcon(tabIconsStickers[3]);
            tablayoutStickers.getTabAt(4).setIcon(tabIconsStickers[4]);
        } catch (OutOfMemoryError ignored) {

        }
    }

    /**
     * A new adapter is built on every call, so clearAll sees an empty list and removes nothing.
     * The old pages are detached through removeAllViews and setAdapter(null). The fragments are
     * added in the order that tabIconsStickers and the unlockIndex values 2, 3 and 4 rely on.
     */
    private void setupViewPagerStickers(ViewPager viewPager) {
        final ViewPagerAdapterStickers adapter = new ViewPagerAdapterStickers(getSupportFragmentManager());
        adapter.clearAll();

        adapter.notifyDataSetChanged();
        viewPager.removeAllViews();
        viewPager.setAdapter(null);

        adapter.addFrag(new OneFragment(), "Emoticons");
        adapter.addFrag(new TwoFragment(), "Hair");
        adapter.addFrag(new ThreeFragment(), "Crowns");
        adapter.addFrag(new FourFragment(), "Jewellery");
        adapter.addFrag(new FiveFragment(), "Glasses");
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by the emoji fragment after it stores a pick. The sticker is added only if
     * selected_sticker was set, and then the panel is hidden.
     */
    @Override
    public void UpdateEmoji() {
        if (selected_sticker != -1) {
            addStickerView();
            animationOfViewsHandling();
        }
    }

    @Override
    public void UpdateHair() {
        // Same as the other pick callbacks, except that any exception from adding the hair sticker
        // is swallowed, so the panel still closes.
        if (selected_sticker != -1) {
            try {
                addStickerView();
            } catch (Exception ignored) {

            }
            animationOfViewsHandling();
        }
    }

    @Override
    public void UpdateCrown() {
        if (selected_sticker != -1) {
            addStickerView();
            animationOfViewsHandling();
        }
    }

    @Override
    public void UpdateJewel() {
        if (selected_sticker != -1) {
            addStickerView();
            animationOfViewsHandling();
        }
    }

    @Override
    public void UpdateGlasses() {
        if (selected_sticker != -1) {
            addStickerView();
            animationOfViewsHandling();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * After a save, the shared face images are cleared and MainActivity is restarted without a
     * prompt. Otherwise a dialog warns first, and "Yes" does the same clearing and returns.
     */
    @Override
    public void onBackPressed() {
        if (isSaved) {
            FaceCropperActivity.suits_clicked = false;
            if (user_img_home != null) {
                user_img_home = null;
            }
            if (MainActivity.user_img != null) {
                MainActivity.user_img = null;
            }
            startActivity(new Intent(this, MainActivity.class));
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
                            MainActivity.user_img = null;
                            user_img_home = null;
                            FaceCropperActivity.suits_clicked = false;
                            Intent intent = new Intent(Home_editor.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // activityCounter is shared with MainActivity and also grows on gallery opens and crops.
        // Without a purchase, the purchase dialog is offered on each resume once it reaches 23.
        MainActivity.activityCounter++;
        fb_events.firebase_events("Editor_");
        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));
        if (!getPrefForInAPPPurchase("inApp")){
            if (MainActivity.activityCounter >= 23) {
                try {
                    MainActivity.showPurchaseDialog(this, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!getPrefForInAPPPurchase("inApp")) {
            if (mAdView != null) {
                mAdView.resume();
            }
        }

        // In direct mode, the face is taken from FaceCropperActivity only after that screen
        // reports a suit pick. An effect output, if any, is shown in place of the plain face.
        if (suits_direct) {
            Log.d("suits_direct == true", "suits_direct == true");
            if (FaceCropperActivity.suits_clicked) {
                Log.d("(user_img != null)", "(user_img != null)");
                home_bit = FaceCropperActivity.finalBitmap;


                if (temp_effect_bitmap != null) {
                    ed_pic.setImageBitmap(temp_effect_bitmap);
                } else {
                    ed_pic.setImageBitmap(home_bit);
                }
                plus_layout.setVisibility(View.INVISIBLE);
                ed_pic.setVisibility(View.VISIBLE);
            }
        }

        // In normal mode, the face comes from MainActivity.user_img. If there is none, the
        // add-face button is shown instead of the face view.
        if (!suits_direct) {
            Log.d("suits_direct == false", "suits_direct == false");
            if (MainActivity.user_img != null) {
                home_bit = MainActivity.user_img;
                if (temp_effect_bitmap != null) {
                    ed_pic.setImageBitmap(temp_effect_bitmap);
                } else {
                    ed_pic.setImageBitmap(home_bit);
                }
                plus_layout.setVisibility(View.INVISIBLE);
                ed_pic.setVisibility(View.VISIBLE);

            }

            if (MainActivity.user_img == null) {
                plus_layout.setVisibility(View.VISIBLE);
                ed_pic.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is reattached on every resume. The default tab switches from 0 to 4 once a
        // rewarded unlock has happened.
        if (bottomBar != null) {
            if (!unlocked) {
                bottomBar.setDefaultTabPosition(0);
            } else {
                bottomBar.setDefaultTabPosition(4);
            }
            bottomBarListener();

        }

        // A sticker picked while the pager's fragment was in control is added once this screen is
        // active again.
        if (selected_sticker != -1) {
            addStickerView();
        }

        // Coming back from SaveAndShare, the face handed to MainActivity during save is taken back
        // into home_bit, so effects and flip have a source again.
        if (SaveAndShare.checkback) {
            if (suits_direct) {
                home_bit = MainActivity.user_img;
            } else if (!suits_direct) {
                home_bit = MainActivity.user_img;
            }
            SaveAndShare.checkback = false;
        }

        // If DialogForInApp reports the product as bought, the banner is hidden and stops
        // reporting loads.
        if (dgForinApp.checkinAppProductID()) {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
                mAdView.setAdListener(null);
            }
        }
    }

    /**
     * The banner is paused only when no purchase is recorded, matching the condition it was set up
     * under.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!getPrefForInAPPPurchase("inApp"))
            if (mAdView != null)
                mAdView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the background image reference before the banner is torn down.
        back.setImageDrawable(null);
        if (!getPrefForInAPPPurchase("inApp"))
            if (mAdView != null)
                mAdView.destroy();
    }

    /**
     * Renders the whole view tree, including children, into a new RGB_565 bitmap of the view's
     * size, at 2 bytes per pixel and with no alpha. For example, a 1080 by 1440 view needs 1080 ×
     * 1440 × 2 = 3,110,400 bytes. If that allocation throws, the passed bitmap is drawn into
     * instead.
     */
    public static Bitmap ViewToBitmap(View view, Bitmap bitmap) {
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError ex) {

        } catch (Exception e) {
            Log.e("TAG", "ViewToBitmap: ");
        }

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty content area takes the current sticker out of edit mode and hides the
        // open panel.
        if (v == lay) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            animationOfViewsHandling();
        }

        // The add-face button switches to direct mode, both in preferences and in the field,
        // before the gallery opens, so onActivityResult handles the pick and crop here.
        if (v == add_face) {

            // Stores direct mode so that later flows treat the face as picked from the editor, and
            // this editor handles the gallery and crop results.
            SharedPrefs.savePref(this, SharedPrefs.suits_direct, true);
            suits_direct = true;
            openGallery();

        }
    }

    /**
     * Asks for any image with ACTION_PICK under request code 1123. If no app can handle it, or
     * access is refused, the user is told and this screen closes.
     */
    private void openGallery() {
        Intent photoPicker = new Intent(Intent.ACTION_PICK);
        photoPicker.setType("image/*");
        photoPicker.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainActivity.activityCounter++;
        try {
            startActivityForResult(photoPicker, 1123);

        } catch (ActivityNotFoundException | SecurityException ex) {
            Toast.makeText(getApplicationContext(), "Not able to open gallery! try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Takes the first pending pick in the fixed order emoji, hair, crown, jewel, glasses, and
     * resets that index. For example, with ThreeFragment.selected_c = 3 and the others at -1, the
     * sticker gets crownID[3]. The new sticker is added to the layout and mViews and gets edit
     * focus.
     */
    public void addStickerView() {
        final StickerView stickerView = new StickerView(this);

        try {
            if (OneFragment.selected_em != -1) {
                stickerView.setImageResource(OneFragment.emojiID[OneFragment.selected_em]);
                OneFragment.selected_em = -1;
            } else if (TwoFragment.selected_h != -1) {
                stickerView.setImageResource(TwoFragment.hairID[TwoFragment.selected_h]);
                TwoFragment.selected_h = -1;

            } else if (ThreeFragment.selected_c != -1) {
                stickerView.setImageResource(ThreeFragment.crownID[ThreeFragment.selected_c]);
                ThreeFragment.selected_c = -1;

            } else if (FourFragment.selected_j != -1) {
                stickerView.setImageResource(FourFragment.jewelID[FourFragment.selected_j]);
                FourFragment.selected_j = -1;
            } else if (FiveFragment.selected_g != -1) {
                stickerView.setImageResource(FiveFragment.glassesID[FiveFragment.selected_g]);
                FiveFragment.selected_g = -1;
            }
        } catch (OutOfMemoryError ex) {
            // Running out of memory while decoding the sticker image closes the screen.
            finish();
        }
        selected_sticker = -1;
        // Wires each sticker's controls to this activity's list and layout, so deleting,
        // refocusing and reordering keep mViews consistent.
        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // A sticker already last in mViews is left alone. Otherwise it is moved to the
                // end: with three stickers, tapping the one at position 1 gives the order 0, 2, 1.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // Each sticker fills the content root, and it is added to both the layout and mViews so
        // the two stay in step.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Turns edit mode off on the previous sticker before handing it to the new one.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    //BackGround side
    @Override
    public void onItemClickBG(View view, int position) {

        //BackgroundHandling
        bgcounter++;

        back.setImageDrawable(null);
        back.setBackgroundResource(DrawableImages.BackgroundIDs[position]);

        if (bgcounter == 3) {
            InterstitialAdSingleton.getInstance(this).showInterstitial();
            bgcounter = 0;
        }
    }


    /**
     * flipcase true means the next flip mirrors the face; false means it shows the face
     * unmirrored. effectCase true means a non-default effect is applied, so flip starts from the
     * effect output instead of home_bit.
     */
    private boolean flipcase = true;
    private boolean effectCase = false;

    /**
     * Needs a face from either source. Each position passes home_bit to Styler with its own first
     * argument, so effects replace each other instead of stacking. Position 0 passes -1 and clears
     * effectCase. A null or out-of-memory failure closes the screen.
     */
    @Override
    public void onItemClickEffects(View view, int position) {
        try {
            if (MainActivity.user_img == null && user_img_home == null) {
                Toast.makeText(getApplicationContext(), "Please Select Your Image First", Toast.LENGTH_SHORT).show();
            } else {
                switch (position) {
                    case 0:
                        effectCase = false;
                        temp_effect_bitmap = Styler.addStyleToBitmap(this, home_bit, -1, 0, 1f, 1f);
                        ed_pic.setImageBitmap(temp_effect_bitmap);
                        break;

                    case 1:
                        effectCase = true;
                        temp_effect_bitmap = Styler.addStyleToBitmap(this, home_bit, 6, 0, 1f, 1f);
                        ed_pic.setImageBitmap(temp_effect_bitmap);
                        break;

                    case 2:
                        effectCase = true;
                        temp_effect_bitmap = Styler.addStyleToBitmap(this, home_bit, 0, 0, 1f, 1f);
                        ed_pic.setImageBitmap(temp_effect_bitmap);
                        break;

                    case 3:
                        effectCase = true;
                        temp_effect_bitmap = Styler.addStyleToBitmap(this, home_bit, 7, 0, 1f, 1f);
                        ed_pic.setImageBitmap(temp_effect_bitmap);

                        break;

                    case 4:
                        effectCase = true;
                        temp_effect_bitmap = Styler.addStyleToBitmap(this, home_bit, 8, 0, 1f, 1f);
                        ed_pic.setImageBitmap(temp_effect_bitmap);
                        break;

                }

            }
        } catch (NullPointerException e) {
            Log.e("NullAtStyler", "" + e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            finish();
        } catch (OutOfMemoryError e) {
            Log.e("outastyler", "" + e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    //Dresses Side
    @Override
    public void onItemClickDress(View view, int position) {
    }

    // Animation of BottomView's
    public void animationOfViewsHandling() {

        try {
            if (tablayoutStickers.getVisibility() == View.VISIBLE
                    || viewPagerStickers.getVisibility() == View.VISIBLE
                    || backgroundRecyclerView.getVisibility() == View.VISIBLE) {

                YoYo.with(Techniques.TakingOff)
                        .duration(250)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                tablayoutStickers.setVisibility(View.GONE);
                                viewPagerStickers.setVisibility(View.GONE);
                                backgroundRecyclerView.setVisibility(View.GONE);
                                bottomBar.setDefaultTabPosition(0);


                            }
                        }).playOn(findViewById(R.id.bottomrview));

                YoYo.with(Techniques.TakingOff)
                        .duration(250)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                tablayoutStickers.setVisibility(View.GONE);
                                viewPagerStickers.setVisibility(View.GONE);
                                backgroundRecyclerView.setVisibility(View.GONE);
                                bottomBar.setDefaultTabPosition(0);

                            }
                        }).playOn(findViewById(R.id.viewpagereditor));

                YoYo.with(Techniques.TakingOff)
                        .duration(250)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                tablayoutStickers.setVisibility(View.GONE);
                                viewPagerStickers.setVisibility(View.GONE);
                                backgroundRecyclerView.setVisibility(View.GONE);
                                bottomBar.setDefaultTabPosition(0);

                            }
                        }).playOn(findViewById(R.id.tabseditor));
            }
        } catch (IllegalArgumentException ignored) {

        }
    }

    //Menu and its logic
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.mybutton) {
            return super.onOptionsItemSelected(item);
        }
        fb_events.firebase_events("Editor_flip_");

        // Flip needs a face from MainActivity or from the local crop; otherwise the user is asked
        // to pick one.
        if (MainActivity.user_img == null && user_img_home == null) {
            Toast.makeText(getApplicationContext(), "Please select image first!", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (flipcase) {
                    flipcase = false;
                    item.setIcon(R.drawable.flipone);
                    item.setTitle("Flip Horizontally");
                    if (effectCase) {
                        // The source is scaled to ed_pic's current size, then mirrored with
                        // preScale(-1, 1). For a 600 by 800 view, source column 0 ends up at
                        // column 599.
                        Matrix m = new Matrix();
                        m.preScale(-1, 1);
                        if (temp_effect_bitmap != null) {


                            Bitmap bitmapscalled = Bitmap.createScaledBitmap(temp_effect_bitmap, ed_pic.getWidth(), ed_pic.getHeight(), true);
                            rotatedBitmap = null;
                            rotatedBitmap = Bitmap.createBitmap(bitmapscalled, 0, 0, bitmapscalled.getWidth(), bitmapscalled.getHeight(), m, true);
                            ed_pic.setImageBitmap(rotatedBitmap);
                        }
                    } else {
                        Matrix m = new Matrix();
                        m.preScale(-1, 1);
                        if (home_bit != null) {
                            Bitmap bitmapscalled = Bitmap.createScaledBitmap(home_bit, ed_pic.getWidth(), ed_pic.getHeight(), true);
                            rotatedBitmap = null;
                            rotatedBitmap = Bitmap.createBitmap(bitmapscalled, 0, 0, bitmapscalled.getWidth(), bitmapscalled.getHeight(), m, true);
                            ed_pic.setImageBitmap(rotatedBitmap);
                        }
                    }
                } else {
                    // The identity scale redraws the unmirrored source at view size, which undoes
                    // the previous flip.
                    flipcase = true;
                    item.setIcon(R.drawable.flipzero);
                    item.setTitle("Flip Horizontally");
                    if (effectCase) {
                        Matrix m = new Matrix();
                        m.preScale(1, 1);
                        if (temp_effect_bitmap != null) {


                            Bitmap bitmapscalled = Bitmap.createScaledBitmap(temp_effect_bitmap, ed_pic.getWidth(), ed_pic.getHeight(), true);

                            rotatedBitmap = Bitmap.createBitmap(bitmapscalled, 0, 0, bitmapscalled.getWidth(), bitmapscalled.getHeight(), m, true);
                            ed_pic.setImageBitmap(rotatedBitmap);
                        }
                    } else {
                        Matrix m = new Matrix();
                        m.preScale(1, 1);
                        if (home_bit != null) {
                            Bitmap bitmapscalled = Bitmap.createScaledBitmap(home_bit, ed_pic.getWidth(), ed_pic.getHeight(), true);
                            rotatedBitmap = Bitmap.createBitmap(bitmapscalled, 0, 0, bitmapscalled.getWidth(), bitmapscalled.getHeight(), m, true);
                            ed_pic.setImageBitmap(rotatedBitmap);
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException ignored) {

            }
        }

        return true;
    }

    /**
     * Inflates the menu that holds the flip button handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mymenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

//Result Coming From Gallery

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Every result resets the bottom bar's default tab to 0, whatever request it answers.
        bottomBar.setDefaultTabPosition(0);
        if (requestCode == BgReturn) {
            if (resultCode == RESULT_OK) {
                if (imageReturnedIntent != null) {
                    if (resultCode == RESULT_OK) {
                        // The background picker returns its choice as the "positionBG" extra, an
                        // index into BackgroundIDs.
                        imagePositionBG = imageReturnedIntent.getExtras().getInt("positionBG");
                        back.setImageDrawable(null);
                        try {
                            Glide.with(getApplicationContext())
                                    .asDrawable()
                                    .load(DrawableImages.BackgroundIDs[imagePositionBG])
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            back.setBackground(resource);
                                        }
                                    });
                        } catch (OutOfMemoryError er) {
                            finish();
                        }
                        animationOfViewsHandling();
                    }
                }
            }
        }


        if (requestCode == frameReturn) {
            if (resultCode == RESULT_OK) {
                if (imageReturnedIntent != null) {
                    if (resultCode == RESULT_OK) {
                        // The dress picker returns an image path. A loading dialog stays up until
                        // Picasso succeeds or fails, and a failure also tells the user to check
                        // the network.
                        String imagePath = imageReturnedIntent.getExtras().getString("imagePath");
                        progressDialog = new ProgressDialog(Home_editor.this);
                        progressDialog.setMessage("Loading....");
                        progressDialog.show();
                        Picasso.get().load(imagePath).into(d_sw, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Check Network Connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        }
        // Gallery and crop results are handled only when suits_direct, as read in onCreate or set
        // by add face, is true.
        if (suits_direct) {

            // When an Image is picked

            try {
                // A picked gallery image goes straight to the crop screen with guidelines on. A
                // null Uri, or a null result intent, only shows a toast.
                if (resultCode == RESULT_OK && requestCode == 1123) {
                    try {
                        Uri imageUri = imageReturnedIntent.getData();
                        if (imageUri != null) {

                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                            fb_events.firebase_events("Editor_crop_");
                            MainActivity.activityCounter++;
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        Log.e("Nullatresult", e.getMessage());
                        Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                    }
                }

                //When Crop Activity is Done
                if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
                    resultUri = result.getUri();
                    imguri_home = resultUri;
                    try {
                        user_img_home = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                        Intent newIntent = new Intent(this, FaceCropperActivity.class);
                        newIntent.putExtra("action", "suits");
                        gallery_clicked_from_editor = true;
                        startActivity(newIntent);
                        andimg = false;
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception eis) {
                        eis.printStackTrace();
                    }
                }
                // A crop error only shows a toast. Any other exception in this block is logged, so
                // one bad result cannot crash the screen.
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Error", "onActivityResult: ");
            }
        }

        // The superclass runs last, so fragments and other handlers still get the result after the
        // handling above.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }


    //showing Dialog for locked stickers
    @Override
    public void lockedStickerItemClick(int stickerType, Integer[] stickerIDs) {
        this.stickertype = stickerType;
        showRewardedVideoDialog(stickerIDs);
    }

    //ad functions

    private void loadRewardedVideoAd() {

        if (!rewardedVideoAd.isLoaded())
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo),
                    new AdRequest.Builder().build());
    }

    /**
     * If the video has not loaded yet, the user is told and nothing unlocks.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new video is loaded after each close, so the next unlock has one ready.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * Maps the remembered code to a category and stores its unlock: 1001 emoji, 1002 hair, 1003
     * crown, 1004 jewellery, 1005 glasses. The last three also set unlockIndex to their tab
     * position, so the sticker tab can open on that category.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        bottomBar.selectTabWithId(R.id.tab_stickers);
        Snackbar.make(findViewById(android.R.id.content), "Stickers Are Unlocked", Snackbar.LENGTH_LONG).show();
        unlocked = true;

        switch (stickertype) {
            case 1001:
                StickersUtils.savePrefForEmojis(true);
                break;
            case 1002:
                StickersUtils.savePrefForHairs(true);
                break;
            case 1003:
                StickersUtils.savePrefForCrown(true);
                unlockIndex = 2;

                break;
            case 1004:
                StickersUtils.savePrefForJewellery(true);
                unlockIndex = 3;

                break;
            case 1005:
                StickersUtils.savePrefForGlasses(true);
                unlockIndex = 4;

                break;
        }
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Shows the locked stickers in a 4-column grid. Close only dismisses the dialog. The video row
     * hides the panels, starts the video and then dismisses the dialog.
     */
    private void showRewardedVideoDialog(Integer[] stickerIDs) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        final AlertDialog dialog;
        View mView = getLayoutInflater().inflate(R.layout.rewarded_dialog, null);
        mBuilder.setView(mView);
        dialog = mBuilder.create();
        RecyclerView recyclerViewDialog = mView.findViewById(R.id.recyclerViewEmoji);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
        recyclerViewDialog.setAdapter(new SingleItemAdapter(getApplicationContext(), stickerIDs));
        recyclerViewDialog.setLayoutManager(layoutManager);

        ImageView close = mView.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        RelativeLayout videoBottomLayout = mView.findViewById(R.id.videoBottomLayout);
        videoBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationOfViewsHandling();
                showRewardedVideo();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private int dresscounter = 0;

    private boolean hideeffecttick = false;

    /**
     * Holds the sticker fragments and their titles in parallel lists. getItemPosition returns
     * POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild all pages.
     */
    private class ViewPagerAdapterStickers extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        FragmentManager fragman;

        public ViewPagerAdapterStickers(FragmentManager manager) {
            super(manager);
            this.fragman = manager;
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
         * Commits one removal transaction per held fragment, then empties the fragment list. The
         * title list is not cleared.
         */
        public void clearAll() {
            for (int i = 0; i < mFragmentList.size(); i++) {
                fragman.beginTransaction().remove(mFragmentList.get(i)).commit();

            }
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
     * Assigned only in initializeAds, which runs only without a purchase, so every other use
     * checks it for null.
     */
    public AdView mAdView;


    /**
     * Runs the same save sequence as the save tab, split across the task's steps. onPreExecute
     * clears edit mode, doInBackground renders frm_bitmap into temp_save_img, and onPostExecute
     * chooses between the interstitial and an immediate handoff to SaveAndShare.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            try {
                ed_pic.invalidate();
                BitmapDrawable img = (BitmapDrawable) ed_pic.getDrawable();
                ed_pic.setDrawingCacheEnabled(true);
                Bitmap bitmap = ed_pic.getDrawingCache();
                ed_pic.setDrawingCacheEnabled(false);

                View view = findViewById(R.id.frm_bitmap);
                temp_save_img = ViewToBitmap(view, bitmap);
                chk_saved = true;
            } catch (Exception es) {
                es.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // As in the save tab, a successful render requests an interstitial. Without a
            // purchase, a loaded ad is shown and onAdClosed finishes the save; otherwise the
            // picture is handed over at once.
            if (chk_saved) {
                requestAd();
            }


            if (!getPrefForInAPPPurchase("inApp")) {

                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                    DialogForInApp.setCounterForinApp();
                } else {
                    SaveAndShare.only_save(Home_editor.this, temp_save_img, null, null, null, false);
                    Intent intent = new Intent(Home_editor.this, SaveAndShare.class);
                    startActivity(intent);
                    isSaved = true;

                    MainActivity.user_img = null;
                    MainActivity.user_img = home_bit;
                    home_bit = null;
                    chk_saved = false;

                }

            } else {
                SaveAndShare.only_save(Home_editor.this, temp_save_img, null, null, null, false);
                Intent intent = new Intent(Home_editor.this, SaveAndShare.class);
                startActivity(intent);
                isSaved = true;

                MainActivity.user_img = null;
                MainActivity.user_img = home_bit;
                home_bit = null;
                chk_saved = false;
                isSaved = true;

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
}
