package com.mivilin.rescuesdk.internal;

/**
 * Identifies this device and its user's language to the session services.
 */
public interface DeviceIdentity {

    String getDeviceId();

    String getLanguage();
}
