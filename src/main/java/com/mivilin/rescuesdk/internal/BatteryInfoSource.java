/*
 * Supplies one battery reading; callers treat a null result as failure.
 */
package com.mivilin.rescuesdk.internal;

public interface BatteryInfoSource
{
	BatteryInfo getBatteryInfo();
}
