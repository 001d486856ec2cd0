package com.braratro.womensaree.royalbridal.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags and counters, all in one private preferences file. The key constants are the
 * keys the callers pass in. Values are written with apply, which updates the in-memory copy at
 * once, so a read right after a save sees the new value.
 */
public class SharedPrefs {
    private static final String PREFS_NAME = "SharedPrefs";

    /**
     * True when the editor was reached from the suits (or My Work) path, false for the photo,
     * remove-bg and change-bg paths.
     */
    public static final String suits_direct = "suits_direct";
    /**
     * Counts back presses on the main screen, which pick between the full-screen ad and more apps.
     */
    public static final String backpressAd_Panel = "backpressAd_Panel";
    /**
     * Counts the save screen's actions that may first ask for a rating.
     */
    public static final String rate_us_counter = "rate_us_counter";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key never saved reads false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void save(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A key never saved reads 0.
     */
    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }
}
