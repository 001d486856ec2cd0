/*
 * Screen that lists the entries of the "Royal Bridal Photo Suit" folder on external storage as a
 * two-column grid and opens a tapped one in SaveAndShare. getFromSdcard reads the list in
 * onCreate, and onResume reads it again with a new adapter; both times the list is reversed before
 * display, and an empty result swaps the grid for a placeholder layout. Unless the "inApp"
 * preference is set, a banner and an interstitial are loaded. A tap then shows the interstitial
 * when one is ready, and the image opens only after it closes, using the position kept in
 * resposition. The create button needs both storage permissions and repeats its own tap once they
 * are granted.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.womensaree.royalbridal.adapters.MyWorkRVAdapter;
import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.classes.DialogForInApp;
import com.braratro.womensaree.royalbridal.classes.SharedPrefs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SavedImages extends AppCompatActivity implements MyWorkRVAdapter.ItemClickListener {
    private MyWorkRVAdapter savedImageAdapter;
    private RecyclerView recyclerView;
    /**
     * Absolute paths of the folder's entries. getFromSdcard only appends to this list, and
     * startIntent indexes it by resposition.
     */
    private ArrayList<String> imagesArr;
    private File[] listFile;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    public static final int RequestPermissionCode = 1;
    public int colorCodeFailure;
    ImageView createNow;
    public AdView mAdView;
    private GoogleAds googleAds;
    /**
     * Created only in initializeAds, so it is null whenever the "inApp" preference was true at
     * onCreate. onItemClickSavedImage touches it only behind the same preference check.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Position of the last tapped item. It is kept in a field because startIntent may run later,
     * from the interstitial's onAdClosed.
     */
    private int resposition;
    private RelativeLayout noPIcsRL;
    Animation removead_anim;
    DialogForInApp dgForinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_images);
        colorCodeFailure = ContextCompat.getColor(getApplicationContext(), R.color.darkred);
        dgForinApp = new DialogForInApp(this);
        // The in-app dialog opens only when the product is not owned and the shared counter
        // exactly equals the minimum; a count above the minimum does not open it here.
        if (!dgForinApp.checkinAppProductID() && DialogForInApp.counterForinApp == DialogForInApp.minAdForinApp) {
            dgForinApp.showInAppCustomDialog(this, true);

        }

        this.getSupportActionBar().setTitle("My Work");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The purchase flag defaults to false, so ads load until a true value has been stored.
        if (!getPrefForInAPPPurchase("inApp")) {
            initializeAds();
        }

        // The list must exist before getFromSdcard runs, because that method appends into it.
        imagesArr = new ArrayList<>();

        noPIcsRL = findViewById(R.id.rlnoview);
        createNow = findViewById(R.id.create_now);

        createNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions are needed. Otherwise the permission result later calls
                // performClick on this view to repeat the tap.
                if (checkPermission()){
                    Intent f = new Intent(SavedImages.this, CategoriesActivity.class);
                    f.putExtra("direct_categories", true);
                    SharedPrefs.savePref(SavedImages.this, SharedPrefs.suits_direct, true);
                    startActivity(f);
                }else {
                    requestPermission();
                }

            }
        });
        recyclerView = findViewById(R.id.rv_savedimages);
        recyclerView.setHasFixedSize(true);

        getFromSdcard();
        if (imagesArr.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            noPIcsRL.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noPIcsRL.setVisibility(View.GONE);
        }

        // File.listFiles gives no guaranteed order. The list is reversed in place before the
        // adapter is built on it.
        Collections.reverse(imagesArr);
        savedImageAdapter = new MyWorkRVAdapter(SavedImages.this, imagesArr);

        Log.d("imagesARRSize:",String.valueOf(imagesArr.size()));

        recyclerView.setAdapter(savedImageAdapter);
        savedImageAdapter.notifyDataSetChanged();
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(SavedImages.this, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new LandingAnimator());
        savedImageAdapter.setClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        removead_anim = AnimationUtils.loadAnimation(this, R.anim.ad_anim);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ad_button, menu);

        if (getPrefForInAPPPurchase("inApp")) {
            menu.findItem(R.id.action_custom_button).setVisible(false);
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            // Results go to the billing processor first and reach super only when it does not
            // consume them. If bp is null, the NullPointerException is caught and the result is
            // dropped without calling super.
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } catch (NullPointerException e) {

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_custom_button) {
            dgForinApp.showinAppPurchaseRealdialog(SavedImages.this);
        }


        // Returns true for every item, so the event counts as handled even for ids matched by
        // neither check.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean write, read;
        if (requestCode == RequestPermissionCode && grantResults.length > 0) {

           // Index 0 is write and index 1 is read, matching the array order in requestPermission.
           write= grantResults[0] == PackageManager.PERMISSION_GRANTED;
           read= grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (write && read) {

                try {
                    // Replays the create button's handler, which now passes checkPermission and
                    // opens CategoriesActivity.
                    createNow.performClick();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            } else {

                // Any denial shows both the settings dialog and an error toast.
                showSettingsDialog();
                Toasty.custom(getApplicationContext(), "Permission Denied, Please allow in order to use this app.", R.drawable.cross, colorCodeFailure,
                        Toast.LENGTH_SHORT, true, true).show();
            }
        }
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SavedImages.this);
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
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 comes back through onActivityResult, which hands it to bp before super.
        startActivityForResult(intent, 101);
    }

    private boolean getPrefForInAPPPurchase(String tab) {
        SharedPreferences prefs = getSharedPreferences(
                "inAppPurchase", MODE_PRIVATE);
        return prefs.getBoolean(tab, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void getFromSdcard() {

        // Folder under the external storage root. Its entries are read only when it exists as a
        // directory.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "/Royal Bridal Photo Suit");
        Uri.fromFile(file);

        if (file.isDirectory()) {
            // listFiles returns null on an I/O error and otherwise lists every entry, not only
            // images, so each path is added unfiltered.
            listFile = file.listFiles();

            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    // Get the path of the image file
                    imagesArr.add(listFile[i].getAbsolutePath());
                }
            }

        }
    }

    @Override
    public void onItemClickSavedImage(View view, int position) {
        resposition = position;
        if (!getPrefForInAPPPurchase("inApp")) {
            // A loaded interstitial is shown, and its onAdClosed listener then opens the image. If
            // none is ready, the image opens at once.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
              startIntent();
            }
        } else {
         startIntent();
        }

    }

    private void startIntent() {
        Intent intent = new Intent(SavedImages.this, SaveAndShare.class);
        // Passes the file path under "image_path". resposition must be a valid index into the list
        // as it stands at this moment.
        intent.putExtra("image_path", imagesArr.get(resposition));
        startActivity(intent);
    }
    private void initializeAds() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The banner becomes visible only once an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adinterstitial));
        requestAd();
        // After each close, the next interstitial is requested before the image opens, so later
        // taps can show one again.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                requestAd();
                startIntent();
            }
        });
    }


    private void requestAd() {

        // Skips the request while an ad is loaded or still loading, so repeated calls never stack
        // loads.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest1);
            Log.e("clickCounter", "AdRequested");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
        // The counter rises by two on each resume of this screen. Example from this screen alone:
        // starting at 0, the 11th resume gives 22 and the 12th gives 24, the first value that
        // reaches 23.
        MainActivity.activityCounter++;
        MainActivity.activityCounter++;
        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));

        // Once the count is 23 or more, the purchase dialog is offered on every resume until the
        // preference is set. Any exception it throws is only printed.
        if (!getPrefForInAPPPurchase("inApp") && MainActivity.activityCounter >= 23) {
            try {
                MainActivity.showPurchaseDialog(SavedImages.this, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An owned product hides the banner and drops its listener, so a late load cannot make the
        // banner visible again.
        if (dgForinApp.checkinAppProductID()) {

            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
                mAdView.setAdListener(null);
            }

        }

        // The list is rebuilt once onCreate has created the adapter, so a folder made since then is
        // read too. The whole grid is set up again with a fresh adapter.
        if (imagesArr != null && savedImageAdapter != null){
            savedImageAdapter.clear();
            recyclerView.setHasFixedSize(true);
            getFromSdcard();
            if (imagesArr.isEmpty()){
                recyclerView.setVisibility(View.GONE);
                noPIcsRL.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noPIcsRL.setVisibility(View.GONE);
            }

            Collections.reverse(imagesArr);
            savedImageAdapter = new MyWorkRVAdapter(SavedImages.this, imagesArr);
            recyclerView.setAdapter(savedImageAdapter);
            savedImageAdapter.notifyDataSetChanged();
            recyclerView.setLayoutManager(new GridLayoutManager(SavedImages.this, 2, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new LandingAnimator());
            savedImageAdapter.setClickListener(this);
        }
    }
    public boolean checkPermission() {
        int writeAccess = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int readAccess = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        // True only when both write and read access are granted.
        return writeAccess == PackageManager.PERMISSION_GRANTED && readAccess == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(SavedImages.this, new String[]
                {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, RequestPermissionCode);
    }
    @Override
    protected void onPause() {
        // Forwards the lifecycle to the banner before super. The banner is null when ads were
        // never initialized.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            // Same null guard: the banner exists only if initializeAds ran in onCreate.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
