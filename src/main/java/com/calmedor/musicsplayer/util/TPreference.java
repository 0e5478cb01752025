/*
 * Static wrappers over the app's default shared preferences, the same file AppDataStore uses, so
 * keys from both share one namespace and one set of change listeners. Writes use apply, which
 * updates memory at once and writes to disk later.
 */
package com.calmedor.musicsplayer.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calmedor.musicsplayer.App;

/**
 * Static access to the default shared preferences, the file RateDialog writes show_rate to.
 */
public class TPreference {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public static int getInt(String key) {
        // Absent keys read as 0.
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Shared preferences hold listeners by weak reference, so the caller must keep its own
        // reference to the listener.
        prefs().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
