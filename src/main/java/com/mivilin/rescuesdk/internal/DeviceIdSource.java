/*
 * Supplies a device identifier string, as TelephonyDeviceIdReader does.
 */
package com.mivilin.rescuesdk.internal;

public interface DeviceIdSource
{
	String getDeviceId();
}
