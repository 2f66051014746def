package com.mivilin.rescuesdk.internal;

/**
 * The base class which provides a default return value for
 * {@link #getStatus()}. The success status is zero by default meaning that
 * there is no error. This behaviour can be overridden.
 */
public abstract class ActionResult {

    /**
     * Subclasses signal failure by returning non-zero; ErrorDeviceInfo returns 1.
     */
    public int getStatus() {
        return 0; // All right
    }

}
