/*
 * Callback the stream loops use to ask their owner to terminate.
 */
package com.mivilin.rescuesdk.internal;

public interface TerminationListener {
    void requestTermination();
}
