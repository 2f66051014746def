/*
 * Builds a new DeviceReport on each createResult call from three injected sources.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class DeviceReportProvider implements ActionProvider
{
	private DeviceInfoSource deviceInfo;
	private BuildInfoSource buildSource;
	private ScreenInfoProvider memorySource;

	@Inject
	public DeviceReportProvider(DeviceInfoSource deviceInfo, BuildInfoSource buildSource, ScreenInfoProvider memorySource)
	{
		this.deviceInfo = deviceInfo;
		this.buildSource = buildSource;
		this.memorySource = memorySource;
	}

	@Override
	public ActionResult createResult()
	{
		DeviceReport deviceReport = new DeviceReport();
		// Each part is built fresh per call: the device name and the OS details both read
		// deviceInfo, the OS also reads the build source, and the memory slot is filled from the
		// screen provider via DisplayInfo.
		deviceReport.setDevice(DeviceNameInfo.fromDeviceInfo(deviceInfo));
		deviceReport.setOs(OsInfo.fromDeviceInfo(deviceInfo, buildSource));
		deviceReport.setMemory(DisplayInfo.fromDisplay(memorySource));
		return deviceReport;
	}
}
