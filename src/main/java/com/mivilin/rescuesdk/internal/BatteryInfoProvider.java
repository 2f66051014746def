/*
 * Reads the battery state on demand: it registers a receiver for the battery-changed broadcast,
 * waits until that receiver fires or a timeout passes, then unregisters it. The receiver copies
 * the intent extras into one shared BatteryInfo, converts and clamps the temperature, maps status
 * and health codes, and finally opens the condition variable that getBatteryInfo waits on.
 */
package com.mivilin.rescuesdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.ConditionVariable;

import javax.inject.Inject;

import org.slf4j.Logger;

public class BatteryInfoProvider implements BatteryInfoSource
{

	/**
	 * One instance is reused and overwritten on every call, so every caller gets the same object
	 * back.
	 */
	private BatteryInfo batteryInfo = new BatteryInfo();
	private Context context;
	private Logger logger;

	private ConditionVariable batteryReady = new ConditionVariable();

	@Inject
	public BatteryInfoProvider(Context context)
	{
		logger = InternalLoggerFactory.getLogger(getClass());
		this.context = context;
	}

	@Override
	public BatteryInfo getBatteryInfo()
	{
		// Reset before registering, so a variable left open by an earlier reading cannot let block
		// return at once with old values.
		batteryReady.close();

		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Battery-changed is a sticky broadcast, so registering normally delivers the latest
		// battery intent right away.
		context.registerReceiver(batteryReceiver, batteryFilter);

		// Waits at most 2000 ms; after a timeout the method carries on and returns whatever the
		// shared object holds.
		batteryReady.block(2000);

		try
		{
			context.unregisterReceiver(batteryReceiver);
		}
		catch (IllegalArgumentException ex)
		{
			// Unregistering throws IllegalArgumentException when the receiver is not registered;
			// the caller then gets null, which the battery providers turn into an error result.
			logger.error("Get battery info failed: " + ex);
			return null;
		}

		return batteryInfo;
	}

	BroadcastReceiver batteryReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			batteryInfo.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			batteryInfo.pluggedIn = batteryInfo.plugged > 0;
			batteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// When the extra is missing, the default 0 replaces BatteryInfo's 100; the percent
			// code in the status builders guards against it.
			batteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			batteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			batteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

			// API returns deci-Celsius but we want just Celsius
			batteryInfo.temperature = batteryInfo.temperature / 10;
			// Integer division truncates, so 315 becomes 31 and -57 becomes -5, which this check
			// raises to 0.
			if (batteryInfo.temperature < 0)
				batteryInfo.temperature = 0;

			String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			if (technology != null)
				batteryInfo.technology = technology;

			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			batteryInfo.status = toStatusCode(status);

			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
			batteryInfo.health = toHealthCode(health);
			// Opened last, after every field is written, so the waiting getBatteryInfo call sees a
			// complete reading.
			batteryReady.open();
		}

		/**
		 * Convert BatteryManager.EXTRA_HEALTH enum (BATTERY_HEALTH_*) to BatteryInfo enum (HEALTH_*)
		 */
		private int toHealthCode(int health)
		{
			switch (health)
			{
				case BatteryManager.BATTERY_HEALTH_GOOD:
					return BatteryInfo.HEALTH_GOOD;
				case BatteryManager.BATTERY_HEALTH_OVERHEAT:
					return BatteryInfo.HEALTH_OVERHEAT;
				case BatteryManager.BATTERY_HEALTH_DEAD:
					return BatteryInfo.HEALTH_DEAD;
				case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
					return BatteryInfo.HEALTH_OVER_VOLTAGE;
				case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
					return BatteryInfo.HEALTH_UNSPECIFIED_FAILURE;
				default:
					return BatteryInfo.HEALTH_UNKNOWN;
			}
		}

		/**
		 * Convert BatteryManager.EXTRA_STATUS enum (BATTERY_STATUS_*) to BatteryInfo enum (STATUS_*)
		 */
		private int toStatusCode(int status)
		{
			switch (status)
			{
				case BatteryManager.BATTERY_STATUS_CHARGING:
					return BatteryInfo.STATUS_CHARGING;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					return BatteryInfo.STATUS_DISCHARGING;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					return BatteryInfo.STATUS_NOT_CHARGING;
				case BatteryManager.BATTERY_STATUS_FULL:
					return BatteryInfo.STATUS_FULL;
				default:
					return BatteryInfo.STATUS_UNKNOWN;
			}
		}
	};
}
