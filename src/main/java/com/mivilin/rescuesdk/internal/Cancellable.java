package com.mivilin.rescuesdk.internal;

/**
 * Something pending that can be cancelled.
 */
public interface Cancellable {

    void cancel();
}
