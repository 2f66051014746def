/*
 * Plain mutable holder for one battery reading, filled in place by BatteryInfoProvider and read by
 * the battery status builders; the HEALTH_ and STATUS_ codes are this class's own numbering, which
 * the provider maps from BatteryManager values.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Battery information storage.
 */
public class BatteryInfo
{
	public static final int HEALTH_UNSPECIFIED_FAILURE = 5;
	public static final int HEALTH_OVER_VOLTAGE = 4;
	public static final int HEALTH_DEAD = 3;
	public static final int HEALTH_OVERHEAT = 2;
	public static final int HEALTH_GOOD = 1;
	public static final int HEALTH_UNKNOWN = 0;
	public static final int STATUS_FULL = 4;
	public static final int STATUS_NOT_CHARGING = 2;
	public static final int STATUS_DISCHARGING = 3;
	public static final int STATUS_CHARGING = 1;
	public static final int STATUS_UNKNOWN = 0;

	public int plugged = 0;
	public boolean pluggedIn = false;
	public int level = 0;
	public int scale = 100;
	public int voltage = 0;
	/**
	 * Whole degrees Celsius, never negative when BatteryInfoProvider sets it.
	 */
	public int temperature = 0;
	public String technology = "Unknown";
	public int status = STATUS_UNKNOWN;
	public int health = HEALTH_UNKNOWN;
}
