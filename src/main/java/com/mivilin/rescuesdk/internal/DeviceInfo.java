/*
 * populate fills the manufacturer and model from a DeviceInfoSource and returns this for chaining.
 * The class-level key is inherited by subclasses.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("DEVICE")
public abstract class DeviceInfo extends ActionResult {
	@DeviceInfoKey("MANUFACTURER")
	private String manufacturer;

	@DeviceInfoKey("MODEL")
	private String model;

	public DeviceInfo populate(DeviceInfoSource source) {
		manufacturer = source.getDeviceManufacturer();
		model = source.getDeviceModel();
		return this;
	}
}
