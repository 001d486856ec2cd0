/*
 * Lets the user trace a closed shape over a photo and cuts that shape out of the full-resolution
 * image as a transparent-background bitmap, then hands it to the next screen. The source URI comes
 * from Home_editor.imguri_home or MainActivity.imguri, chosen by the suits_direct preference, and
 * is reloaded into bmp on every resume. When CustomView reports a finished path, a non-cancelable
 * dialog previews the cut (cutAndSave without saving); Done, after any loaded interstitial closes,
 * repeats the cut with saving, and imageCropped routes on MainActivity's flags and finishes. A
 * second route goes through the shapes menu to CutterActivity and EraserActivity, whose results
 * arrive in onActivityResult. The screens pass bitmaps to each other through static fields rather
 * than intent extras.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.abc.android.activity.EraserActivity;
import com.braratro.womensaree.royalbridal.CustomView;
import com.braratro.womensaree.royalbridal.R;
import com.braratro.womensaree.royalbridal.SettingsSharedPref;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.braratro.womensaree.royalbridal.classes.fb_events;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements CustomView.ActionListener so the drawing view can hand back each finished path,
 * together with its bounding rectangle, through onCutActionListener.
 */
public class FaceCropperActivity extends AppCompatActivity implements CustomView.ActionListener {
    Intent intent;
    Toast hintMsg;
    ImageView cutter, hint;
    ActionBar abar;
    Dialog dialog ;
    private Point screen;
    public Uri convertedUri;
    Bitmap bmp ;
    private boolean isAlreadyOpened;
    private int angle = 0;
    private int mImagesize = 0;
    Boolean gallery_clicked = false;
    Boolean _removeBg = false;
    Boolean _changeBg = false;
    /**
     * Static, so the value outlives this activity instance; it is set true here from the "suits"
     * action or the editor route and is not cleared anywhere in this class.
     */
    public static Boolean suits_clicked = false;
    /**
     * finalBitmap holds the most recent saved cut, and _bitmap mirrors bmp after routing so that
     * other screens can read the result without intent extras.
     */
    public static Bitmap _bitmap, finalBitmap;
    public static final int RequestPermissionCode = 1;
    private CustomView mCustomView ;
    private Bitmap mCroppedBitmap ;
    private int colorCodeSuccess, colorCodeFailure;
    /**
     * Static source image URI, reassigned in both onCreate and onResume; cutAndSave reopens it
     * twice, so it must still be readable when the user finishes drawing.
     */
    public static Uri uri;

    private SettingsSharedPref pref;

