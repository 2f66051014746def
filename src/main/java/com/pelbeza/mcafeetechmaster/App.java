package com.pelbeza.mcafeetechmaster;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mivilin.rescuesdk.api.RescueSDK;
import com.pelbeza.mcafeetechmaster.core.Settings;

/** The app's start: the remote-support SDK must know the app's foreground state before any session. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RescueSDK.initializeLifecycleReporter(this);
        seedDefault(Settings.CHANNEL_ID, R.string.default_channelId);
        seedDefault(Settings.API_KEY, R.string.default_apiKey);
    }

    /** Writes a setting's default from the resources when the setting was never written. */
    private void seedDefault(String key, int defaultId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!preferences.contains(key)) {
            preferences.edit().putString(key, getString(defaultId)).apply();
        }
    }
}
