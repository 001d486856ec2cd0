/*
 * Shows a saved image with home, share and delete buttons, a grid of other apps loaded from a
 * remote feed and cached, banner ads when the in-app purchase flag is unset, and a rating prompt
 * on leaving. The image's file path is kept in the static savedimg_uri: only_save sets it after
 * writing a bitmap to external storage, and onCreate, share, delete and full screen read it.
 * onStart builds the grid from the cached JSON, collects the packages of installed launcher apps
 * and starts AsyncHttpTask, whose parse drops installed packages, rewrites the cache and fills the
 * grid in onPostExecute. Back, up and home all pass through Rate_us_function_new, which counts
 * calls in shared preferences and either shows the rating dialog or runs callBack.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.braratro.womensaree.royalbridal.classes.fb_events;
import com.braratro.womensaree.royalbridal.moreapps.GridItem;
import com.braratro.womensaree.royalbridal.moreapps.GridViewAdapter_moreapp;
import com.braratro.womensaree.royalbridal.moreapps.Moreapps_Activity;
import com.braratro.womensaree.royalbridal.moreapps.MySharedPreference;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import es.dmoral.toasty.Toasty;

import in.myinnos.savebitmapandsharelib.helper.BottomDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveAndShare extends AppCompatActivity implements View.OnClickListener {
    /**
     * The log tag is Moreapps_Activity's simple name, so errors logged by AsyncHttpTask appear
     * under that class's tag.
     */
    private static final String TAG = Moreapps_Activity.class.getSimpleName();
    public static Uri urisavedpic;
    /**
     * Despite its name, this holds a plain absolute file path, not a Uri string. It is static so
     * that only_save, which runs before this activity opens, can hand the path over, and share,
     * delete and full screen all act on it.
     */
    public static String savedimg_uri;
    /**
     * Must match the authority of a FileProvider declared in the manifest, or getUriForFile in
     * share_image throws.
     */
    private static final String SHARED_PROVIDER_AUTHORITY = "com.braratro.royalbridal.womensuit.photomontage.maker.myfileprovider";

    /**
     * Set to true when leaving through back and after a successful delete.
     */
    public static boolean checkback;
    /**
     * Package names of installed launcher activities, filled by getinstalledapp and checked by
     * parseResult. It is appended to on every onStart and never cleared, so names repeat, but that
     * does not change the contains check.
     */
    ArrayList<String> apps = new ArrayList<>();
    /**
     * Static list of file paths that getFromSdcard appends to. onCreate replaces it with an empty
     * list, so getFromSdcard needs onCreate to have run first.
     */
    private static ArrayList<String> imagesArr;
    private static File[] listFile;
    /**
     * feedParsed is static, so once any feed has parsed in this process, later starts skip the
     * progress spinner.
     */
    public static int len = 0, feedParsed;
    private String FEED_URL = "https://moreapps.example/api/user_api/44";
    RelativeLayout share, delete, home;
    private ImageView saved_img;
    private Uri result;
    private String SHARE_MESSAGE, SHARE_TITLE;

    private GridView mGridView;
    private ProgressBar mProgressBar;
    private GridViewAdapter_moreapp mGridAdapter;
    private ArrayList<GridItem> mGridData;
    private MySharedPreference sharedPreference;
    private Gson gson;
    private GoogleAds googleAds;
    private int colorcodePrimary;
    public AdView adviewm;
    RelativeLayout web_ads;
    DialogForInApp dgForinApp;
    Boolean rateusClicked = false;
    ImageView close_dialogue;
    Animation removead_anim;
    Dialog dialog;
    public Boolean purchaseShown = false;
    TextView yes, no, gooluck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated inside a try. If inflation fails, every findViewById below
        // returns null, and the null web_ads check then shows a toast and finishes.
        super.onCreate(savedInstanceState);
        imagesArr = new ArrayList<>();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            setContentView(R.layout.activity_save_and_share_new);
        } catch (InflateException e) {
        }

        home = findViewById(R.id.home_mywork);
        share = findViewById(R.id.share_mywork);
        delete = findViewById(R.id.delete_mywork);
        web_ads = findViewById(R.id.web_ads);

        // With no "inApp" flag stored, the default is false, so ads load and their container is
        // shown. When the flag is true, the container is hidden and no ad is requested.
        if (!getPrefForInAPPPurchase("inApp")) {
            initializeAds();
            if (web_ads != null) {
                web_ads.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            if (web_ads != null)
                web_ads.setVisibility(View.GONE);
            else {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                finish();
            }
        }

        // If a button is missing from the layout, the NullPointerException is swallowed, and
        // buttons after it in this order stay without listeners.
        try {
            home.setOnClickListener(this);
            share.setOnClickListener(this);
            delete.setOnClickListener(this);
        } catch (NullPointerException e) {
        }
        colorcodePrimary = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);

        saved_img = findViewById(R.id.for_share);
        Bundle bundle = getIntent().getExtras();


        // Reuses an image path left from an earlier save while any editor still holds a temp
        // image. An "image_path" extra, handled next, is loaded later into the same view and
        // replaces it.
        if (Home_editor.temp_save_img != null || BgChangedActivity.temp_save_img != null || BgRemovedActivity.temp_save_img != null) {
            if (savedimg_uri != null) {
                Picasso.get().load(new File(savedimg_uri)).fit().centerInside().into(saved_img);
            }
        }
        // A missing "image_path" key gives null, and new File(null) throws NullPointerException,
        // so the activity shows a toast and finishes.
        if (bundle != null) {
            String imagePath = bundle.getString("image_path");

            try {
                getPicassoFromSD(imagePath);
            } catch (NullPointerException e) {
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                finish();
            }


        }


    }

    /**
     * Passes the path as a string extra. When savedimg_uri is null, string concatenation sends the
     * literal text "null".
     */
    public void FullScreen(View v) {
        Intent fullscreen = new Intent(SaveAndShare.this, com.braratro.womensaree.royalbridal.activities.FullScreenActivity.class);
        fullscreen.putExtra("uri", "" + savedimg_uri);
        startActivity(fullscreen);


    }


    /**
     * Reads a boolean from the private "inAppPurchase" preferences file. A missing key reads as
     * false, which counts as no purchase.
     */
    private boolean getPrefForInAPPPurchase(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(name, false);
    }


    /**
     * When the purchase dialog has already been shown, back works as normal. Otherwise it goes
     * through the rating flow, which may show the dialog instead of leaving.
     */
    @Override
    public void onBackPressed() {
        checkback = true;
        if (!purchaseShown) {
            Rate_us_function_new("onBackPressed");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The token decides where to go. "onBackPressed" just finishes, and any other token, such as
     * the home button's "homebtn_img", opens MainActivity with CLEAR_TOP, so the activities above
     * it are removed, and then finishes this one.
     */
    private void callBack(String what) {
        if (what.equals("onBackPressed")) {
            finish();
        } else {
            Intent intent = new Intent(SaveAndShare.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Stores the path as the current image before loading it, so share and delete act on this file
     * even if the load fails.
     */
    private void getPicassoFromSD(String path) {
        savedimg_uri = path;
        Picasso.get().load(new File(path)).fit().centerInside().into(saved_img);

    }

    /**
     * The image goes into MediaStore under the fixed title "Title". The JPEG bytes written to the
     * buffer are not what gets inserted; insertImage receives the bitmap itself.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns null when the insert fails, and so does this.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }


    /**
     * Decodes the full file at ARGB_8888 and shows it cropped to fill the view. The path is
     * recorded only after decoding succeeds. Any exception is printed and leaves both the view and
     * savedimg_uri as they were.
     */
    public void getBitmap(String path) {
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream stream = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            savedimg_uri = path;
            saved_img.setImageBitmap(b);
            saved_img.setScaleType(ImageView.ScaleType.CENTER_CROP);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up button is handled like the back button.
        onBackPressed();
        return true;
    }


    // Bottom dialog offering to open the saved image in a viewer

    public static void openShareOptions(String titleText, String contentText, final Uri imagePath, final Activity activity) {
        new BottomDialog.Builder(activity)
                .setTitle(titleText)
                .setContent(contentText)
                .setPositiveText("OPEN")
                .setPositiveBackgroundColorResource(R.color.colorPrimary)
                .setPositiveTextColorResource(R.color.backdark)
                .setNegativeText("DONE")
                .setNegativeTextColorResource(R.color.colorPrimaryDark)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(imagePath, "image/*");
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                }).onNegative(new BottomDialog.ButtonCallback() {
            @Override
            public void onClick(BottomDialog dialog) {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Works on a raw file path. Success shows a toast, marks checkback and finishes. finish does
     * not return early, so the media-scanner broadcast still runs and the gallery drops the
     * removed file.
     */
    public void delete_image(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.delete()) {
                Toasty.custom(getApplicationContext(), "Deleted successfully", R.drawable.ic_done_white_24dp, colorcodePrimary, Toast.LENGTH_LONG, true, true).show();
                checkback = true;
                finish();

                // Scanning a path that no longer exists tells the media index to remove its entry.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
                sendBroadcast(scannerIntent);

            } else {
                Toasty.custom(getApplicationContext(), "Oops! It seems you've already delete it", R.drawable.ic_info_outline_white_48dp, colorcodePrimary, Toast.LENGTH_LONG, true, true).show();
            }

        } else {
            Toasty.custom(getApplicationContext(), "Image does not exist!", R.drawable.ic_info_outline_white_48dp, colorcodePrimary, Toast.LENGTH_SHORT, true, true).show();
        }

    }

    /**
     * imgUri is a plain path wrapped in a Uri, and String.valueOf gives the path back. For
     * example, ".../a.png" is shared as image/png and ".../a.jpg" as image/jpeg.
     */
    public void share_image(Uri imgUri) {
        // From API 24, where a file URI may not leave the app, the path is turned into a content
        // URI through FileProvider. getUriForFile throws IllegalArgumentException if the authority
        // or path is not covered by the provider declared with SHARED_PROVIDER_AUTHORITY.
        String mimeType = String.valueOf(imgUri).endsWith(".png") ? "image/png" : "image/jpeg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoUri = FileProvider.getUriForFile(this, SHARED_PROVIDER_AUTHORITY,
                    new File(String.valueOf(imgUri)));

            Intent shareIntent = ShareCompat.IntentBuilder
                    .from(this)
                    .setType(mimeType)
                    .addStream(photoUri)
                    .createChooserIntent();

            // setFlags replaces any flags already on the chooser intent with the read grant, so
            // the chosen app can open photoUri.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            // resolveActivity returning null means no activity can take the chooser, so a toast is
            // shown instead of starting it.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(shareIntent);
            } else
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

        } else {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imgUri));
            share.setType(mimeType);
            if (share.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(share, "Choose Your choice"));

            } else
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Static so editor activities can save before opening this screen. Without storage permission
     * it only asks for it and saves nothing, so the caller must call again after permission is
     * granted.
     */
    public static void only_save(Activity activity, Bitmap bitmap, String imageName, String titleText, String contentText, Boolean ispng) {
        if (in.myinnos.savebitmapandsharelib.SaveAndShare.checkPermissionForExternalStorage(activity)) {
            try {
                // Files go in a folder named after the app_name string at the root of external
                // storage. mkdirs runs only when the folder is missing.
                String path = Environment.getExternalStorageDirectory().toString();
                File folderchk = new File(path + "/" + activity.getString(R.string.app_name));
                if (!folderchk.exists()) {
                    folderchk.mkdirs();
                }
                // A null name becomes the current millisecond time plus "_bridalsuit", so separate
                // saves get different names.
                if (imageName == null) {
                    imageName = System.currentTimeMillis() + "_bridalsuit" + "";
                }
                // The extension follows the format written: .png for PNG, else .jpg.
                File createPhoto = new File(folderchk.getAbsolutePath() + "/" + imageName + (ispng ? ".png" : ".jpg"));


                // The static path is set once the file is written. Share, delete and full screen
                // then act on this file; after a failed write it is null.
                savedimg_uri = null;
                // JPEG is written at quality 90. PNG is lossless, so its quality value of 100 has
                // no effect. try-with-resources closes the stream even when compress throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(createPhoto)) {
                    if (!ispng) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    }
                    if (ispng) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    }
                    fileOutputStream.flush();
                }
                savedimg_uri = createPhoto + "";
                urisavedpic = Uri.fromFile(createPhoto);
                in.myinnos.savebitmapandsharelib.SaveAndShare.getImageContent(createPhoto, imageName, activity);

                // Adds a MediaStore row that points at the file's path, with time and MIME type,
                // so gallery apps list the new image.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, ispng ? "image/png" : "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, createPhoto.getAbsolutePath());
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                // Any failure is printed and nothing more. If it happens after the write,
                // savedimg_uri is already set.
                e.printStackTrace();
            }
        } else {
            in.myinnos.savebitmapandsharelib.SaveAndShare.requestPermissionForExternalStorage(activity);
        }


    }

    /**
     * Appends the absolute path of every entry in the fixed folder to imagesArr without clearing
     * it first, so calling it twice lists each file twice.
     */
    public static void getFromSdcard() {
        File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsoluteFile(), "/Royal Bridal Photo Suit");

        if (file.isDirectory()) {
            listFile = file.listFiles();

            for (int i = 0; i < listFile.length; i++) {
                imagesArr.add(listFile[i].getAbsolutePath());
            }

        }
    }

    /**
     * The banner stays as the layout defines it until an ad loads, and then it is made visible. A
     * missing adView1 throws NullPointerException, which is swallowed, so the page works without
     * ads.
     */
    private void initializeAds() {
        try {
            final AdView mAdView = findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activityCounter is incremented here and again below, so each resume adds 2. Starting
        // from 0, the eleventh resume reaches 22 and the twelfth reaches 24, which crosses 23.
        MainActivity.activityCounter++;
        fb_events.firebase_events("SavePanel_");
        if (rateusClicked) {
            dialog.dismiss();
        }
        MainActivity.activityCounter++;
        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));
        // Once the counter reaches 23 and no purchase is recorded, the purchase dialog is offered
        // on every later resume. purchaseShown then makes back skip the rating flow.
        if (!getPrefForInAPPPurchase("inApp") && MainActivity.activityCounter >= 23) {
            try {
                MainActivity.showPurchaseDialog(this, this);
                purchaseShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Home goes through the rating flow with a token other than "onBackPressed", so it ends in
        // MainActivity when no dialog is shown.
        switch (view.getId()) {
            case R.id.home_mywork:
                Rate_us_function_new("homebtn_img");
                break;
            case R.id.share_mywork:
                // With no saved path there is nothing to share, so the activity warns and closes.
                if (savedimg_uri != null) {
                    fb_events.firebase_events("Share_");
                    share_image(Uri.parse(savedimg_uri));
                } else {
                    Toasty.custom(getApplicationContext(), "Something went wrong!!", R.drawable.ic_warning_outline_white, colorcodePrimary, Toast.LENGTH_SHORT, true, true).show();
                    finish();
                }
                break;
            case R.id.delete_mywork:
                fb_events.firebase_events("Delete_");
                // Deletion happens only after confirmation. Cancel has no listener and just closes
                // the dialog.
                new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                        .setTopColorRes(R.color.colorPrimary)
                        .setButtonsColorRes(R.color.red)
                        .setIcon(R.drawable.ic_info_outline_white_48dp)
                        .setTitle("Are you sure to delete this picture?")
                        .setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (savedimg_uri != null) {
                                    delete_image(savedimg_uri);
                                    // Cleared after any attempt, even a failed delete, so a second
                                    // Yes reports that the photo isn't saved.
                                    savedimg_uri = null;
                                } else
                                    Toasty.custom(getApplicationContext(), "Photo isn't saved yet!", R.drawable.ic_warning_outline_white, colorcodePrimary, Toast.LENGTH_SHORT, true, true).show();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
        }

    }


    @Override
    protected void onStart() {
        // Runs each time the activity becomes visible, so the app grid is rebuilt and the feed
        // fetched again on every return.
        super.onStart();
        moreapps();
    }

    /**
     * The adapter is first bound to an empty list so the grid has an adapter at once. When cached
     * JSON exists, mGridData is replaced by the cached list and a new adapter is bound to it.
     */
    private void moreapps() {
        mGridView = findViewById(R.id.gridView);
        mProgressBar = findViewById(R.id.progressBar);
        gson = new Gson();
        sharedPreference = new MySharedPreference(getApplicationContext());

        mGridData = new ArrayList<>();
        mGridAdapter = new GridViewAdapter_moreapp(this, R.layout.list_item_, mGridData);
        mGridView.setAdapter(mGridAdapter);

        if (!sharedPreference.getMoreAppsList().isEmpty()) {
            getMoreAppsListFromSharedPreference();
            mGridAdapter = new GridViewAdapter_moreapp(this, R.layout.list_item_, mGridData);
            mGridView.setAdapter(mGridAdapter);
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GridItem item = (GridItem) parent.getItemAtPosition(position);
                View v = (View) view.findViewById(R.id.grid_item_image);
                int[] loc_int = new int[2];
                v.getLocationOnScreen(loc_int);

                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + item.getpkg()));
                startActivity(i);
            }
        });
        getinstalledapp();

    }

    /**
     * Each launcher activity adds its package name, so an app with several launcher entries is
     * added several times.
     */
    private void getinstalledapp() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> availableActivities = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : availableActivities) {
            String str = ri.activityInfo.applicationInfo.packageName.toString();
            apps.add(str);

        }
        // The request runs asynchronously. The spinner is shown only until the first successful
        // parse has set feedParsed.
        new AsyncHttpTask().execute(FEED_URL);
        // The check runs just after execute returns, on the UI thread. On the very first fetch
        // feedParsed is still 0, so the spinner shows until onPostExecute hides it.
        if (feedParsed == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lines are joined with their line breaks removed, which is harmless for JSON. The stream is
     * closed only after a full read, so an IOException leaves it open and passes up to
     * doInBackground.
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        if (null != stream) {
            stream.close();
        }
        return result;
    }

    /**
     * Keeps only the text from the first "{" to the last "}", so "xx{...}yy" parses as "{...}".
     * With no "{", substring gets -1 and throws StringIndexOutOfBoundsException. That is not a
     * JSONException, so it reaches doInBackground's catch and the task returns 0.
     */
    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result.substring(result.indexOf("{"),
                    result.lastIndexOf("}") + 1));
            JSONArray posts = response.optJSONArray("apps");
            // The cache is cleared before the loop. If every entry is already installed, or the
            // array is empty, the cache stays empty.
            sharedPreference.clearshared();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.optJSONObject(i);
                String title = post.optString("app_name");
                GridItem item = new GridItem();
                // Apps already installed are skipped. Each kept entry re-saves the whole list so
                // far, so the cache ends holding all kept entries.
                if (!apps.contains(post.optString("app_package"))) {
                    item.setTitle(title);
                    item.setImage(post.optString("app_icon"));
                    item.setpkg(post.optString("app_package"));
                    mGridData.add(item);
                    saveMoreAppsListToSharedpreference(mGridData);
                }

                // feedParsed marks that a feed was parsed at least once in this process. getinstalledapp
                // uses it to skip the progress bar.
                feedParsed = 1;
                // Both assignments sit inside the loop, so an empty "apps" array leaves feedParsed
                // and len unchanged.
                len = posts.length();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads and replaces the activity's mGridData and uses its parser and
     * preferences. doInBackground returns 1 only when the status is 200 and nothing threw before
     * parsing returned.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(params[0]);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // A fresh list, so repeated fetches do not stack entries. parseResult fills it
                    // on this background thread; the grid gets it in onPostExecute.
                    mGridData = new ArrayList<>();
                    String response = streamToString(httpResponse.getEntity().getContent());
                    parseResult(response);
                    // parseResult catches JSONException itself, so a body that is not valid JSON
                    // still yields 1 and an empty or partial list.
                    result = 1;
                }
            } catch (Exception e) {
                // Any network or parse failure ends here and the task returns 0, so the grid keeps
                // the cached items.
                Log.d(TAG, e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Runs on the UI thread. The adapter gets the fresh list only on success, but the
            // spinner is hidden whether the fetch succeeded or not.
            if (result == 1) {
                mGridAdapter.setGridData(mGridData);
            }
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Serialises the whole list with Gson and overwrites the stored more-apps JSON.
     */
    private void saveMoreAppsListToSharedpreference(ArrayList<GridItem> mGridData) {
        String jsonString = gson.toJson(mGridData);
        sharedPreference.saveMoreAppsList(jsonString);
    }

    public void onClose(View view) {
        finish();
    }

    /**
     * Gson returns null for empty input, so the fallback keeps mGridData non-null for the adapter.
     */
    private void getMoreAppsListFromSharedPreference() {
        String jsonString = sharedPreference.getMoreAppsList();
        Type type = new TypeToken<List<GridItem>>() {
        }.getType();
        mGridData = gson.fromJson(jsonString, type);
        if (mGridData == null) {
            mGridData = new ArrayList<GridItem>();
        }

    }

    /**
     * A new, non-cancelable dialog is built on every call, and only its buttons close it. The
     * counter in shared preferences decides whether it appears. When it appears, callBack is not
     * called, so that call neither finishes the activity nor opens MainActivity.
     */
    public void Rate_us_function_new(final String what) {
        try {
            final String App_name = getResources().getString(R.string.app_name);
            dialog = new Dialog(SaveAndShare.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rate_us);
            //show animation
            final ImageView imgView = dialog.findViewById(R.id.thumbImage);
            // The cast needs thumbImage's background in rate_us to be an AnimationDrawable, or it
            // throws ClassCastException.
            AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getBackground();
            frameAnimation.start();

            rateus_dg = dialog.findViewById(R.id.rateus_dg);
            submit = dialog.findViewById(R.id.submit);
            msg = dialog.findViewById(R.id.msg);
            dg_yes = dialog.findViewById(R.id.yes);

            final RatingBar ratingBar_default = dialog
                    .findViewById(R.id.ratingbar_default);
            // Starts at 4 stars, above the 3.5 cut-off used below.
            ratingBar_default.setRating(4);
            // The rating dialog only appears at certain counts; otherwise the action goes on directly.
            rateus_counter = SharedPrefs.getInt(this, SharedPrefs.rate_us_counter);
            rateus_counter += 1;
            SharedPrefs.save(this, SharedPrefs.rate_us_counter, rateus_counter);
            // The dialog shows on calls 1, 6, 16, 31 and 51. At 51 the counter is reset to 31, so
            // the next 20 calls count 32 to 51 again, and after that the dialog appears once every
            // 20 calls.
            if (rateus_counter == 1) {
                dialog.show();
            } else if (rateus_counter == 6) {
                dialog.show();
            } else if (rateus_counter == 16) {
                dialog.show();
            } else if (rateus_counter == 31) {
                dialog.show();
            } else if (rateus_counter == 51) {
                dialog.show();
                rateus_counter = 31;
                SharedPrefs.save(this, SharedPrefs.rate_us_counter, rateus_counter);
            } else {
                callBack("" + what);

            }

            dg_yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        rateus_dg.setVisibility(View.GONE);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        Log.d("pckg", getPackageName());
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            // The change listener is attached on the first touch and attached again on each later
            // touch. Returning false lets the RatingBar handle the touch itself.
            ratingBar_default.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    ratingBar_default.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating,
                                                    boolean fromUser) {
                            // Below 3.5 stars (3 or fewer), the yes button opens an email chooser
                            // with the app name as subject. At 3.5 or more (for example 4), it
                            // opens the store page for this package.
                            if (rating < 3.5) {
                                dg_yes.setVisibility(View.VISIBLE);
                                msg.setText("Please give us feedback to help us improve");
                                dg_yes.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        rateus_dg.setVisibility(View.GONE);
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        emailIntent.setType("message/rfc822");
                                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                                new String[]{"feedback@support.example"});
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, App_name);
                                        try {
                                            startActivity(Intent.createChooser(emailIntent, "Send mail ..."));
                                        } catch (android.content.ActivityNotFoundException ex) {
                                            Toast.makeText(SaveAndShare.this, "There are no email clients installed.",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                    }
                                });

                            } else {
                                dg_yes.setVisibility(View.VISIBLE);
                                msg.setText("Awesome! Please rate our app on Play Store");
                                dg_yes.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        try {
                                            rateus_dg.setVisibility(View.GONE);
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + getPackageName())));
                                            Log.d("pckg", getPackageName());

                                        } catch (Exception e) {
                                        }
                                        dialog.dismiss();
                                    }
                                });

                            }

                            submit.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                        }
                    });
                    return false;
                }
            });
        } catch (OutOfMemoryError e) {
        }

    }
    /**
     * These hold views inside the current rating dialog for use by its listeners, and the stored
     * rating count. They are reassigned on each call to Rate_us_function_new.
     */
    int rateus_counter;
    LinearLayout rateus_dg;
    int newRating;
    TextView msg;
    ImageView dg_yes;
    ImageView submit;
}
