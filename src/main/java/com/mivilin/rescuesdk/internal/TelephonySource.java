/*
 * Telephony queries used by the line and subscriber results; identity values come back as
 * deferred, permission-tagged readers.
 */
package com.mivilin.rescuesdk.internal;

public interface TelephonySource
{
	boolean hasSim();

	PermissionedCallable<String> getPhoneNumber();

	PermissionedCallable<String> getSerialNumber();

	PermissionedCallable<String> getSubscriberId();

	String getOperatorName();

	String getSimOperatorName();

	String getNetworkType();
}
