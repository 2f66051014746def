/*
 * Picks the permission strategy by API level. From API 21 it binds the Marshmallow strategy and
 * installs the helper activity module; below that it binds the legacy strategy, which grants
 * everything. A single SerialScheduler instance is provided as the shared Scheduler.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Build;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;

import javax.inject.Singleton;

public class PermissionModule extends AbstractModule {

	@Override
	protected void configure() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			bind(PermissionStrategy.class).to(MarshmallowPermissionStrategy.class);
			install(new PermissionHelperActivity.ActivityModule());
		} else {
			bind(PermissionStrategy.class).to(LegacyPermissionStrategy.class);
		}
	}

	@Provides
	@Singleton
	public Scheduler provideTaskQueue() {
		return new SerialScheduler();
	}
}
