/*
 * Wraps a SharedPreferences file with typed get and set pairs for strings, booleans and ints; keys
 * are free-form and each type has its own pair.
 */
package com.google.service.ultis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file. Each getter returns the caller's default
 * when the key was never set.
 */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        // The file is named after the package, so every Prefs instance uses the same store and a
        // value written through one is read through another.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a set already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
