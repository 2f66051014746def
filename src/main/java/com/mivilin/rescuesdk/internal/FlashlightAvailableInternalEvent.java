package com.mivilin.rescuesdk.internal;

/**
 * Internal event to notify component that the flashlight control is available
 */
public class FlashlightAvailableInternalEvent extends InternalEvent {
}
