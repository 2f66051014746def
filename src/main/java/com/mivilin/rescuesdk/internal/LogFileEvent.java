package com.mivilin.rescuesdk.internal;

/**
 * Dispatched when the technician requests the log files.
 */
public class LogFileEvent extends SdkEvent {
}
