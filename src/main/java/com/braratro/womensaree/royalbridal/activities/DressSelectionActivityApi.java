/*
 * Shows a two-column grid of dress thumbnails whose image addresses come from a remote JSON
 * document fetched with Volley. onCreate builds the static thumbs_list, hands that same list to
 * DressAdapterApi, and only then sends the request, because the response handler appends to that
 * list and then refreshes the adapter. Tapping a thumbnail either opens Home_editor with the
 * tapped entry's thumb string, or, when the static startActivityForResult flag is set, returns the
 * tapped position to the caller and finishes.
 */
package com.braratro.womensaree.royalbridal.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.braratro.womensaree.royalbridal.AppController;
import com.braratro.womensaree.royalbridal.adapters.DressAdapterApi;
import com.braratro.womensaree.royalbridal.ads.GoogleAds;
import com.braratro.womensaree.royalbridal.classes.DrawableImages;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DressSelectionActivityApi extends AppCompatActivity implements DressAdapterApi.ItemClickListener{

    /**
     * Static list of one Image per grid cell; a tapped position indexes straight into it. It is
     * rebuilt empty on every onCreate.
     */
    public static ArrayList<Image>thumbs_list;
    /**
     * When true, a tap hands the position back to the caller instead of opening the editor;
     * onItemClick clears it after one such return.
     */
    public static boolean startActivityForResult;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private DressAdapterApi mAdapter;
    private Intent intent;
    /**
     * Uptime in milliseconds of the last accepted tap; starting at 0 lets the first tap through
     * once the device has been up longer than a second.
     */
    private long mLastClickTime = 0;
    private GoogleAds googleAds;
    public AdView adviewm;
    private String URL_Test = "https://www.androidbegin.com/tutorial/jsonparsetutorial.txt";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing the Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Removing the Notification Bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        setContentView(R.layout.activity_dress_selection);
        // Enable Up Navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set Action Bar Title
        getSupportActionBar().setTitle("Choose Dress");

        recyclerView = findViewById(R.id.recycler_vertical);
        recyclerView.setHasFixedSize(true);


        layoutManager =  new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);

        // Created before the adapter and the request so that the adapter and the response handler
        // work on the same list instance.
        thumbs_list = new ArrayList<>();
        mAdapter = new DressAdapterApi( getApplicationContext(),this,  thumbs_list);
        mAdapter.setClickListener(this);
        // The RecyclerView gets the wrapper, which scales items in over 500 ms with a mild
        // overshoot, while change notifications still go to mAdapter.
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(mAdapter);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(animationAdapter);

        // Asynchronous, so the grid stays empty until the response has been parsed.
        makeJsonStringRequest();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the Up arrow enabled in onCreate, and it is handled like the back
        // button.
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int pos) {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if(!startActivityForResult) {

            intent = new Intent(this, Home_editor.class);
            // The thumb string here is the "flag" value read from the JSON response.
            intent.putExtra("imagePath", thumbs_list.get(pos).getThumb());
            startActivity(intent);
        }
        else{
            intent = new Intent();
            intent.putExtra("position",pos);
            // Resetting the flag makes the next opening of this screen default to editor mode.
            startActivityForResult = false;
            this.setResult(Activity.RESULT_OK,intent);
            this.finish();
        }
    }

    /**
     * Assigns a new list to thumbs_list, holding one android.resource URI for each id in
     * Asian_Dress_thumbs, in array order.
     */
    private void populateArraylistFromDrawable() {
        thumbs_list = new ArrayList<>();

        for(int i = 0 ; i<DrawableImages.Asian_Dress_thumbs.length ; i++)
        {
            Image obj = new Image();
            obj.setThumb(resourceIdToUri(DrawableImages.Asian_Dress_thumbs[i]));
            thumbs_list.add(obj);
        }

    }

    private String resourceIdToUri(int resourceId)
    {

        return Uri.parse("android.resource://" + getPackageName() + "/" + resourceId).toString();
    }


    /**
     * Queues a GET through the app-wide Volley queue; on success, each "flag" string under the
     * "worldpopulation" array becomes one grid entry.
     */
    private void makeJsonStringRequest() {
        StringRequest StringReq=new StringRequest(Request.Method.GET, URL_Test, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("onResponse",response);
                JSONArray jsonArray = null;
                try {
                    // Drops any text before the first '{' and after the last '}' so only the JSON
                    // object is parsed. A body without them is a parse failure.
                    String jsonData=response.substring(response.indexOf("{"),response.lastIndexOf("}")+1);
                    JSONObject jObject  = new JSONObject(jsonData);
                    // getJSONArray throws JSONException if the key is missing or does not hold an
                    // array, which is caught just below.
                    jsonArray = jObject.getJSONArray("worldpopulation");
                } catch (JSONException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // jsonArray is null only when trimming or parsing failed, in which case the list
                // and grid stay unchanged.
                if (jsonArray == null) {
                    return;
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    // The try is inside the loop so that a malformed element is logged and skipped
                    // while the others are still added.
                    try {

                        Image slideInfo = new Image();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final String ImgUrl= jsonObject.getString("flag");
                        slideInfo.setThumb(ImgUrl);
                        thumbs_list.add(slideInfo);

                    }  catch (JSONException e) {
                        Log.e(AppController.TAG, "Json parsing error: " + e.getMessage());
                    }
                }
                // Called once, after all entries are appended, so the grid redraws in one pass.
                mAdapter.notifyDataSetChanged();

            }

        }, new Response.ErrorListener() {

            // Network or HTTP errors leave the list and the grid as they are.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(StringReq);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {



        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


}
