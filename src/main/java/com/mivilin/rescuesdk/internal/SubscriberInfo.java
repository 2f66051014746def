/*
 * Line result extended with a subscriber ID reader, the network type and the operator name.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;

@DeviceInfoMarker
public class SubscriberInfo extends LineInfo
{
	@DeviceInfoKey("SUBSCRIBERNUMBER")
	PermissionedCallable<String> subscriberNumber;

	@DeviceInfoKey("CURRENTSYSTEMTYPE")
	String systemType;

	@DeviceInfoKey("CURRENTOPERATOR")
	String operator;

	private Logger logger = InternalLoggerFactory.getLogger(getClass());

	@Override
	public LineInfo applySource(TelephonySource networkSource)
	{
		// Routes the base entry point here, so both paths fill the subscriber fields.
		return applyNetworkSource(networkSource);
	}

	public SubscriberInfo applyNetworkSource(TelephonySource networkSource)
	{
		// The base phone and serial readers are stored first. Each later read sits in its own try,
		// so a failing network type or operator leaves only that field null.
		super.applySource(networkSource);

		this.subscriberNumber = networkSource.getSubscriberId();
		try
		{
			this.systemType = networkSource.getNetworkType();
		}
		catch (Exception e)
		{
			logger.info("Failed to get network type.");
		}
		try
		{
			this.operator = networkSource.getOperatorName();
		}
		catch (Exception e)
		{
			logger.info("Failed to get network name.");
		}
		return this;
	}
}
