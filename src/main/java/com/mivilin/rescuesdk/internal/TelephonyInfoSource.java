/*
 * Answers the telephony queries behind the line and subscriber results. Identity values (phone
 * number, device ID, subscriber ID) come back as deferred PermissionedCallables tagged with
 * READ_PHONE_STATE. Each is chosen by SIM state or device features, with an N/A reader when the
 * check fails. Network type and operator names are read at once; exceptions are logged, and null
 * or failure becomes "N/A".
 */
package com.mivilin.rescuesdk.internal;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import javax.inject.Inject;

import org.slf4j.Logger;

/**
 * Retrieves telephony information about the device.
 */
public class TelephonyInfoSource implements TelephonySource
{
	private Logger logger;
	private PackageManager packageManager;

	private TelephonyManager telephonyManager;
	/**
	 * Fallback text for values that cannot be read.
	 */
	private static final String UNAVAILABLE = "N/A";

	@Inject
	public TelephonyInfoSource(TelephonyManager telephonyManager, PackageManager packageManager)
	{
		logger = InternalLoggerFactory.getLogger(getClass());
		this.telephonyManager = telephonyManager;
		this.packageManager = packageManager;
	}

	@Override
	public boolean hasSim()
	{
		int simState = telephonyManager.getSimState();
		// Only absent and unknown count as no SIM; other states, such as locked or ready, count as
		// present.
		return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
	}

	@Override
	public PermissionedCallable<String> getPhoneNumber()
	{
		PermissionedCallable<String> result;
		// A number is attempted with a SIM or on CDMA hardware; otherwise the N/A reader is
		// returned, still naming the permission.
		if (hasSim() || hasCdmaFeature())
		{
			// Nothing is read yet; readPhoneNumber runs only when getValue is called.
			result = new PermissionedCallable<String>(this::readPhoneNumber, Manifest.permission.READ_PHONE_STATE);
		}
		else
		{
			result = new NotAvailableCallable(Manifest.permission.READ_PHONE_STATE);
		}
		return result;
	}

	private String readPhoneNumber() throws Exception
	{
		String number = null;
		try
		{
			number = telephonyManager.getLine1Number();
		}
		catch (Exception e)
		{
			logger.info("Failed to get phone number.");
			// Rethrown after logging so the failure reaches whoever calls getValue; a null number
			// passes through unchanged.
			throw e;
		}
		return number;
	}

	private boolean hasCdmaFeature()
	{
		return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA);
	}

	@Override
	public PermissionedCallable<String> getSerialNumber()
	{
		PermissionedCallable<String> result;
		// Gated on the general telephony feature, not on SIM state.
		if (hasTelephonyFeature())
		{
			result = new PermissionedCallable<String>(this::readDeviceId, Manifest.permission.READ_PHONE_STATE);
		}
		else
		{
			result = new NotAvailableCallable(Manifest.permission.READ_PHONE_STATE);
		}
		return result;
	}

	private String readDeviceId() throws Exception
	{
		String serial = null;
		try
		{
			serial = telephonyManager.getDeviceId();
		}
		catch (Exception e)
		{
			logger.info("Failed to get device ID.");
			// Same log-and-rethrow rule as readPhoneNumber.
			throw e;
		}
		return serial;
	}

	private boolean hasTelephonyFeature()
	{
		return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	@Override
	public PermissionedCallable<String> getSubscriberId()
	{
		PermissionedCallable<String> result;
		// Same telephony feature gate as getSerialNumber.
		if (hasTelephonyFeature())
		{
			result = new PermissionedCallable<String>(this::readSubscriberId, Manifest.permission.READ_PHONE_STATE);
		}
		else
		{
			result = new NotAvailableCallable(Manifest.permission.READ_PHONE_STATE);
		}
		return result;
	}

	private String readSubscriberId() throws Exception
	{
		String subscriberId = null;
		try
		{
			subscriberId = telephonyManager.getSubscriberId();
		}
		catch (Exception e)
		{
			logger.info("Failed to get subscriber ID.");
			throw e;
		}
		return subscriberId;
	}

	@Override
	public String getNetworkType()
	{
		// Stays "N/A" for codes not in the switch and for any exception, including one from
		// hasSim, which sits inside the try.
		String networkType = UNAVAILABLE;
		try
		{
			if (!hasSim())
			{
				// Checked before the switch, so without a SIM no network type is read.
				return "NOSIM";
			}
			switch (telephonyManager.getNetworkType())
			{
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = "LTE";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					networkType = "CDMA";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					networkType = "EDGE";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					networkType = "EVDO_A";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					networkType = "EVDO_0";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					networkType = "EVDO_B";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					networkType = "EHRPD";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					networkType = "1xRTT";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					networkType = "HSDPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					networkType = "HSPAP";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					networkType = "HSPA";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					networkType = "GPRS";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					networkType = "IDEN";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					networkType = "HSUPA";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					networkType = "UMTS";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					networkType = "UNKNOWN";
					break;
			}
		}
		catch (Exception e)
		{
			logger.info("Failed to get network type.");
		}
		return networkType;
	}

	@Override
	public String getOperatorName()
	{
		String operatorName = UNAVAILABLE;
		try
		{
			operatorName = telephonyManager.getNetworkOperatorName();
		}
		catch (Exception e)
		{
			logger.info("Failed to get network operator name.");
		}

		// A null from the manager and a thrown exception both give "N/A".
		return operatorName != null ? operatorName : UNAVAILABLE;
	}

	@Override
	public String getSimOperatorName()
	{
		String simOperatorName = UNAVAILABLE;
		try
		{
			simOperatorName = telephonyManager.getSimOperatorName();
		}
		catch (Exception e)
		{
			logger.info("Failed to get sim operator name.");
		}

		// Same null and exception handling as getOperatorName.
		return simOperatorName != null ? simOperatorName : UNAVAILABLE;
	}
}
