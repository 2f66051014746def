/*
 * Reduced battery result with temperature, charge state, AC line flag and percent level.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("BATTERY")
public class SimpleBatteryStatus extends ActionResult
{
	@DeviceInfoKey("TEMPERATURE")
	@DeviceInfoMarker
	int temperature;

	@DeviceInfoKey("CHARGESTATUS")
	ChargeStatus chargeStatus;

	@DeviceInfoKey("ACLINESTATUS")
	String acPower;

	@DeviceInfoKey("LIFEPERCENT")
	int level;

	public static SimpleBatteryStatus fromBatteryInfo(BatteryInfo batteryInfo)
	{
		SimpleBatteryStatus batteryStatus = new SimpleBatteryStatus();

		// ACPower: values: 1 - has AC power, 0 - no AC power
		batteryStatus.acPower = batteryInfo.pluggedIn ? "1" : "0";

		batteryStatus.chargeStatus = ChargeStatus.from(batteryInfo.status);
		// Same percent rule as BatteryStatus: level 45 of scale 50 gives 90, and a non-positive
		// scale gives 0.
		batteryStatus.level = batteryInfo.scale > 0 ? batteryInfo.level * 100 / batteryInfo.scale : 0;

		// Copied as is, so a missing or clamped temperature reports 0.
		batteryStatus.temperature = batteryInfo.temperature;

		return batteryStatus;
	}
}
