/*
 * Shows a two-column grid of dress images for the category picked through FragmentCategory.pos.
 * The grid starts with bundled drawables, then adds remote items once the user scrolls to the
 * bottom while online. That remote load runs in two steps: count the JSON entries that match the
 * category (from the network, or from the array cached in MyJsonRequest.jsonArray), then fetch
 * again to append the matching images and insert banner AdViews every five positions.
 * recyclerViewItems is the list the adapter reads, so every change to it is followed by
 * notifyDataSetChanged. Tapping an item may first show an interstitial, then opens the editor or
 * returns the choice to the calling activity.
 */
package com.braratro.womensaree.royalbridal.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.braratro.womensaree.royalbridal.AppController;
import com.braratro.womensaree.royalbridal.activities.CategoriesActivity;
import com.braratro.womensaree.royalbridal.activities.FragmentCategory;
import com.braratro.womensaree.royalbridal.activities.Home_editor;
import com.braratro.womensaree.royalbridal.activities.Image;
import com.braratro.womensaree.royalbridal.activities.MainActivity;
import com.braratro.womensaree.royalbridal.activities.MyJsonRequest;
import com.braratro.womensaree.royalbridal.activities.R;
import com.braratro.womensaree.royalbridal.adapters.DressAdapter;
import com.braratro.womensaree.royalbridal.adapters.new_adapter;
import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.classes.BaseFragment;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentApi extends BaseFragment implements DressAdapter.ItemClickListener, new_adapter.Dress_ItemClickListener {

    /**
     * Gap between banner slots: with index at 4, ads go to positions 4, 9, 14 and so on.
     */
    public static final int ITEMS_PER_AD = 5;
    public static String URL_Test = "https://dressapp.example/assets/api/user_api/47";
    /**
     * Static, so it is shared by every instance of this fragment. It is cleared only when the
     * drawables are loaded. It then gets drawable indexes, JSON indexes of matching entries and ad
     * insertion positions appended.
     */
    public static ArrayList<Integer> adapterCount = new ArrayList<>();
    /**
     * Static view references, overwritten by each onCreateView and setAdapter. The request
     * callbacks and the scroll listener use whichever instance set them last.
     */
    private static RelativeLayout bottomLayout;
    private static GridLayoutManager layoutManager;
    public AdView adviewm;
    String path;
    int position;
    private RecyclerView recyclerView;
    AdView adView1;
    private Intent intent;
    private String category;
    private new_adapter mAdapter;
    /**
     * The same list object is handed to the adapter, and it mixes Image items with AdView items.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    private long mLastClickTime = 0;
    private ArrayList<Image> testThumb_list = new ArrayList<>();
    private ArrayList<Image> testImage_list = new ArrayList<>();
    private ArrayList<Image> thumb_list;
    private ArrayList<Image> suit_list;
    private ArrayList<Image> generalImage_list = new ArrayList<>();
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Starts true so that the first scroll reaching the end can trigger a load without a prior
     * drag. After that it must be re-armed by a new touch drag.
     */
    private boolean userScrolled = true;
    public boolean isJsonParsed = false;
    /**
     * Order matches FragmentCategory.pos 0 to 5, and the text must equal the JSON "asset_category"
     * value for remote items to match.
     */
    private String[] categories = new String[]{"asian", "Couple", "Bride To Be", "Arabic", "Eurpeon", "American"};
    /**
     * Set once the matching entries have been counted, so the counting step is not repeated for
     * this instance.
     */
    private boolean listCounterPopulated = false;
    /**
     * Limits the offline toast to a single showing per fragment instance.
     */
    private boolean showToast = true;
    private GoogleAds googleAds;
    /**
     * Zero-based position of the first banner, and the starting point of both addBannerAds and
     * loadBannerAds.
     */
    public int index = 4;

    /**
     * Set when at least one AdView was inserted, so the load chain starts only when there is
     * something to load.
     */
    Boolean chkad = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: the lists must be filled before setAdapter hands suit_list and
     * recyclerViewItems to the adapter, and the scroll listener reads the layoutManager created in
     * setAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActionBar().setTitle("Select Dress");
        View rootView = inflater.inflate(R.layout.activity_dress_selection, container, false);

        // With the purchase flag set, mInterstitialAd stays null, which onItemClick2 checks before
        // showing anything.
        if (!getPrefForInAPPPurchase("inApp")) {
            InitializeAds();
        }
        bottomLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        recyclerView = rootView.findViewById(R.id.recycler_vertical);
        Log.e("listCounterPopulated", listCounterPopulated + "");
        setCategoriesList();
        setAdapter();
        implementScrollListener();

        return rootView;
    }

    /**
     * Skips the request while an ad is already loaded or loading, so repeated calls never queue
     * duplicate loads.
     */
    private void requestAd() {
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            AdRequest request = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(request);
            Log.e("clickCounter", "AdRequested");
        }
    }

    private void InitializeAds() {
        mInterstitialAd = new InterstitialAd(requireActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adinterstitial));
        requestAd();

        // Navigation waits until the interstitial is dismissed; startIntent then uses the position
        // and path stored by onItemClick2.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startIntent();
            }
        });

    }
    /**
     * Walks the slots 4, 9, 14 and on, while the list grows with each insert. Example with 10
     * items: insert at 4 gives 11, insert at 9 gives 12, then 14 is greater than 12 and the loop
     * stops with two ads.
     */
    private void addBannerAds() {

        for (int i = index; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            try {
                adView1 = new AdView(requireActivity());
                adView1.setAdSize(AdSize.LARGE_BANNER);
                adView1.setAdUnitId(getResources().getString(R.string.largebanner1));

                // Using i equal to the size is allowed, because add at that index appends the ad
                // at the end.
                recyclerViewItems.add(i, adView1);

                Log.d("Position ad:", String.valueOf(i));
                chkad = true;
            } catch (Exception ignored) {
            }

            // Runs even if creating the AdView threw. Each slot adds its position to adapterCount
            // and a blank Image to suit_list.
            adapterCount.add(i);
            suit_list.add(new Image());

        }

        // Reset afterwards so that a later call loads ads only if it inserted new ones.
        if (chkad) {
            loadBannerAds();
            chkad = false;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        MainActivity.activityCounter++;

        Log.d("activityCounter", String.valueOf(MainActivity.activityCounter));
    }

    /**
     * Load the banner ads in the items list.
     */
    private void loadBannerAds() {
        // Starts a chain in which each banner is requested only after the previous one has loaded
        // or failed, so ads load one at a time.
        loadBannerAd(index);
    }

    /**
     * Load a banner ad in the items list.
     *
     * @param index the index of the item in the items list.
     */
    private void loadBannerAd(final int index) {

        // The chain ends once the next slot lies past the end of the list.
        if (index >= recyclerViewItems.size()) {
            return;
        }


        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
        }

        // Relies on positions index, index+5 and so on holding AdViews, which addBannerAds sets up
        // by inserting at exactly those positions.
        final AdView adView = (AdView) item;

        // Set an AdListener on the banner ad to listen for success or failure to load a banner ad
        // in the items list. When an ad fails to load, the ad listener tries to load the next banner
        // ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The previous banner ad loaded successfully, call this method again to
                // attempt to load the next ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        if (adView.getAdSize() != null && adView.getAdUnitId() != null) {

            // Reached only when the ad has both a size and a unit id, which addBannerAds sets on
            // every AdView it creates.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
    }

    /**
     * Returns true only for an active Wi-Fi or mobile network. Any other network type, or no
     * active network (null info), counts as offline.
     */
    public boolean checkConnection(Context contextnow) {

        ConnectivityManager cm;
        NetworkInfo info;
        cm = (ConnectivityManager) contextnow.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                return true;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {


                return true;
            }
        }
        return false;
    }

    /**
     * Loads the drawable pair and the category label for positions 0 to 5. Any other value loads
     * nothing and leaves category unset.
     */
    private void setCategoriesList() {

        if (FragmentCategory.pos == 0) {
            populateArraylistFromDrawable(DrawableImages.Asian_Dress_thumbs, DrawableImages.Asian_DressIDs);
            category = categories[0];
        }
        if (FragmentCategory.pos == 1) {
            populateArraylistFromDrawable(DrawableImages.Couple_thumbs, DrawableImages.Couple_suits);
            category = categories[1];
        }
        if (FragmentCategory.pos == 2) {
            populateArraylistFromDrawable(DrawableImages.BrideToBe_thumbs, DrawableImages.BrideToBe_suits);
            category = categories[2];
        }
        if (FragmentCategory.pos == 3) {
            populateArraylistFromDrawable(DrawableImages.Arabic_Dress_thumbs, DrawableImages.Arabic_DressIDs);
            category = categories[3];
        }
        if (FragmentCategory.pos == 4) {
            populateArraylistFromDrawable(DrawableImages.European_Dress_thumbs, DrawableImages.European_DressIDs);
            category = categories[4];
        }
        if (FragmentCategory.pos == 5) {
            populateArraylistFromDrawable(DrawableImages.American_Dress_thumbs, DrawableImages.American_DressIDs);
            category = categories[5];
        }
    }

    private void setAdapter() {
        recyclerView.setHasFixedSize(true);

        mAdapter = new new_adapter(getActivity(), this, recyclerViewItems, suit_list);
        // Two columns. The span lookup below gives non-image rows both spans.
        layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) != new_adapter.MENU_ITEM_VIEW_TYPE) {
                    // Anything other than an image, such as a banner ad, occupies the entire row.
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }


    private void populateArraylistFromDrawableOld(int[] dressThumbIds, int[] dressIDs) {
        adapterCount.clear();
        thumb_list = new ArrayList<>();

        for (int n = 0; n < dressThumbIds.length; n++) {
            Image info = new Image();

            info.setThumb(resourceIdToUri(dressThumbIds[n]));
            thumb_list.add(info);
            recyclerViewItems.add(info);
            adapterCount.add(n);
        }

        suit_list = new ArrayList<>();
        for (int n = 0; n < dressIDs.length; n++) {
            Image info = new Image();
            info.setSuit(resourceIdToUri(dressIDs[n]));
            suit_list.add(info);
        }
    }

    /**
     * Rebuilds the grid from drawables and clears the shared lists first, so a new instance never
     * shows items left from another category. Each thumbnail and its full image share index n, so
     * dressIDs needs at least as many entries as dressThumbIds.
     */
    private void populateArraylistFromDrawable(int[] dressThumbIds, int[] dressIDs) {
        adapterCount.clear();
        thumb_list = new ArrayList<>();
        recyclerViewItems.clear();
        for (int n = 0; n < dressThumbIds.length; n++) {
            Image info = new Image();

            info.setThumb(resourceIdToUri(dressThumbIds[n]));
            thumb_list.add(info);

            suit_list = new ArrayList<>();
            // The same Image carries both URIs, and this is the object the grid shows.
            info.setSuit(resourceIdToUri(dressIDs[n]));
            suit_list.add(info);
            recyclerViewItems.add(info);

            adapterCount.add(n);
        }

    }

    private String resourceIdToUri(int resourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getActivity().getPackageName() + "/" + resourceId).toString();
    }

    /**
     * Second network step, started by notifyAdapterAndRequest. Volley delivers the callbacks on
     * the main thread, which is why they can touch views directly. Matching entries are appended
     * after the drawable items, and the banners are inserted only after that, so their positions
     * take the new items into account.
     */
    private void makeJsonStringRequest() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_Test, response -> {
                    Log.e("onResponse", response);
                    JSONArray jsonArray = null;
                    String jsonData;

                    // Already set when the fetch started, so the scroll listener does not start
                    // another fetch. onDestroy clears it for the next instance.
                    isJsonParsed = true;

                    try {
                        // Keeps only the text from the first '{' to the last '}', so any text
                        // around the JSON object is dropped before parsing. A body without them
                        // is a parse failure.
                        jsonData = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        JSONObject mainJsonObj = new JSONObject(jsonData);
                        jsonArray = mainJsonObj.getJSONArray("apps");

                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {

                                Image image = new Image();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Entries of other categories are skipped. A malformed entry
                                // throws, is logged and skipped, and the rest of the array is
                                // still read.
                                if (category.equals(jsonObject.getString("asset_category"))) {
                                    image.setThumb(jsonObject.getString("asset_thumbnail"));
                                    image.setSuit(jsonObject.getString("asset_featured"));

                                    // The first category also collects its images in
                                    // testImage_list and generalImage_list, which reverseArrary
                                    // can later append. The others go to suit_list.
                                    if (category.equals(categories[0])) {
                                        testImage_list.add(image);
                                        generalImage_list.add(image);
                                        recyclerViewItems.add(image);

                                    } else {
                                        suit_list.add(image);
                                        recyclerViewItems.add(image);

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(AppController.TAG, "Json parsing error: " + e.getMessage());
                            }

                        }
                    }
                    if (!getPrefForInAPPPurchase("inApp")) {
                        addBannerAds();
                    }
                    bottomLayout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }, error -> {
                    // On a network error the loader is hidden and a toast is shown. isJsonParsed
                    // stays true, so this instance does not retry.
                    bottomLayout.setVisibility(View.GONE);
                    Toast.makeText(bottomLayout.getContext(), "Please Connect to internet for more images", Toast.LENGTH_SHORT).show();
                });
        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * First network step. It stores the parsed array in the static MyJsonRequest.jsonArray so that
     * later instances can count from it without a request, and it records the index of each
     * matching entry.
     */
    private void getJsonObjectCount() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL_Test, response -> {

                    String jsonData;
                    // Cleared before parsing, so a failed parse leaves no stale array for other
                    // instances to reuse.
                    MyJsonRequest.jsonArray = null;
                    try {
                        jsonData = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        JSONObject mainJsonObj = new JSONObject(jsonData);
                        MyJsonRequest.jsonArray = mainJsonObj.getJSONArray("apps");

                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (MyJsonRequest.jsonArray != null) {
                        for (int i = 0; i < MyJsonRequest.jsonArray.length(); i++) {
                            try {

                                Image image = new Image();
                                JSONObject jsonObject = MyJsonRequest.jsonArray.getJSONObject(i);
                                if (category.equals(jsonObject.getString("asset_category"))) {
                                    Log.e("strReq", "strReq");
                                    adapterCount.add(i);
                                }
                            } catch (JSONException e) {
                                Log.e(AppController.TAG, "Json parsing error: " + e.getMessage());
                            }
                        }

                        // Reached only when parsing succeeded. On a parse failure nothing is
                        // counted and no item request follows; the next scroll to the end tries
                        // again.
                        notifyAdapterAndRequest();
                    } else {
                        // Resetting the guard lets the next scroll to the bottom start over with a
                        // fresh count request.
                        bottomLayout.setVisibility(View.GONE);
                        isJsonParsed = false;
                    }
                }, error -> {
                    bottomLayout.setVisibility(View.GONE);
                    // The same reset on a network error, so a later scroll while online can retry.
                    isJsonParsed = false;
                    Toast.makeText(bottomLayout.getContext(), "Please Connect to internet for more images", Toast.LENGTH_SHORT).show();
                });
        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Reverses generalImage_list in place and appends all of it to the grid. The adapter is not
     * notified here.
     */
    private void reverseArrary() {
        Collections.reverse(generalImage_list);
        recyclerViewItems.addAll(generalImage_list);
    }

    private void implementScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This AbsListView constant has the same value, 1, as RecyclerView's dragging
                // state, so it fires when a finger drag begins.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Uses the static layoutManager created in setAdapter.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                Log.e("onScrolled", "outside");
                if (userScrolled) {
                    // Do pagination..i.e. fetch new data

                    if (((visibleItemCount + pastVisiblesItems) == totalItemCount)) {
                        // The last item is in view. Example: first visible 14 plus 6 children
                        // equals 20 items in total. Clearing the flag stops later callbacks of the
                        // same fling from firing again until the next drag.
                        userScrolled = false;
                        Log.e("onScrolled", "if ");
                        if (checkConnection(getActivity())) {
                            // The remote list is fetched at most once per fragment instance. Later
                            // scrolls to the bottom do nothing once isJsonParsed is set, which
                            // happens here, while the fetch runs.
                            if (!isJsonParsed) {
                                isJsonParsed = true;

                                if (!listCounterPopulated) {

                                    // A cached array from an earlier instance skips the count
                                    // request and goes straight to the item request.
                                    if (MyJsonRequest.jsonArray != null) {
                                        refreshListCounter(MyJsonRequest.jsonArray);
                                    } else {
                                        getJsonObjectCount();
                                    }
                                }
                                // The loader stays visible until one of the request callbacks
                                // hides it.
                                bottomLayout.setVisibility(View.VISIBLE);

                            }

                        } else {
                            // When offline, nothing is requested, and the toast appears only the
                            // first time.
                            if (showToast) {
                                Toast.makeText(getActivity(), "Please Connect to internet for more images", Toast.LENGTH_SHORT).show();
                            }
                            showToast = false;
                        }


                    }

                }
            }
        });
    }

    /**
     * Called only after counting: refreshListCounter runs only with a cached array, and
     * getJsonObjectCount calls this only when parsing produced one. That is why jsonArray is not
     * null at the log below.
     */
    private void notifyAdapterAndRequest() {
        Log.e("jsonArray", "adapterCount " + adapterCount.size());
        Log.e("jsonArray", "jsonArray " + MyJsonRequest.jsonArray.length());
        mAdapter.notifyDataSetChanged();
        makeJsonStringRequest();
        listCounterPopulated = true;
    }

    /**
     * Same counting as getJsonObjectCount, but done on an array that has already been parsed, so
     * no count request is sent.
     */
    private void refreshListCounter(JSONArray jsonArray) {
        Log.e("jsonArray", "refreshListCounter");
        Log.e("jsonArray", "jsonArray " + jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                Image image = new Image();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (category.equals(jsonObject.getString("asset_category"))) {
                    Log.e("strReq", "strReq");
                    adapterCount.add(i);
                }
            } catch (JSONException e) {
                Log.e(AppController.TAG, "Json parsing error: " + e.getMessage());
            }
        }
        notifyAdapterAndRequest();
    }

    /**
     * Shows the loader, then 5000 ms later refreshes the grid and hides it. The Handler posts to
     * the looper of the calling thread.
     */
    private void updateRecyclerView() {
        bottomLayout.setVisibility(View.VISIBLE);

        final Handler handler = new Handler();
        handler.postDelayed(() -> {

            int index = thumb_list.size();

            mAdapter.notifyDataSetChanged();
            bottomLayout.setVisibility(View.GONE);
        }, 5000);


    }


    @Override
    public void onDestroy() {
        // Clears the fetch guard as the instance goes away.
        isJsonParsed = false;
        super.onDestroy();
    }

    @Override
    public void onItemClick2(int position, String imagePath) {
        // Stored before anything else, because startIntent reads them either right away or later
        // from the interstitial's onAdClosed.
        this.position = position;
        this.path = imagePath;
        // The interstitial is shown only if it exists, has finished loading and the purchase flag
        // is off. Otherwise navigation happens at once.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && !getPrefForInAPPPurchase("inApp")) {
            mInterstitialAd.show();
        } else {
            startIntent();
        }
    }

    @Override
    public void onItemClick(int position, String imagePath) {

    }
    private void startIntent() {
        // The static flag chooses the mode. When false, the editor opens with the picked position
        // and image path. When true, the same extras go back as the result to whoever started this
        // screen, and the activity finishes.
        if (!CategoriesActivity.startActivityForResult) {
            intent = new Intent(getActivity(), Home_editor.class);
            intent.putExtra("position", position);
            intent.putExtra("imagePath", path);
            startActivity(intent);
        } else {
            intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("imagePath", path);
            // Reset so that the next selection opens the editor instead of returning again.
            CategoriesActivity.startActivityForResult = false;
            getActivity().setResult(Activity.RESULT_OK, intent);

            getActivity().finish();
        }
    }
    /**
     * Reads a boolean from the "inAppPurchase" preferences, defaulting to false when the key is
     * absent. When the fragment is detached, getActivity gives null and the caught
     * NullPointerException also yields false, so ads stay enabled.
     */
    private boolean getPrefForInAPPPurchase(String keyFlag) {
        boolean valueFlag;

        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
            valueFlag = sharedPreferences.getBoolean(keyFlag, false);

        } catch (NullPointerException npe) {
            valueFlag = false;
        }
        return valueFlag;
    }
}
