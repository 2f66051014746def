package com.google.firebase.crashlytics;

import android.util.Log;

/** Stand-in for the crash-report client (the cloud service can't be had here): log() writes to the device log. */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
