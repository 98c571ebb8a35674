package com.pritevex.lib.commonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceManager2 {

    private SharedPreferences preferences;



    private PreferenceManager2() {

    }

    public static PreferenceManager2 getInstance() {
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

    public void putString2(String key, String value) {
        // commit() writes synchronously on the calling thread before returning.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defalutValue) {
        return preferences.getString(key, defalutValue);
    }



    /**
     * The holder class loads on the first getInstance call, so creation is lazy and thread-safe
     * without locking.
     */
    private static class InstanceHolder {
        private static PreferenceManager2 INSTANCE = new PreferenceManager2();
    }


}
