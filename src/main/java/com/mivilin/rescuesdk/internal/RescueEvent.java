package com.mivilin.rescuesdk.internal;

/**
 * Dispatched when text typed by the technician has been put on the clipboard.
 */
public class RescueEvent extends SdkEvent {
}
