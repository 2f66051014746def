package com.mivilin.rescuesdk.internal;

/**
 * Asks the camera session for the default capture resolution.
 */
public class DefaultResolutionEvent extends InternalEvent {
}
