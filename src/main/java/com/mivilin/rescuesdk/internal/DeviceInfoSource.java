/*
 * Read-only contract for device facts. DeviceInfo and RootedDeviceInfo pull manufacturer, model
 * and root state from it in populate, and DeviceInfoProvider implements it.
 */
package com.mivilin.rescuesdk.internal;

public interface DeviceInfoSource {

	public String getBuildVersion();
	
	public String getBrand();
	
	public String getDeviceName();
	
	public String getDeviceModel();

	public String getDeviceManufacturer();
	
	public String getRadioVersion();
	
	public MemoryStats getMemoryInfo();

	public int[] getCpuFeatures();
	
	public boolean isArmDevice();
	
	public String getCpuInfo();
	
	public boolean isRooted();
	
}
