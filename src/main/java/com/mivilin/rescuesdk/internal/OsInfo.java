/*
 * OS result with the version from the build source, the fixed name "Android", and baseband and
 * build numbers from the device source.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("OS")
public class OsInfo extends ActionResult
{
	@DeviceInfoKey("VER")
	String version;

	@DeviceInfoKey("NAME")
	String name;

	@DeviceInfoMarker
	@DeviceInfoKey("BASEBANDNUMBER")
	String basebandNumber;

	@DeviceInfoMarker
	@DeviceInfoKey("BUILDNUMBER")
	String buildNumber;

	public static OsInfo fromDeviceInfo(DeviceInfoSource deviceInfo, BuildInfoSource buildSource)
	{
		OsInfo osInfo = new OsInfo();

		osInfo.version = buildSource.getOsVersion();
		osInfo.name = "Android";

		String basebandNumber = deviceInfo.getRadioVersion();
		// A null or empty baseband or build string leaves that field null instead of storing an
		// empty value.
		if (basebandNumber != null && basebandNumber.length() > 0)
		{
			osInfo.basebandNumber = basebandNumber;
		}

		String buildNumber = deviceInfo.getBuildVersion();
		if (buildNumber != null && buildNumber.length() > 0)
		{
			osInfo.buildNumber = buildNumber;
		}
		return osInfo;
	}
}
