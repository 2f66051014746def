/*
 * Device name result: fromDeviceInfo puts the source's device name into the manufacturer field and
 * always sets model to an empty string.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("DEVICE")
public class DeviceNameInfo extends ActionResult
{
	@DeviceInfoKey("MANUFACTURER")
	String manufacturer;

	@DeviceInfoKey("MODEL")
	String model;

	public static DeviceNameInfo fromDeviceInfo(DeviceInfoSource deviceInfo)
	{
		DeviceNameInfo deviceInfo2 = new DeviceNameInfo();
		deviceInfo2.manufacturer = deviceInfo.getDeviceName();
		deviceInfo2.model = "";
		return deviceInfo2;
	}
}
