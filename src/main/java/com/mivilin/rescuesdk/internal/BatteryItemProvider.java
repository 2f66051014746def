/*
 * Turns one battery reading into a BatteryStatus result, or into ErrorDeviceInfo when the source
 * yields null, as BatteryInfoProvider does after a failed unregister.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class BatteryItemProvider implements ActionProvider
{
	private BatteryInfoSource batteryInfoSource;

	@Inject
	public BatteryItemProvider(BatteryInfoSource batteryInfoSource)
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
		return BatteryStatus.fromBatteryInfo(batteryInfo);
	}
}
