/*
 * Implements Clock with Android's SystemClock.uptimeMillis, which excludes time spent in deep
 * sleep.
 */
package com.mivilin.rescuesdk.internal;

import android.os.SystemClock;

public class SystemUptimeClock implements Clock {
    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
