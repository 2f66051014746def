/*
 * Supplies an uptime reading in milliseconds; SystemUptimeClock backs it with the Android system
 * clock.
 */
package com.mivilin.rescuesdk.internal;

public interface Clock {
    long uptimeMillis();
}
