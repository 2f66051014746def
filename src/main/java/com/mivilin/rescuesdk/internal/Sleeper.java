/*
 * Abstraction for pausing for a given number of milliseconds.
 */
package com.mivilin.rescuesdk.internal;

public interface Sleeper {
    void sleep(long millisecondsToSleep);
}
