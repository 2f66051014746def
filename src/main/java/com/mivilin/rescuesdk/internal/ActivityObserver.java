/*
 * Android activity lifecycle callbacks extended with registration and removal of ActionCallback
 * listeners, plus a way to report state to one callback.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Application;

public interface ActivityObserver extends Application.ActivityLifecycleCallbacks {

    public void reportState(ActionCallback callback);

    public void addCallback(ActionCallback callback);

    public void removeCallback(ActionCallback callback);

}
