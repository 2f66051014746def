package com.mivilin.rescuesdk.internal;

public interface RescueSession {
    /**
     * @return true if the session is already closed.
     */
    boolean isClosed();

    /**
     * HeartbeatScheduler wraps this in a TrafficStats message on every tick.
     */
    TrafficSnapshot getChannel();
}
