/*
 * A gate that callers wait on, with release and interrupt operations.
 */
package com.mivilin.rescuesdk.internal;

public interface ReleaseGate {

    void awaitRelease() throws InterruptedException;

    void release();

    void interrupt();
}
