/*
 * Aggregate result whose device, OS and memory parts DeviceReportProvider fills through the
 * setters; the memory part holds a DisplayInfo.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoMarker
public class DeviceReport extends ActionResult
{
	private DeviceNameInfo device;
	private OsInfo os;
	private DisplayInfo memory;

	public void setMemory(DisplayInfo memory)
	{
		this.memory = memory;
	}

	public void setDevice(DeviceNameInfo device)
	{
		this.device = device;
	}

	public void setOs(OsInfo os)
	{
		this.os = os;
	}
}
