/*
 * One shared instance over the private "etcar" preferences file, with int and string access plus
 * the driver stored as JSON. getInstance is synchronized, so only one instance is ever made.
 */
package com.zenrofen.etcar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenrofen.etcar.network.bean.UserBean;

public class SharedPreferencesHelp {
    private static SharedPreferencesHelp instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferencesHelp(Context context) {
        // Keeps the application context, so the singleton does not hold on to the screen that
        // first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("etcar", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelp getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelp(context);
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, while the new value can be read from this
        // instance at once.
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The logged-in driver, kept as JSON under "user".
     */
    public void putUser(UserBean user) {
        putString("user", gson.toJson(user));
    }

    public UserBean getUser() {
        String json = getString("user");
        // With no stored user this returns null.
        return json == null ? null : gson.fromJson(json, UserBean.class);
    }
}
