package com.mivilin.rescuesdk.internal;

/**
 * A step of the EULA flow which can be accepted or declined.
 */
public interface EulaStep {
    /**
     * Accept this step
     */
    void accept();

    /**
     * Decline this step
     */
    void decline();
}
