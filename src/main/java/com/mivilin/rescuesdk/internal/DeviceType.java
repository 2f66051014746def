package com.mivilin.rescuesdk.internal;

/**
 * The numeric type of this device, reported in the client parameters.
 */
public interface DeviceType {

    int getId();
}
