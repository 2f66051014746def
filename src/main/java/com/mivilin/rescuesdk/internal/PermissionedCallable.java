/*
 * Defers reading a value: the callable runs on each getValue call, its exceptions pass through to
 * the caller, and the permission names travel alongside it.
 */
package com.mivilin.rescuesdk.internal;

import java.util.concurrent.Callable;

public class PermissionedCallable<T>
{
	private String[] permissions;
	private Callable<T> callable;

	public PermissionedCallable(Callable<T> callable, String... permissions)
	{
		this.callable = callable;
		this.permissions = permissions;
	}

	public String[] getPermissions()
	{
		return permissions;
	}

	public T getValue() throws Exception
	{
		return callable.call();
	}
}
