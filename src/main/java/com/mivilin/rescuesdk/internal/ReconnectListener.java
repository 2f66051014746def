/*
 * Told by a reconnect attempt whether it finished or failed.
 */
package com.mivilin.rescuesdk.internal;

public interface ReconnectListener {
    public void onDone();
    public void onError(Exception e);
}
