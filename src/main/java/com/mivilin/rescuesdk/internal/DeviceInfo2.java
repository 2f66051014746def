package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("DEVICE")
public class DeviceInfo2 extends ActionResult
{
	@DeviceInfoKey("MANUFACTURER")
	String manufacturer;

	@DeviceInfoKey("MODEL")
	String model;

	public static DeviceInfo2 fromDeviceInfo(DeviceInfoSource deviceInfo)
	{
		DeviceInfo2 deviceInfo2 = new DeviceInfo2();
		// The device name is stored as manufacturer. Model is always empty.
		deviceInfo2.manufacturer = deviceInfo.getDeviceName();
		deviceInfo2.model = "";
		return deviceInfo2;
	}
}
