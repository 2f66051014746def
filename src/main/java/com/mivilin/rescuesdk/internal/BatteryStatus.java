/*
 * Battery result built from a BatteryInfo snapshot: the plug state becomes an AcPowerState, the
 * status becomes a ChargeStatus, and the level is scaled to a percent. Within this class its
 * fields are set only in fromBatteryInfo.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("BATTERY")
public class BatteryStatus extends ActionResult
{
	@DeviceInfoKey("VOLTAGE")
	@DeviceInfoMarker
	private int voltage;

	@DeviceInfoKey("TEMPERATURE")
	@DeviceInfoMarker
	private int temperature;

	@DeviceInfoKey("CHEMISTRY")
	private String chemistry;

	@DeviceInfoKey("ACLINESTATUS")
	private AcPowerState acPower;

	@DeviceInfoKey("CHARGESTATUS")
	private ChargeStatus chargeStatus;

	@DeviceInfoKey("LIFEPERCENT")
	private int level;

	public AcPowerState getAcPower()
	{
		return acPower;
	}

	public ChargeStatus getChargeStatus()
	{
		return chargeStatus;
	}

	public int getLevel()
	{
		return level;
	}

	public int getVoltage()
	{
		return voltage;
	}

	public int getTemperature()
	{
		return temperature;
	}

	public String getChemistry()
	{
		return chemistry;
	}

	public static BatteryStatus fromBatteryInfo(BatteryInfo batteryInfo)
	{
		BatteryStatus batteryStatus = new BatteryStatus();
		batteryStatus.acPower = AcPowerState.from(batteryInfo.pluggedIn);
		// Only STATUS_CHARGING gives CHARGING; the full, discharging, not charging and unknown
		// codes all give NO_CHARGING.
		batteryStatus.chargeStatus = ChargeStatus.from(batteryInfo.status);
		// Integer math that multiplies first: level 45 on scale 50 gives 4500 / 50 = 90, and a
		// non-positive scale gives 0 instead of dividing by zero.
		batteryStatus.level = batteryInfo.scale > 0 ? batteryInfo.level * 100 / batteryInfo.scale : 0;
		// A non-positive voltage or temperature leaves the field at its default 0.
		if (batteryInfo.voltage > 0) batteryStatus.voltage = batteryInfo.voltage;
		if (batteryInfo.temperature > 0) batteryStatus.temperature = batteryInfo.temperature;
		batteryStatus.chemistry = batteryInfo.technology;
		return batteryStatus;
	}

	public enum AcPowerState implements HasValue
	{
		AC_POWER
				{
					@Override
					public String getValue()
					{
						return "AC Power";
					}
				},
		NO_AC_POWER
				{
					@Override
					public String getValue()
					{
						return "No AC Power";
					}
				};

		public static AcPowerState from(boolean pluggedIn)
		{
			if (pluggedIn)
			{
				return AC_POWER;
			}
			else
			{
				return NO_AC_POWER;
			}
		}
	}
}
