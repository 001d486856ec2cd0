package com.braratro.womensaree.royalbridal.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.braratro.womensaree.royalbridal.AppController;

/**
 * Which sticker packs a rewarded video has unlocked. Each pack has a key ("emojis", "hairs",
 * "crowns", "jewellery", "glasses") and stays locked (false) until its save is called with true.
 * There is no Context parameter, so the preferences are reached through AppController.
 */
public class StickersUtils {
    private static final String PREFS_NAME = "stickers_unlocked";

    private static SharedPreferences getPrefs() {
        return AppController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void savePref(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static boolean getPref(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void savePrefForEmojis(boolean value) {
        savePref("emojis", value);
    }

    public static void savePrefForHairs(boolean value) {
        savePref("hairs", value);
    }

    public static void savePrefForCrown(boolean value) {
        savePref("crowns", value);
    }

    public static void savePrefForJewellery(boolean value) {
        savePref("jewellery", value);
    }

    public static void savePrefForGlasses(boolean value) {
        savePref("glasses", value);
    }

    /**
     * Called with "crowns".
     */
    public static boolean getPrefForCrown(String key) {
        return getPref(key);
    }

    /**
     * Called with "jewellery".
     */
    public static boolean getPrefForJewellery(String key) {
        return getPref(key);
    }

    /**
     * Called with "glasses".
     */
    public static boolean getPrefForGlasses(String key) {
        return getPref(key);
    }
}
