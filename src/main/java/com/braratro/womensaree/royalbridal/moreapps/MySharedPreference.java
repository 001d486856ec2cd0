package com.braratro.womensaree.royalbridal.moreapps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of the more-apps list, kept as the JSON text of its items, so the grid can show the last
 * list before the feed answers.
 */
public class MySharedPreference {
    private static final String PREFS_NAME = "moreapps";
    private static final String KEY_LIST = "moreapps_list";

    private SharedPreferences prefs;

    public MySharedPreference(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached JSON, or "" when nothing is cached.
     */
    public String getMoreAppsList() {
        return prefs.getString(KEY_LIST, "");
    }

    public void saveMoreAppsList(String json) {
        prefs.edit().putString(KEY_LIST, json).apply();
    }

    public void clearshared() {
        prefs.edit().clear().apply();
    }
}
