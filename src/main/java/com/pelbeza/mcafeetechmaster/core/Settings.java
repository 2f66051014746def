package com.pelbeza.mcafeetechmaster.core;

import android.content.SharedPreferences;

/**
 * The support chat's settings, kept in the default shared preferences. App seeds them from the
 * default_channelId and default_apiKey string resources when they were never written.
 */
public class Settings {
    public static final String CHANNEL_ID = "channelId";
    public static final String API_KEY = "apiKey";

    private final SharedPreferences preferences;

    public Settings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getChannelId() {
        return preferences.getString(CHANNEL_ID, "");
    }

    public String getApiKey() {
        return preferences.getString(API_KEY, "");
    }
}
