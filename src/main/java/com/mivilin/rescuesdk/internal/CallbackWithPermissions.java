/*
 * Pairs a Runnable with the permission names it needs; the varargs array is kept as passed,
 * without copying.
 */
package com.mivilin.rescuesdk.internal;

public class CallbackWithPermissions
{
	private Runnable callback;
	private String[] permissions;

	public CallbackWithPermissions(Runnable callback, String... permissions)
	{
		this.callback = callback;
		this.permissions = permissions;
	}

	public String[] getPermissions()
	{
		return permissions;
	}

	public Runnable getCallback()
	{
		return callback;
	}
}
