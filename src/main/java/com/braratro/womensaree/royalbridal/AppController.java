package com.braratro.womensaree.royalbridal;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application (manifest android:name). It keeps the one Volley queue that the dress feeds
 * send their requests through.
 */
public class AppController extends Application {

    /**
     * Log tag of the feed screens. Every queued request is tagged with it too.
     */
    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Set in onCreate, so it is null only if the manifest names another application class.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is made on first use, on the application context, so no activity is held by it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
