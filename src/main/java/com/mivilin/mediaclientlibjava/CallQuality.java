package com.mivilin.mediaclientlibjava;

/**
 * Call quality reported to IMediaSessionListener.OnCallQualityChanged. No Java code reads it.
 */
public class CallQuality {
}
