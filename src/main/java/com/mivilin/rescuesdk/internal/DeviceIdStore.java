/*
 * Storage for the device id; DeviceIdHolder treats a null read as nothing stored.
 */
package com.mivilin.rescuesdk.internal;

public interface DeviceIdStore {

    void setDeviceId(String deviceId);

    String getDeviceId();
}
