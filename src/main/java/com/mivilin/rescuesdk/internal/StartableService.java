/*
 * A Disconnectable that also has a start() step.
 */
package com.mivilin.rescuesdk.internal;

public interface StartableService extends Disconnectable {
    void start();
}
