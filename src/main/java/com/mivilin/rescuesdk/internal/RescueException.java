/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.mivilin.rescuesdk.internal;

public class RescueException extends Exception {
    public RescueException(String message) {
        super(message);
    }
}
