/*
 * Line result holding phone and serial number readers; applySource stores the deferred callables
 * without invoking them and returns this for chaining.
 */
package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;

@DeviceInfoKey("LINE")
public class LineInfo extends ActionResult
{
	@DeviceInfoKey("PHONENUMBER")
	PermissionedCallable<String> phoneNumber;

	@DeviceInfoKey("SERIALNUMBER")
	PermissionedCallable<String> serialNumber;

	private Logger logger = InternalLoggerFactory.getLogger(getClass());

	public LineInfo applySource(TelephonySource networkSource)
	{
		this.phoneNumber = networkSource.getPhoneNumber();
		this.serialNumber = networkSource.getSerialNumber();
		return this;
	}
}
