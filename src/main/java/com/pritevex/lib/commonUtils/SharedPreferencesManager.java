/*
 * Process-wide singleton around the app's default SharedPreferences. Callers get the one instance
 * from getInstance, call init once with any Context, and then read and write strings through it.
 * The SharedPreferences reference is its only state and is shared by every caller. Calling init
 * again only replaces that reference with the default preferences of the same application.
 */
package com.pritevex.lib.commonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {

    private SharedPreferences preferences;



    private SharedPreferencesManager() {

    }

    public static SharedPreferencesManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before any getter or put, because preferences stays null until then. It uses the
     * application context, so no Activity is retained.
     */
    public void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public void putString(String key, String value) {
        // commit() writes synchronously on the calling thread before returning.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        // A missing key reads as "" here. The two-argument overload lets the caller choose a
        // different default.
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }



    /**
     * The holder class loads on the first getInstance call, so creation is lazy and thread-safe
     * without locking.
     */
    private static class InstanceHolder {
        private static SharedPreferencesManager INSTANCE = new SharedPreferencesManager();
    }


}
