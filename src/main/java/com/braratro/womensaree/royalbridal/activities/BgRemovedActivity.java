/*
 * Lets the user put a cut-out image, shown on a movable multi-touch view, over either a
 * transparent backdrop or a solid colour, then save the result and go to SaveAndShare. onCreate
 * sets up ads, the colour picker, a horizontal list of preset swatches and the backdrop view, then
 * clicks the transparent option so editing starts in transparent mode. The static
 * transparentClicked flag decides what the save step writes: the original bitmap, or a render of
 * the whole completeImage frame. The save menu item captures that image into the static
 * temp_save_img. For users without the "inApp" preference it shows a loaded interstitial first and
 * defers the save to the ad's close callback. isSaved then makes back navigation skip the discard
 * confirmation.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.fb_events;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thuytrinh.android.collageviews.MultiTouchListener;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;

public class BgRemovedActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares it. It becomes true once the transparent backdrop has
     * loaded and false when a colour is applied, and the save step reads it to pick what gets
     * saved.
     */
    static boolean transparentClicked = false;
    /**
     * Image handed to SaveAndShare.only_save. It is static, so it stays set after this activity
     * finishes.
     */
    public static Bitmap temp_save_img;
    /**
     * Set only when capture finished without an exception, and reset after the save flow runs, so
     * each save press must capture again.
     */
    boolean chk_saved = false;
    FrameLayout completeImage;
    public static Bitmap retrievedBitmap;
    public ImageView imgBgRemoved;
    /**
     * Static, so it holds the view of the most recently created instance; that instance lets go
     * of it when destroyed.
     */
    static ImageView imgBg;
    LinearLayout l1;
    ImageView imgPicker;
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white, so the picker first opens on white and
     * afterwards on the last colour applied.
     */
    private int currentBackgroundColor = -1;
    Context context = BgRemovedActivity.this;
    private int mPickedColor = R.color.white;
    /**
     * Becomes true once a save has started SaveAndShare; onBackPressed then returns to
     * MainActivity without asking.
     */
    Boolean isSaved = false;
    /**
     * Passed to only_save and always set equal to transparentClicked just before saving.
     */
    Boolean isTransparent = false;
    String imgPath;
    ColorsAdapter colorsAdapter;
    RecyclerView recyclerView;
    ArrayList<ColorModel> colorList = new ArrayList<>();
    ImageView imgTransparent;
    Uri uri;
    public AdView mAdView;
    private InterstitialAd mInterstitialAd;
    DialogForInApp dgForinApp;
    private boolean adshowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_removed);
        // The banner loads only when the "inApp" preference is false or absent; otherwise mAdView
        // stays null and the lifecycle methods skip it.
        if (!getPrefForInAPPPurchase("inApp")) {
            initializeAds();
        }
        dgForinApp = new DialogForInApp(BgRemovedActivity.this);
        completeImage = findViewById(R.id.completeImage);
        imgBgRemoved = findViewById(R.id.imgBgRemoved);
        // Shows the static bitmap held by FaceCropperActivity; retrievedBitmap is set to the same
        // object near the end of onCreate.
        imgBgRemoved.setImageBitmap(FaceCropperActivity._bitmap);
        // The interstitial is created and requested whatever the purchase state, but only
        // non-purchasers are ever shown it.
        mInterstitialAd = new InterstitialAd(BgRemovedActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adinterstitial));
        requestAd();
        // When a loaded interstitial is shown, the save waits until the user closes it. This
        // callback then performs the same save and navigation as the no-ad path.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SaveAndShare.only_save(BgRemovedActivity.this, temp_save_img, null, null, null, isTransparent);
                String savedimg_uri = SaveAndShare.savedimg_uri;
                Intent intnt = new Intent(BgRemovedActivity.this, SaveAndShare.class);
                isSaved = true;
                startActivity(intnt);
                MainActivity.user_img = null;
                //makes first image save in mainactivity as original one, as the other paths do
                MainActivity.user_img = FaceCropperActivity._bitmap;
                //.....now onBackPressed will take to MainActivity
            }
        });
        // Lets the user drag and pinch the cut-out inside its frame; these moves appear in a
        // coloured save but not in a transparent one.
        imgBgRemoved.setOnTouchListener(new MultiTouchListener());
        imgTransparent = findViewById(R.id.imgTransparent);
        imgBg = findViewById(R.id.bg);
        l1 = findViewById(R.id.linearLayout);
        imgPicker = findViewById(R.id.imgPicker);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        imgPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ColorPickerDialogBuilder
                        .with(BgRemovedActivity.this)
                        .setTitle("Choose color")
                        .showAlphaSlider(false)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Handle on color change
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Applying a picked colour also clears transparentClicked, so the
                                // next save renders the frame instead of using the original
                                // bitmap.
                                changeBackgroundColor(selectedColor);
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color != null) {
                                            if (sb == null) {
                                                sb = new StringBuilder("Color List:");
                                            }
                                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(BgRemovedActivity.this, android.R.color.holo_blue_dark))
                        .build()
                        .show();
            }
        });
        // Sixteen preset swatches as hex strings. The reversed layout manager puts the first entry
        // at the right-hand end.
        colorList.add(new ColorModel("#DC143C"));
        colorList.add(new ColorModel("#DB7093"));
        colorList.add(new ColorModel("#FF7F50"));
        colorList.add(new ColorModel("#4B0082"));
        colorList.add(new ColorModel("#D8BFD8"));
        colorList.add(new ColorModel("#F9DB22"));
        colorList.add(new ColorModel("#de5883"));
        colorList.add(new ColorModel("#a5e4c2"));
        colorList.add(new ColorModel("#31b2d6"));
        colorList.add(new ColorModel("#ffffff"));
        colorList.add(new ColorModel("#000000"));
        colorList.add(new ColorModel("#F4B17E"));
        colorList.add(new ColorModel("#9CCAEC"));
        colorList.add(new ColorModel("#E5EFF9"));
        colorList.add(new ColorModel("#FECE76"));
        colorList.add(new ColorModel("#F187A4"));
        // The transparent option loads the drawable resource named vvv with Glide.
        // transparentClicked becomes true only when that load delivers, not at the moment of the
        // click.
        imgTransparent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Glide.with(BgRemovedActivity.this)
                    .load(Uri.parse("android.resource://"+context.getPackageName()+"/drawable/vvv"))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // imgBg is static, so this sets the backdrop of the most recently
                            // created instance's view.
                            imgBg.setBackground(resource);
                            transparentClicked = true;

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

        }
    });
        Log.d("size: ", String.valueOf(colorList.size()));
        recyclerView = findViewById(R.id.recyclerView);
        // reverseLayout is true, so position 0 sits at the end. scrollToPosition(size - 1), here
        // 15 for "#F187A4", brings the start of the list into view.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        colorsAdapter = new ColorsAdapter(colorList, this);
        recyclerView.setAdapter(colorsAdapter);
        recyclerView.scrollToPosition(colorList.size()-1);
        // Kept as the image saved in transparent mode, untouched by any on-screen moves.
        retrievedBitmap= FaceCropperActivity._bitmap;
        // Opens in transparent mode by running the same Glide load a user tap would.
        imgTransparent.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Checked by identity, so destroying an older instance leaves a newer instance's view in
        // place.
        if (imgBg == findViewById(R.id.bg)) {
            imgBg = null;
        }
    }

    /**
     * Replaces the backdrop drawable with a flat colour and leaves transparent mode; the chosen
     * value also seeds the picker's next opening.
     */
    private void changeBackgroundColor(int clickedColor) {
        currentBackgroundColor = clickedColor;
        imgBg.setBackgroundColor(currentBackgroundColor);
        transparentClicked=false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_colored_bg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_col_bg:
                if (adshowing) {
                    adshowing = false;
                }
                try {
                    // The drawing cache is turned on just long enough to grab a bitmap. That
                    // bitmap is used only as ViewToBitmap's fallback canvas.
                    imgBgRemoved.invalidate();
                    BitmapDrawable drawable = (BitmapDrawable) imgBgRemoved.getDrawable();
                    imgBgRemoved.setDrawingCacheEnabled(true);
                    Bitmap bitmap = imgBgRemoved.getDrawingCache();
                    imgBgRemoved.setDrawingCacheEnabled(false);

                    // In colour mode, the whole completeImage frame is rendered as shown on
                    // screen, so the backdrop colour and the cut-out's current position end up in
                    // one image.
                    if (!transparentClicked) {
                        // composes the clipped image with the chosen background colour
                        temp_save_img = ViewToBitmap(findViewById(R.id.completeImage), bitmap);
                    }
                    // In transparent mode, the original bitmap is saved instead of a render,
                    // because ViewToBitmap's RGB_565 output cannot hold transparency.
                    if (transparentClicked) {
                        temp_save_img = retrievedBitmap;
                    }
                    chk_saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // chk_saved is false only if capture threw, and then the user is asked to try
                // again.
                if (chk_saved) {
                    // Starts a new interstitial load unless one is already loaded or loading, so a
                    // show here will not block the next save.
                    requestAd();

                    // Reduces to transparentClicked: true gives true, false gives false.
                    isTransparent = (!transparentClicked) ? false : (transparentClicked) ? true : false;

                    if (!getPrefForInAPPPurchase("inApp")) {
                        // With a loaded ad, only the ad is shown here, and onAdClosed does the
                        // save. Without one, the save runs at once so the user is never blocked
                        // waiting for an ad.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            DialogForInApp.setCounterForinApp();
                        } else {
                            SaveAndShare.only_save(BgRemovedActivity.this, temp_save_img, null, null, null, isTransparent);
                            String savedimg_uri = SaveAndShare.savedimg_uri;
                            Intent intnt = new Intent(BgRemovedActivity.this, SaveAndShare.class);
                            isSaved = true;
                            startActivity(intnt);
                            MainActivity.user_img = null;
                        }
                    } else {
                        SaveAndShare.only_save(BgRemovedActivity.this, temp_save_img, null, null, null, isTransparent);
                        String savedimg_uri = SaveAndShare.savedimg_uri;
                        Intent intnt = new Intent(BgRemovedActivity.this, SaveAndShare.class);
                        isSaved = true;
                        startActivity(intnt);
                        MainActivity.user_img = null;
                    }
                    //makes first image save in mainactivity as original one
                    MainActivity.user_img = FaceCropperActivity._bitmap;
                    chk_saved = false;
                } else {
                    Toast.makeText(getApplicationContext(), "Plz Try Again", Toast.LENGTH_LONG).show();
                }
                // The event is logged on every press of the save item, whether or not the capture
                // succeeded.
                fb_events.firebase_events("BgRemover_save_");

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void initializeAds() {
        AdRequest adRequest;
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The banner stays at its layout visibility until onAdLoaded makes it visible.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("XXXXXXXXXXX", "adLoaded");
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through the same saved check and discard confirmation as
        // the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // After a save, back goes straight to MainActivity and finishes this activity. Before a
        // save, the user must confirm losing the edit.
        if (isSaved) {
            Intent intent = new Intent(BgRemovedActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            new LovelyStandardDialog(BgRemovedActivity.this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setTopColorRes(R.color.colorPrimary)
                    .setButtonsColorRes(R.color.red)
                    .setIcon(R.drawable.ic_info_outline_white_48dp)
                    .setTitle("Are you sure?")
                    .setMessage("Picture not saved and editing would be lost.")
                    .setPositiveButton("Yes", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(BgRemovedActivity.this, MainActivity.class);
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
        // The counter grows on every resume, including returns from SaveAndShare. For example, the
        // 22nd resume shows nothing, while the 23rd and each one after it show the purchase dialog
        // to non-purchasers.
        MainActivity.activityCounter++;
        fb_events.firebase_events("BgRemover_");
        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));
        if (!getPrefForInAPPPurchase("inApp") && MainActivity.activityCounter >= 23) {
            MainActivity.showPurchaseDialog(BgRemovedActivity.this, BgRemovedActivity.this);
        }
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /*
    converting view to bitmap
    */
    public static Bitmap ViewToBitmap(View view, Bitmap bitmap) {
        try {
            // Sized to the view's current width and height. RGB_565 has no alpha channel, so the
            // result is always opaque. A view that has not been laid out has zero size, which
            // makes createBitmap throw.
            bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError ignored) {

        } catch (Exception e) {
            Log.e("TAG", "ViewToBitmap: ");
        }
        // If creating the bitmap failed, the canvas wraps the bitmap passed in, so the caller's
        // drawing-cache bitmap is the fallback.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Holds the same capture and save sequence as the save menu item. Capture is in doInBackground
     * and the save, ad and navigation steps are in onPostExecute.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            try {
                imgBgRemoved.invalidate();
                BitmapDrawable drawable = (BitmapDrawable) imgBgRemoved.getDrawable();
                imgBgRemoved.setDrawingCacheEnabled(true);
                Bitmap bitmap = imgBgRemoved.getDrawingCache();
                imgBgRemoved.setDrawingCacheEnabled(false);

                // Same choice as the menu path: render the frame in colour mode, use the original
                // bitmap in transparent mode.
                if (!transparentClicked) {
                    //to add a custom color to our saved clipped image;
                    temp_save_img = ViewToBitmap(findViewById(R.id.completeImage), bitmap);
                }
                if (transparentClicked) {
                    temp_save_img = retrievedBitmap;
                }
                chk_saved = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPreExecute() {

            if (adshowing) {
                adshowing = false;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Mirrors the menu path. It shows an interstitial if one is loaded and defers saving
            // to onAdClosed; otherwise it saves and opens SaveAndShare at once.
            if (chk_saved) {
                requestAd();

                isTransparent = (!transparentClicked) ? false : (transparentClicked) ? true : false;

                if (!getPrefForInAPPPurchase("inApp")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        DialogForInApp.setCounterForinApp();
                    } else {
                        SaveAndShare.only_save(BgRemovedActivity.this, temp_save_img, null, null, null, isTransparent);
                        String savedimg_uri = SaveAndShare.savedimg_uri;
                        Intent intnt = new Intent(BgRemovedActivity.this, SaveAndShare.class);
                        isSaved = true;
                        startActivity(intnt);
                        MainActivity.user_img = null;
                        //.....now onBackPressed will take to MainActivity
                    }
                } else {
                    SaveAndShare.only_save(BgRemovedActivity.this, temp_save_img, null, null, null, isTransparent);
                    String savedimg_uri = SaveAndShare.savedimg_uri;
                    Intent intnt = new Intent(BgRemovedActivity.this, SaveAndShare.class);
                    isSaved = true;
                    startActivity(intnt);
                    MainActivity.user_img = null;
                    //.....now onBackPressed will take to MainActivity
                }
                //makes first image save in mainactivity as original one
                MainActivity.user_img = FaceCropperActivity._bitmap;
                chk_saved = false;
            } else {
                Toast.makeText(getApplicationContext(), "Plz Try Again", Toast.LENGTH_LONG).show();
            }
        }


        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Mode 0 is private to the app. A missing key reads as false, so a fresh install is treated as
     * not purchased and gets ads.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("inAppPurchase", 0);
        return sharedPreferences.getBoolean(key, false);
    }

    private void requestAd() {

        // The guard prevents a second request while one is loaded or in flight, so calling this on
        // every save press is harmless.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");
        }
    }
}
