package com.mivilin.rescuesdk.internal;

/**
 * Marker event with no fields; handlers tell it apart by its class.
 */
public class ControlEvent extends MediaSessionStateEvent {
}
