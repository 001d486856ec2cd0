package com.braratro.womensaree.royalbridal.classes;

import android.util.Log;

/**
 * Stand-in for the Firebase Analytics event logger. Analytics is a service that is not rebuilt
 * here, so each event is recorded as a plain log line under the tag "fb_events".
 */
public class fb_events {
    private static final String TAG = "fb_events";

    public static void firebase_events(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }
}
