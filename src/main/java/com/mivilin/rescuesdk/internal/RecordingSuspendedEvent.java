package com.mivilin.rescuesdk.internal;

/**
 * An event that indicates that the recording has been suspended
 */
public class RecordingSuspendedEvent extends LegacyEvent {}
