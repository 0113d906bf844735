/*
 * Static wrapper over one shared SharedPreferences instance. preferences must be assigned before
 * any call, and writes use commit, which blocks until the value is stored.
 */
package com.galriria.auction.util;

import android.content.SharedPreferences;

public final class SpUtil {

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public static SharedPreferences preferences;
}
