/*
 * Result whose status is 1 instead of the default 0, with one ERROR value starting at -1.
 */
package com.mivilin.rescuesdk.internal;

public class ErrorDeviceInfo extends ActionResult {

	@DeviceInfoKey("ERROR")
	private int errorCode = -1;

	@Override
	public int getStatus() {
		return 1;
	}
}
