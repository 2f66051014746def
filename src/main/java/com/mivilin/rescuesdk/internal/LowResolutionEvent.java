package com.mivilin.rescuesdk.internal;

/**
 * Asks the camera session for the low capture resolution.
 */
public class LowResolutionEvent extends InternalEvent {
}
