/*
 * DeviceInfo that adds a ROOTED value. populate routes through populateRooted, so the base fields
 * fill first and rooted becomes 1 or 0.
 */
package com.mivilin.rescuesdk.internal;

public class RootedDeviceInfo extends DeviceInfo {

	@DeviceInfoKey("ROOTED")
	private String rooted;

	@Override
	public DeviceInfo populate(DeviceInfoSource source) {
		return populateRooted(source);
	}

	public RootedDeviceInfo populateRooted(DeviceInfoSource source) {
		super.populate(source);
		rooted = source.isRooted() ? "1" : "0";
		return this;
	}
}
