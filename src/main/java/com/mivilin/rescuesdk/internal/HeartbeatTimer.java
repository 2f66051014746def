/*
 * Contract for a repeating heartbeat. The interface fields fix the period at five seconds.
 */
package com.mivilin.rescuesdk.internal;

import java.util.concurrent.TimeUnit;

public interface HeartbeatTimer {
    long interval = 5;
    TimeUnit intervalUnit = TimeUnit.SECONDS;
    void start(HeartbeatListener listener);
    void restart();
    void stop();
}
