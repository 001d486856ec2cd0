package com.braratro.womensaree.royalbridal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-time hints of the app. Both flags read true until they are cleared, so each hint shows on
 * the first run.
 */
public class SettingsSharedPref {
    private static final String PREFS_NAME = "settings";
    private static final String MAIN_DIALOG_CHECK = "main_dialog_check";
    private static final String CROP_TOUCH_CHECK = "crop_touch_check";

    private SharedPreferences prefs;

    public SettingsSharedPref(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True while the first-run dialog of the main screen has not been confirmed.
     */
    public boolean getMainDialogCheck() {
        return prefs.getBoolean(MAIN_DIALOG_CHECK, true);
    }

    public void setMainDialogCheck(boolean check) {
        prefs.edit().putBoolean(MAIN_DIALOG_CHECK, check).apply();
    }

    /**
     * True while the crop hint of CustomView has not been touched.
     */
    public boolean getCropTouchCheck() {
        return prefs.getBoolean(CROP_TOUCH_CHECK, true);
    }

    public void setCropTouchCheck(boolean check) {
        prefs.edit().putBoolean(CROP_TOUCH_CHECK, check).apply();
    }
}
