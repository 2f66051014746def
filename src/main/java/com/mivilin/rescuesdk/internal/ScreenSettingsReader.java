/*
 * Reads screen settings from the system settings provider through the injected ContentResolver.
 */
package com.mivilin.rescuesdk.internal;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.inject.Inject;

public class ScreenSettingsReader implements ScreenSettings
{
	private final ContentResolver resolver;

	@Inject
	public ScreenSettingsReader(ContentResolver resolver)
	{
		this.resolver = resolver;
	}

	@Override
	public boolean isAutoBrightness()
	{
		// A missing setting yields -1, which is not automatic mode, so the result is false.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	@Override
	public long getScreenOffTimeout()
	{
		try
		{
			return Settings.System.getLong(resolver, Settings.System.SCREEN_OFF_TIMEOUT);
		}
		catch (Settings.SettingNotFoundException e)
		{
			// -1 marks a missing timeout setting; values that are found are in milliseconds.
			return -1;
		}
	}

}
