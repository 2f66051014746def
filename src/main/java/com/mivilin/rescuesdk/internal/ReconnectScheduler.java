/*
 * Runs registered Reconnectable objects repeatedly at an interval until cancelled.
 */
package com.mivilin.rescuesdk.internal;

public interface ReconnectScheduler {

    void register(Reconnectable oject);
    void unregister(Reconnectable oject);

    void start(long interval);

    boolean cancel();

}
