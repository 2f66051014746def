/*
 * Called on each heartbeat timer tick to do the periodic work.
 */
package com.mivilin.rescuesdk.internal;

public interface HeartbeatListener {
    void onTick();
}
