package com.mivilin.rescuesdk.internal;

/**
 * Handles the commands it knows; returns false for the others.
 */
public interface CommandHandler {

    boolean handle(Command command);
}
