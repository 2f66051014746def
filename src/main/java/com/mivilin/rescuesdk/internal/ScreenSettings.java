package com.mivilin.rescuesdk.internal;

/**
 * Reports whether brightness is automatic and the screen-off timeout.
 */
public interface ScreenSettings
{
	boolean isAutoBrightness();

	long getScreenOffTimeout();
}
