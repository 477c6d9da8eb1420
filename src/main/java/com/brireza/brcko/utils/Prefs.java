/*
 * Wraps one private SharedPreferences file named prefs. getInstance builds a new wrapper on each
 * call, and settings lists go in and out of it as Gson JSON.
 */
package com.brireza.brcko.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brireza.brcko.models.SettingsItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's stored state: whether the purchase was verified, and the settings list the server
 * sent. Each instance reads the same SharedPreferences file, which the framework caches.
 */
public class Prefs {
    private static final String PURCHASE_VERIFIED = "purchase_verified";
    private static final String SETTINGS = "settings";

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    /**
     * An app counts as configured once its purchase was verified.
     */
    public boolean isConfigured() {
        return preferences.getBoolean(PURCHASE_VERIFIED, false);
    }

    public void setPurchaseVerified(boolean verified) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        preferences.edit().putBoolean(PURCHASE_VERIFIED, verified).apply();
    }

    public void saveSettings(List<SettingsItem> settings) {
        // Replaces the whole stored list; saving an empty list makes getSettings return an empty
        // list again.
        preferences.edit().putString(SETTINGS, new Gson().toJson(settings)).apply();
    }

    /**
     * Empty until settings were saved.
     */
    public List<SettingsItem> getSettings() {
        // The default "[]" parses to an empty list, so a caller that takes get(0) needs an entry
        // saved first.
        return new Gson().fromJson(preferences.getString(SETTINGS, "[]"), new TypeToken<List<SettingsItem>>() {
        }.getType());
    }
}
