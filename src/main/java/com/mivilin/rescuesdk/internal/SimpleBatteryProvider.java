/*
 * Same flow as BatteryItemProvider but produces the reduced SimpleBatteryStatus; a null battery
 * reading yields ErrorDeviceInfo.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class SimpleBatteryProvider implements ActionProvider
{
	private BatteryInfoSource batteryInfoSource;

	@Inject
	public SimpleBatteryProvider(BatteryInfoSource batteryInfoSource)
	{
		this.batteryInfoSource = batteryInfoSource;
	}

	@Override
	public ActionResult createResult()
	{
		BatteryInfo batteryInfo = batteryInfoSource.getBatteryInfo();
		if (batteryInfo == null)
		{
			return new ErrorDeviceInfo();
		}
		return SimpleBatteryStatus.fromBatteryInfo(batteryInfo);
	}
}
