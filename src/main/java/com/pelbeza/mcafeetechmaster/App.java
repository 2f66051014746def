package com.pelbeza.mcafeetechmaster;

import android.app.Application;

import com.mivilin.rescuesdk.api.RescueSDK;

/** The app's start: the remote-support SDK must know the app's foreground state before any session. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RescueSDK.initializeLifecycleReporter(this);
    }
}
