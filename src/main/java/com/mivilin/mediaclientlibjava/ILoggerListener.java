package com.mivilin.mediaclientlibjava;

/**
 * Receiver of the native library's log, set through MediaClientLib.setLoggerListener. Nothing sets
 * one.
 */
public interface ILoggerListener {
}