    /**
     * Stays null when the in-app purchase flag is true, because InitializeAds is skipped; the Done
     * handler checks the same flag before touching it.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the custom view cannot be created, finish() is requested, but onCreate still runs
            // the rest of its body.
            mCustomView = new CustomView(this);
            setContentView(mCustomView);
            mCustomView.setOnActionListener(this);
        } catch (Exception e) {
            finish();
        }

        if (!getPrefForInAPPPurchase("inApp")) {
            InitializeAds();
        }

        pref = new SettingsSharedPref(FaceCropperActivity.this);

        colorCodeSuccess = ContextCompat.getColor(getApplicationContext(), R.color.privacycolor);
        colorCodeFailure = ContextCompat.getColor(getApplicationContext(), R.color.darkred);
        try {
            // Kept in a field so that back and up navigation can cancel it rather than leave it on
            // screen after the activity closes.
            hintMsg = Toast.makeText(getApplicationContext(), "Hint: Draw a circle around your face ;)", Toast.LENGTH_LONG);
            hintMsg.show();

        } catch (OutOfMemoryError | InflateException e) {
        }
        //save the screen size
        Display d = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screen = getDisplaySize(d);

        setCustomActionBar();
        getSupportActionBar().setTitle("Face Cropper");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        intent = getIntent();
        Intent launchIntent = getIntent();
        // The launch intent is expected to carry an "action" string extra; each of the four
        // recognised values sets its own flag, and any other value leaves all four unset.
        if(launchIntent.getStringExtra("action").equals("removeBg")){
            _removeBg = true;
        }
        if(launchIntent.getStringExtra("action").equals("changeBg")){
            _changeBg = true;
        }
        if(launchIntent.getStringExtra("action").equals("suits")){
            suits_clicked = true;
        }
        if(launchIntent.getStringExtra("action").equals("gallery")){
            gallery_clicked = true;
        }

        // suits_direct selects which screen's static URI is the source; the same selection is
        // repeated in onResume.
        Boolean suitsDirect = SharedPrefs.getBoolean(this, SharedPrefs.suits_direct);
        if(suitsDirect) {
                uri = Home_editor.imguri_home;
                if(uri != null){
                    try {
                        bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
                }
        }else if(!suitsDirect){
            uri = MainActivity.imguri;
            if(uri != null) {
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the superclass fills it means a recreated activity receives no
        // saved view state and rebuilds from the static URI instead.
        outState.clear();
    }

    private void InitializeAds() {
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adinterstitial));
        requestAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
    }

    private void requestAd() {
        // A request is made only when no ad is loaded or loading, so repeated calls do not start
        // overlapping loads.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            Log.e("clickCounter", "AdRequested");
        }
    }


    private void setCustomActionBar() {
        abar = getSupportActionBar();

        View v = getLayoutInflater().inflate(R.layout.actionbar_custom, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        TextView tv = v.findViewById(R.id.tvTitle);
        try {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arial.ttf"));
        } catch (Exception e) {
            // ignore
        }
        //assign the view to the actionbar
        abar.setDisplayShowTitleEnabled(false);
        // The inflated layout replaces the default title, so the text set later through setTitle
        // is not what the bar displays.
        abar.setCustomView(v, params);
        abar.setDisplayShowCustomEnabled(true);


        AnimationUtils.loadAnimation(this, R.anim.ad_anim);
        hint = v.findViewById(R.id.hint);

        // The hint icon in the custom action bar re-creates the toast and stores it in hintMsg, so
        // the latest one is the one cancelled on navigation.
        hint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hintMsg = Toast.makeText(getApplicationContext(), "Hint: Draw a circle around your face ;)", Toast.LENGTH_LONG);
                hintMsg.show();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shapes_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.shapes) {
            // The current source bitmap goes to CutterActivity through its static setter; request
            // code 202 is used, but onActivityResult branches on the result code.
            CutterActivity.setBitmap(bmp);
            startActivityForResult(new Intent(FaceCropperActivity.this, CutterActivity.class), 202);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (hintMsg != null) {
            hintMsg.cancel();
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends the activity, and the toast is cancelled afterwards so
        // it does not linger over the previous screen.
        super.onBackPressed();
        if (hintMsg != null) {
            hintMsg.cancel();
        }

        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The shared counter rises by two on each resume; for example, from 21 it reaches 23 here,
        // which meets the threshold and shows the purchase dialog for non-purchasers.
        MainActivity.activityCounter++;
        MainActivity.activityCounter++;
        fb_events.firebase_events("FaceCropper_");
        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));
        if(!getPrefForInAPPPurchase("inApp")){
            if(MainActivity.activityCounter >= 23){
                try {
                    MainActivity.showPurchaseDialog(this, FaceCropperActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is decoded again on every resume, so returning from another screen picks up
        // any change to the static URIs; an OutOfMemoryError on the suits path sends the user back
        // to MainActivity.
        Boolean suitsDirect = SharedPrefs.getBoolean(this, SharedPrefs.suits_direct);
        if(suitsDirect) {
            uri = Home_editor.imguri_home;
            if (uri != null) {
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (OutOfMemoryError e) {
                    Toast.makeText(getApplicationContext(), "Something went wrong, try again", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(FaceCropperActivity.this, MainActivity.class));
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if(!suitsDirect){
            uri = MainActivity.imguri;
            if (uri != null) {
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    @Override
    public void onCutActionListener(RectF boundRect, Path path, ArrayList destinationList) {
        try {

            showConfirmationDialog(boundRect , path);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Display.getSize is tried first, and the older getWidth and getHeight are used only if that
     * method is absent at runtime.
     */
    private static Point getDisplaySize(Display d) {
        Point p = new Point();
        try {
            d.getSize(p);
        } catch (NoSuchMethodError err) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }
        return p;
    }




    /**
     * Maps a path drawn in view coordinates onto the original image: it shifts it relative to
     * where the image is drawn (dest), undoes the view rotation, scales to source pixels, decodes
     * only that region, and clips it to the path. With shouldSave false it only fills
     * mCroppedBitmap for the preview; with true it also publishes the result and routes onward.
     */
    private void cutAndSave(RectF boundRect, Path path, boolean shouldSave) throws IOException {

        angle = mCustomView.getAngle();

        // This stream feeds the region decoder. The bounds come from a second stream of the same
        // URI.
        InputStream input = getContentResolver().openInputStream(uri);

        BitmapFactory.Options optionsOrig = new BitmapFactory.Options();
        optionsOrig.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight. No pixels are
        // loaded.
        try (InputStream bounds = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(bounds, null, optionsOrig);
        }

            // The region decoder needs its own stream because the bounds pass consumed the other
            // one; the stream is closed once the decoder has been created.
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(input, false);
            input.close();

            RectF boundRectTemp = new RectF(boundRect);
            // Subtracting dest's origin makes the bounding box relative to the image's top-left
            // corner on screen instead of the view's.
            boundRectTemp.offset(-mCustomView.dest.left, -mCustomView.dest.top);

            Path pathTemp = new Path(path);
            // The path is moved so that the bounding box's corner becomes (0,0), matching the
            // origin of the region bitmap it will later clip.
            pathTemp.offset(-boundRect.left, -boundRect.top);


            float scale;

            boolean quarterTurn = (angle == 90 || angle == 270);

            if (quarterTurn) {
                // Converts screen pixels into source pixels; for example, a 4000-pixel-wide image
                // drawn 1000 wide gives a scale of 4. On a quarter turn the source width lies
                // along the displayed height, so that side is used instead.
                scale = ((float) optionsOrig.outWidth) / mCustomView.dest.height();
            } else {
                scale = ((float) optionsOrig.outWidth) / mCustomView.dest.width();
            }

            // The box is mapped back into the unrotated image's frame before scaling, because the
            // region decoder reads the file in its stored orientation.
            boundRectTemp = getRotatedRect(boundRectTemp, angle, mCustomView.dest.width(), mCustomView.dest.height());

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            RectF boundRectNew = new RectF();
            matrix.mapRect(boundRectNew, new RectF(boundRectTemp));

            Rect regionRect;
            regionRect = new Rect();
            // roundOut takes the smallest integer rectangle that encloses the float box, so
            // partial pixels at the edges are included rather than dropped.
            boundRectNew.roundOut(regionRect);

            if (regionRect.left < 0) {
                regionRect.left =0;
            }

            if (regionRect.top < 0) {
                regionRect.top =0;
            }

            regionRect.left = regionRect.left > 0 ? regionRect.left : 0;
            regionRect.top = regionRect.top > 0 ? regionRect.top : 0;
            // Clamped to the decoded bounds; for example, a right edge of 4003 on a 4000-wide
            // image becomes 4000, because decodeRegion rejects rectangles outside the image.
            regionRect.right = regionRect.right <= optionsOrig.outWidth ? regionRect.right : optionsOrig.outWidth;
            regionRect.bottom = regionRect.bottom  <= optionsOrig.outHeight ? regionRect.bottom : optionsOrig.outHeight;

            // A box entirely outside the image, or one of zero size, leaves mCroppedBitmap null,
            // so the confirmation dialog shows an empty preview after this toast.
            if (regionRect.width() <= 0 || regionRect.height() <= 0) {

                mCroppedBitmap = null;
                mImagesize = 0;
                decoder.recycle();
                Toasty.custom(getApplicationContext(), "Unable to cut the selected Area. Please Select large area to Cut.", R.drawable.baseline_clear_white_24dp, colorCodeFailure,Toast.LENGTH_SHORT,true,true).show();

                return;
            }


            // Decode region
            optionsOrig.inJustDecodeBounds = false;

            Bitmap regionBitmap;

            float sampleDivisor = 1.0f;

            // If either side is 2000 pixels or more, the region is decoded at half size. sampleDivisor
            // records this so that the path scale matches the smaller bitmap.
            if (optionsOrig.outWidth >= 2000 || optionsOrig.outHeight >= 2000) {
                optionsOrig.inSampleSize = 2;
                sampleDivisor = 2.0f ;
            }

            try {
                regionBitmap = decoder.decodeRegion(regionRect, optionsOrig);
                // The decoder is recycled straight after its single use, so it cannot be reused
                // for a second region.
                decoder.recycle();

                matrix.reset();
                // Rotating the decoded region by the view's angle puts it back into the
                // orientation the user saw, which is the frame the path was drawn in.
                matrix.postRotate(angle);

                if (regionBitmap == null || regionBitmap.getWidth() <= 0 || regionBitmap.getHeight() <= 0) {
                    return;
                }
                regionBitmap = Bitmap.createBitmap(regionBitmap, 0, 0, regionBitmap.getWidth(), regionBitmap.getHeight(), matrix, true);

                // ARGB_8888 starts fully transparent, so every pixel outside the clip stays
                // transparent in the result.
                Bitmap targetOutput = Bitmap.createBitmap(regionBitmap.getWidth(), regionBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Matrix matrix2 = new Matrix();
                // Scales the path from screen units into region-bitmap pixels, accounting for the
                // half-size decode when it applies.
                matrix2.setScale(scale / sampleDivisor, scale / sampleDivisor);
                pathTemp.transform(matrix2);

                Canvas canvas = new Canvas(targetOutput);
                Paint paint = new Paint();

                canvas.save();

                // Clipping to the path means drawBitmap paints only inside the traced shape.
                canvas.clipPath(pathTemp);

                canvas.drawBitmap(regionBitmap, 0, 0, paint);
                canvas.restore();

                // mImagesize set to 1 marks a successful cut, and 0 marks the empty-region case
                // above.
                mImagesize = 1;
                mCroppedBitmap = targetOutput;
                // Branches are tested in order (remove background, change background, editor
                // gallery, gallery), and the first true one wins; each one stores the cut in
                // finalBitmap and EraserActivity.mBitmap before calling imageCropped.
                if (shouldSave) {
                    MainActivity.user_img = targetOutput;
                    Intent intent = getIntent();
                    if (MainActivity.removeBgClicked) {
                        Log.d("_removeBg=true", "_removeBg=true");
                        _removeBg = true;
                        Uri.parse(intent.getStringExtra("uri"));

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        targetOutput.compress(Bitmap.CompressFormat.JPEG, 10, stream);

                        finalBitmap = targetOutput;
                        EraserActivity.mBitmap = targetOutput;
                        imageCropped();
                    } else if (MainActivity.changeBgClicked) {
                        Log.d("_changeBg=true", "_changeBg=true");
                        _changeBg = true;
                        Uri.parse(intent.getStringExtra("uri"));

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        targetOutput.compress(Bitmap.CompressFormat.JPEG, 10, stream);


                        finalBitmap = targetOutput;
                        EraserActivity.mBitmap = targetOutput;
                        imageCropped();
                    } else if(Home_editor.gallery_clicked_from_editor){
                        Log.d("suits=true", "suits=true");
                        FaceCropperActivity.suits_clicked = true;

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        targetOutput.compress(Bitmap.CompressFormat.JPEG, 10, stream);


                        finalBitmap = targetOutput;
                        EraserActivity.mBitmap = targetOutput;
                        imageCropped();
                    } else if (MainActivity.galleryClicked || intent.getStringExtra("action").equals("gallery")) {
                        Log.d("gallery=true", "gallery=true");
                        gallery_clicked = true;
                        Uri.parse(intent.getStringExtra("uri"));

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        targetOutput.compress(Bitmap.CompressFormat.JPEG, 10, stream);


                        finalBitmap = targetOutput;
                        EraserActivity.mBitmap = targetOutput;
                        imageCropped();
                    }

                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding or compositing ends the activity after a
                // toast, so nothing is routed onward.
                Log.e("OuttaShitmemory", e.getMessage());
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                finish();
            }


    }

    /**
     * Publishes finalBitmap as the user image and starts the screen chosen by the same flag order
     * used in cutAndSave. On the suits route no new screen is started; finishing returns to the
     * caller. The activity finishes in every case.
     */
    public void imageCropped(){
        MainActivity.user_img = bmp = finalBitmap;
        _bitmap = bmp;
        if(MainActivity.removeBgClicked) {
            Log.d("_removeBg", "_removeBg");
            startActivity(new Intent(this, BgRemovedActivity.class));
            _removeBg = false;
        }else  if(MainActivity.changeBgClicked){
            Log.d("_changeBg", "_changeBg");
            startActivity(new Intent(this, BgChangedActivity.class));
        } else if(gallery_clicked){
            Log.d("gallery_clicked", "gallery_clicked");
            startActivity(new Intent(this, Home_editor.class));
            gallery_clicked = false;

        } else if (suits_clicked) {
            Log.d("suits_clicked", "suits_clicked");
            Log.d("(suits_clicked==true)", "else if(suits_clicked==true");

            finish();

        }


        finish();
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code rather than the request code. Code 2 carries a "byteArray"
        // extra and is skipped when the launch extras have backPressed set. Code 202 carries "cut"
        // bytes from CutterActivity. Both decode into EraserActivity.mBitmap and open the eraser,
        // whose code 3 result is routed like imageCropped.
        switch(resultCode)
        {
            case 2:
                if(!getIntent().getExtras().getBoolean("backPressed")) {
                    byte[] byteArray = data.getByteArrayExtra("byteArray");
                    EraserActivity.mBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                    startActivityForResult(new Intent(FaceCropperActivity.this, EraserActivity.class), 3);
                }
                break;
            case 202:
                byte[] cutBytes = data.getByteArrayExtra("cut");
                EraserActivity.mBitmap = BitmapFactory.decodeByteArray(cutBytes, 0, cutBytes.length);

                startActivityForResult(new Intent(FaceCropperActivity.this, EraserActivity.class), 3);
                break;

            case 3:

                // The eraser's output, read from its static bmp, becomes the user image and the
                // source for the next screen.
                MainActivity.user_img = bmp = EraserActivity.bmp;

                _bitmap = bmp;

                if(MainActivity.removeBgClicked) {
                    Log.d("_removeBg", "_removeBg");
                    startActivity(new Intent(FaceCropperActivity.this, BgRemovedActivity.class));
                    _removeBg = false;
                }else  if(MainActivity.changeBgClicked){
                    Log.d("_changeBg", "_changeBg");
                    startActivity(new Intent(FaceCropperActivity.this, BgChangedActivity.class));
                } else if(gallery_clicked){
                    Log.d("gallery_clicked", "gallery_clicked");
                    startActivity(new Intent(FaceCropperActivity.this, Home_editor.class));
                    gallery_clicked = false;

                } else if (suits_clicked) {
                    Log.d("suits_clicked", "suits_clicked");
                    Log.d("(suits_clicked==true)", "else if(suits_clicked==true");
                        finish();

                }


                finish();

        }
    }


    /**
     * Builds an android.resource URI from the drawable's entry name, so it resolves to this
     * package's resource of that name.
     */
    public Uri getUriFromDrawable(int id){
        return Uri.parse("android.resource://"+getPackageName()+"/drawable/"+ getApplicationContext().getResources().getResourceEntryName(id) );
    }

    /**
     * Maps a box from the rotated on-screen frame into the unrotated image frame, where w and h
     * are the displayed image's width and height. For example, at 180 degrees with w=1000 and
     * h=800, (100,50,300,250) becomes (700,550,900,750). Angles other than 0, 90, 180 and 270
     * return the box unchanged.
     */
    private RectF getRotatedRect(RectF rectF, int angle, int w, int h) {

        RectF returnRect = rectF;

        if (angle == 0) {
            return rectF;
        } else if (angle == 90) {
            returnRect = new RectF(rectF.top, w - rectF.right, rectF.top + rectF.height(), w - rectF.right + rectF.width());
        } else if (angle == 180) {
            returnRect = new RectF(w - rectF.right, h - rectF.bottom, w - rectF.left, h - rectF.top);
        } else if (angle == 270) {
            returnRect = new RectF(h - rectF.bottom, rectF.left, h - rectF.top, rectF.right);
        }

        return returnRect;

    }





    private void showConfirmationDialog(final RectF boundRect, final Path path) throws IOException {
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so only the Done and Close buttons dismiss it, and each
        // cleans up its own state.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_confirmation);
        ImageView doneButton  = dialog.findViewById(R.id.button_done);
        ImageView closeButton = dialog.findViewById(R.id.button_close);
        ImageView ivCropped = dialog.findViewById(R.id.imageView_cropped);

        // The preview cut runs before the dialog is shown, and its IOException propagates to
        // onCutActionListener, which logs it.
        cutAndSave(boundRect, path, false);

        dialog.show();
        ivCropped.setImageBitmap(mCroppedBitmap);

        doneButton.setOnClickListener(v -> {


            // Non-purchasers with a loaded ad see it first, and the final cut runs only once it
            // closes; that listener replaces the empty one set during initialisation.
            if(!getPrefForInAPPPurchase("inApp")) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            cropAndIntent(boundRect, path);

                        }
                    });
                } else {
                    cropAndIntent(boundRect, path);
                }
            }
            else{
                cropAndIntent(boundRect, path);

            }


        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing recycles the preview bitmap and clears the drawn path, so the user can
                // trace again on the same image.
                if (mCroppedBitmap != null) {
                    mCroppedBitmap.recycle();
                    mCroppedBitmap = null;
                }
                isAlreadyOpened = false;

                mCustomView.clearPath();

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    final void  cropAndIntent(final RectF boundRect, final Path path) {

        // The preview is recycled before the full cut because cutAndSave replaces mCroppedBitmap
        // anyway; failures are only logged, and the dialog is still dismissed.
        if (mCroppedBitmap != null) {
            mCroppedBitmap.recycle();
            mCroppedBitmap = null;
        }
        try {
            cutAndSave(boundRect, path, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public Uri bitmapToUriConverter(Bitmap mybitmap)
    {
        Uri uri;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(options,100,100);
            options.inJustDecodeBounds = false;
            // The bitmap is scaled to exactly 200x200 whatever its aspect ratio, then written as a
            // full-quality JPEG under a random name in the app's private files directory.
            mybitmap = Bitmap.createScaledBitmap(mybitmap, 200, 200, true);

            File file = new File(getApplicationContext().getFilesDir(), "Image"
                    + new Random().nextInt() + ".jpeg");
            FileOutputStream out = getApplicationContext().openFileOutput(file.getName(),
                    Context.MODE_PRIVATE);
            mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            String filename = file.getAbsolutePath();
            // The file URI is returned, or null when any step throws.
            uri = android.net.Uri.fromFile(new File(filename));

        } catch (Exception e) {
            Log.e("Your Error Message", e.getMessage());
            uri = null;
        }
        return uri;

    }
    /**
     * Returns a power of two by which both halved dimensions still meet the request. For example,
     * 4000x3000 with 100x100 doubles 1, 2, 4, 8, 16 and stops at 16, because 1500/16 is 93. It
     * returns 1 when neither side exceeds the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both halved dimensions at or above the requested size
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }



    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", MODE_PRIVATE);
        // A missing key reads as false, so the app treats the purchase as not made until the flag
        // has been written.
        return prefs.getBoolean(key, false);
    }

    /**
     * insertImage adds the bitmap to the shared MediaStore, and the returned string is parsed as
     * the URI. A failed insert returns null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 60, bytes);
        // Each call adds a new entry titled "Title" to the shared image collection rather than
        // replacing an earlier one.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }
}
