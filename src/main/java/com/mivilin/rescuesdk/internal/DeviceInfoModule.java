/*
 * Guice module that builds a String-to-String device information map. The outer configure and the
 * nested modules all feed one map qualified by DeviceInfoEntry. Some entries are fixed strings
 * added through MapBinder, and the rest come from @ProvidesIntoMap methods that read
 * BuildInfoSource, DeviceType or ConnectionTypeChecker. provideSystemInfoMap passes the collected
 * map to ParamDefaults.withDefaults and exposes the result under DeviceInfoMap.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.MultibindingsScanner;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.StringMapKey;

import java.util.Map;
import java.util.Set;

public class DeviceInfoModule extends AbstractModule {
	@Override
	public void configure() {

		// Lets the @ProvidesIntoMap methods of the installed modules add entries to the
		// DeviceInfoEntry map.
		install(MultibindingsScanner.asModule());

		// Standalone
		MapBinder<String, String> mapbinder = MapBinder.newMapBinder(binder(),
				String.class, String.class, DeviceInfoEntry.class);

		// MapBinder rejects a key bound twice unless duplicates are permitted, so no other
		// contributor may reuse these keys.
		mapbinder.addBinding("Mode").toInstance("Standalone");
		mapbinder.addBinding("User").toInstance("Admin");
		mapbinder.addBinding("ManualChat").toInstance("enabled");
		bindConstant().annotatedWith(FeatureToggle.class).to("disabled");

		// The nested modules add to the same map, either through a second newMapBinder with the
		// same types or through @ProvidesIntoMap methods.
		install(new DeviceTypeModule ());
		install (new OsVersionModule ());
		install (new DeviceModelModule ());
		install (new ConnectionTypeModule ());
	}

	@Provides @Singleton @SessionBinding
	protected Set<String> provideFeatureNames () {
		return ProtocolConstants.collectExportedActions();
	}

	/**
	 * withDefaults merges the entries with the defaults and decides which side wins when both have
	 * the same key.
	 */
	@Provides @DeviceInfoMap
	protected Map<String, String> provideSystemInfoMap (ParamDefaults defaults, @DeviceInfoEntry Map<String, String> customInfos) {
		return defaults.withDefaults(customInfos);
	}

	class DeviceTypeModule extends AbstractModule {

		private DeviceTypeModule() {}

		@Override
		protected void configure() {
			bind(DeviceType.class).to(DefaultDeviceType.class);
			// Uses the same key, value and annotation types as the outer configure, so this binder
			// adds to that same map instead of creating a new one.
			MapBinder<String, String> deviceTypeMapbinder = MapBinder.newMapBinder(binder(),
					String.class, String.class, DeviceInfoEntry.class);

			deviceTypeMapbinder.addBinding("OS").toInstance("Android");
			deviceTypeMapbinder.addBinding("OS.NAME").toInstance("Android");
		}

		@ProvidesIntoMap
		@StringMapKey("DeviceType")
		@DeviceInfoEntry
		protected String provideDeviceType (DeviceType deviceType) {
			// Decimal text of the DeviceType id; for example, id 3 becomes "3".
			return Integer.toString(deviceType.getId());
		}
	}

	class OsVersionModule extends AbstractModule {

		private OsVersionModule() {}

		@ProvidesIntoMap @StringMapKey("OSVerMajor") @DeviceInfoEntry
		protected String provideOsVerMajor(BuildInfoSource buildInfo) {
			// Each version method parses the version again and takes one index (0 major, 1 minor,
			// 2 build, 3 bug fix), so the parsed array needs at least four elements.
			int[] versionInfo = osVersionParts(buildInfo);
			int major = versionInfo[0];
			return Integer.toString(major);
		}

		@ProvidesIntoMap @StringMapKey("OSVerMinor") @DeviceInfoEntry
		protected String provideOsVerMinor(BuildInfoSource buildInfo) {
			int[] versionInfo = osVersionParts(buildInfo);
			int minor = versionInfo[1];
			return Integer.toString(minor);
		}

		@ProvidesIntoMap @StringMapKey("OSVerBuild") @DeviceInfoEntry
		protected String provideOsVerBuild(BuildInfoSource buildInfo) {
			int[] versionInfo = osVersionParts(buildInfo);
			int build = versionInfo[2];
			return Integer.toString(build);
		}

		@ProvidesIntoMap @StringMapKey("OSVerBugFix") @DeviceInfoEntry
		protected String provideOsVerBugFix(BuildInfoSource buildInfo) {
			int[] versionInfo = osVersionParts(buildInfo);
			int bugfix = versionInfo[3];
			return Integer.toString(bugfix);
		}

		@ProvidesIntoMap @StringMapKey("OS.VER") @DeviceInfoEntry
		protected String provideOsVer(BuildInfoSource buildInfo) {
			return buildInfo.getOsVersion();
		}

		private int[] osVersionParts(BuildInfoSource buildInfo) {
			return VersionParser.parseVersion(buildInfo);
		}

		@Override
		public void configure() {
		}

		@ProvidesIntoMap @StringMapKey("OS.BASEBANDNUMBER") @DeviceInfoEntry
		protected String provideBasebandNumber(BuildInfoSource buildInfo) {
			String version = buildInfo.getRadioVersion();

			// A null radio version is reported as "unknown".
			return version != null ? version : "unknown";
		}

		@ProvidesIntoMap @StringMapKey("OS.BUILDNUMBER") @DeviceInfoEntry
		protected String provideBuildNumber(BuildInfoSource buildInfo) {
			// Same value as OS.VER, since both keys carry the raw getOsVersion string.
			return buildInfo.getOsVersion();
		}
	}

	class DeviceModelModule extends AbstractModule {

		private DeviceModelModule() {}

		@Override
		public void configure() {

		}

		@ProvidesIntoMap @StringMapKey("DEVICE.MANUFACTURER") @DeviceInfoEntry
		protected String provideManufacturer (BuildInfoSource buildInfoSource) {
			// A null return would make Guice fail provisioning, because the method is not marked
			// nullable.
			return buildInfoSource.getManufacturer();
		}

		@ProvidesIntoMap @StringMapKey("DEVICE.MODEL") @DeviceInfoEntry
		protected String provideDeviceModel  (BuildInfoSource buildInfoSource) {
			return buildInfoSource.getDeviceModel();
		}
	}

	class ConnectionTypeModule extends AbstractModule {

		private ConnectionTypeModule() {}

		@ProvidesIntoMap @StringMapKey("ConnectionType") @DeviceInfoEntry
		protected String provideConnectionType (ConnectionTypeChecker connectionTypeChecker) {
			// The method is unscoped, so the checker is asked again each time the map is built.
			return connectionTypeChecker.getConnectionType();
		}

		@Override
		protected void configure() {

		}
	}

}
