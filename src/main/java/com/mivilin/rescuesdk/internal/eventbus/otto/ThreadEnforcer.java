/*
 * The SDK's embedded event bus, modeled on the behaviour of Square's Otto (Apache License 2.0).
 */
package com.mivilin.rescuesdk.internal.eventbus.otto;

import android.os.Looper;

/**
 * Checks the thread on which a {@link Bus} is used.
 */
public interface ThreadEnforcer {

    /**
     * Throws if the bus may not be used from the current thread.
     */
    void enforce(Bus bus);

    /** Allows any thread. */
    ThreadEnforcer ANY = bus -> { };

    /** Allows the main thread only. */
    ThreadEnforcer MAIN = bus -> {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus " + bus + " accessed from non-main thread "
                    + Looper.myLooper());
        }
    };
}
