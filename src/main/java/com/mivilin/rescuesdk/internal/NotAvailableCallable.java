/*
 * Permissioned reader that always yields "N/A" yet still carries the given permission names.
 */
package com.mivilin.rescuesdk.internal;

public class NotAvailableCallable extends PermissionedCallable<String>
{
	public NotAvailableCallable(String... permissions)
	{
		super(NotAvailableCallable::unavailableValue, permissions);
	}

	private static String unavailableValue() throws Exception
	{
		return "N/A";
	}
}
