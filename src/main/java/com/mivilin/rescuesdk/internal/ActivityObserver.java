package com.mivilin.rescuesdk.internal;

import android.app.Application;

/**
 * Lifecycle listener that also keeps ActionCallbacks registered for dispatch.
 */
public interface ActivityObserver extends Application.ActivityLifecycleCallbacks {

    public void register(ActionCallback callback);

    public void unregister(ActionCallback callback);

    public void dispatch(ActionCallback callback);

}
