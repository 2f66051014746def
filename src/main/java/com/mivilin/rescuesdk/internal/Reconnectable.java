/*
 * Something that can try to reconnect and report the outcome to a ReconnectListener.
 */
package com.mivilin.rescuesdk.internal;

public interface Reconnectable {

    public void reconnect(ReconnectListener listener);

}
