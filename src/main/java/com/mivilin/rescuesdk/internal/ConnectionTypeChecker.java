package com.mivilin.rescuesdk.internal;

/**
 * Tells the kind of the device's active network connection.
 */
public interface ConnectionTypeChecker {

    String getConnectionType();
}
