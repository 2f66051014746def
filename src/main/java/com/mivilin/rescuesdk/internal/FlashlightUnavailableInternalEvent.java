package com.mivilin.rescuesdk.internal;

/**
 * Internal event to notify component that the flashlight control is unavailable
 */
public class FlashlightUnavailableInternalEvent extends InternalEvent {
}
