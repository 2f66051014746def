/*
 * Two-state charge flag whose getValue gives the text form; from maps BatteryInfo status codes and
 * treats every code except STATUS_CHARGING as not charging.
 */
package com.mivilin.rescuesdk.internal;

public enum ChargeStatus implements HasValue
{
	CHARGING
			{
				@Override
				public String getValue()
				{
					return "Charging";
				}
			},
	NO_CHARGING
			{
				@Override
				public String getValue()
				{
					return "No charging";
				}
			};

	public static ChargeStatus from(int status)
	{
		if (status == BatteryInfo.STATUS_CHARGING)
		{
			return CHARGING;
		}
		else
		{
			return NO_CHARGING;
		}
	}
}
