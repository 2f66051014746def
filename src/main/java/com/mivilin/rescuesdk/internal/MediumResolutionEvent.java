package com.mivilin.rescuesdk.internal;

/**
 * Asks the camera session for the medium capture resolution.
 */
public class MediumResolutionEvent extends InternalEvent {
}
