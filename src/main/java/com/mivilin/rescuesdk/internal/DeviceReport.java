package com.mivilin.rescuesdk.internal;

/**
 * Groups device, OS and display items. Its fields declare no keys of their own.
 */
@DeviceInfoMarker
public class DeviceReport extends ActionResult
{
	private DeviceInfo2 device;
	private OsInfo os;
	private DisplayInfo memory;

	public void setMemory(DisplayInfo memory)
	{
		this.memory = memory;
	}

	public void setDevice(DeviceInfo2 device)
	{
		this.device = device;
	}

	public void setOs(OsInfo os)
	{
		this.os = os;
	}
}
