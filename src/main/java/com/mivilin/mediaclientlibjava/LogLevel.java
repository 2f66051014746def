package com.mivilin.mediaclientlibjava;

/**
 * Level of the native library's own logging, set through MediaClientLib.setJingleLogging. Nothing
 * sets one.
 */
public enum LogLevel {
}
