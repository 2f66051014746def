/*
 * Keeps the device id in a PrefStore opened under a fixed preferences name and key; a read
 * defaults to null, which DeviceIdHolder takes as no id saved yet.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.google.inject.Inject;

public class PreferencesDeviceIdStore implements DeviceIdStore {

    private static final String PREFS_NAME = "RESCUEINSTALL";
    private static final String KEY_DEVICE_ID = "DEVICEID";

    private final PrefStore preferences;

    @Inject
    public PreferencesDeviceIdStore(Context context) {
        preferences = new PrefStore(context, PREFS_NAME);
    }

    @Override
    public String getDeviceId() {
        return preferences.getString(KEY_DEVICE_ID, null);
    }

    @Override
    public void setDeviceId(String deviceId) {
        preferences.putString(KEY_DEVICE_ID, deviceId);
    }
}
