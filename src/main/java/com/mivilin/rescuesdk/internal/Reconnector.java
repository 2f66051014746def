/*
 * Starts and cancels reconnect attempts and stops their timeout; instances are built by the nested
 * factory.
 */
package com.mivilin.rescuesdk.internal;

public interface Reconnector {

    void startReconnect();

    void stopTimeout();

    void cancel();

    interface ReconnectorFactory {

        Reconnector create( ReconnectScheduler reconnectScheduler);

    }


}
