package com.pelbeza.mcafeetechmaster.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, in the default shared preferences. A String setting that was never written falls back to the
 * string resource named "default_" + key, where there is one, else to the caller's default.
 */
public class SharedPreferencesUtils {

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (!preferences.contains(key)) {
            int id = context.getResources().getIdentifier("default_" + key, "string", context.getPackageName());
            return id == 0 ? defaultValue : context.getString(id);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
