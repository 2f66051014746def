/*
 * Reads the device ID from the telephony manager on each call.
 */
package com.mivilin.rescuesdk.internal;

import android.telephony.TelephonyManager;

import javax.inject.Inject;

import org.slf4j.Logger;

/**
 * Retrieves the device ID from the telephony service.
 */
public class TelephonyDeviceIdReader implements DeviceIdSource
{
	private final Logger logger;

	private TelephonyManager telephonyManager;

	@Inject
	public TelephonyDeviceIdReader(TelephonyManager telephonyManager)
	{
		logger = InternalLoggerFactory.getLogger(getClass());
		this.telephonyManager = telephonyManager;
	}

	@Override
	public String getDeviceId()
	{
		String serial = null;
		try
		{
			serial = telephonyManager.getDeviceId();
		}
		catch (Exception e)
		{
			logger.info("Failed to get device ID.");
		}
		// A thrown exception, logged at info level, and a null ID both yield the text "0", so
		// callers never get null.
		return serial != null ? serial : "0";
	}
}
