/*
 * Tracks whether any activity is started and tells callbacks when that changes. Start and stop
 * callbacks move a counter, and updateForeground then compares the count with the stored flag. On
 * a switch it reports the new state to every registered callback. reportState can also be called
 * directly to learn the current state.
 */
package com.mivilin.rescuesdk.internal;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundTracker implements ActivityObserver {

    private List<ActionCallback> listeners = new ArrayList<>();
    /**
     * Activities between onActivityStarted and onActivityStopped.
     */
    private AtomicInteger startedCount = new AtomicInteger();
    private boolean foreground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount.incrementAndGet();
        updateForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount.decrementAndGet();
        updateForeground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void updateForeground() {
        int startedCount = this.startedCount.get();
        boolean wasForeground = foreground;
        // Starts from the old state, so any count other than the two switch points leaves it
        // unchanged.
        boolean isForeground = wasForeground;

        if (wasForeground) {
            // Background only once the last started activity stops.
            if (startedCount == 0) {
                isForeground = false;
            }
        } else {
            // Starting two activities gives counts 1 then 2, and only the first flips the state.
            if (startedCount == 1) {
                isForeground = true;
            }
        }

        if (isForeground != wasForeground) {
            foreground = isForeground;

            for (ActionCallback listener : listeners) {
                reportState(listener);
            }
        }
    }

    @Override
    public void reportState(ActionCallback callback) {
        if (foreground) {
            callback.onForeground();
        } else {
            callback.onBackground();
        }
    }

    @Override
    public void addCallback(ActionCallback callback) {
        listeners.add(callback);
    }

    @Override
    public void removeCallback(ActionCallback callback) {
        listeners.remove(callback);
    }
}
