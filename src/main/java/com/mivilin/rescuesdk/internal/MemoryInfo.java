/*
 * Memory result where size is the total and used is total minus free, so total 4000 and free 1500
 * give used 2500.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("MEMP")
public class MemoryInfo extends ActionResult
{
	@DeviceInfoKey("USED")
	long used;

	@DeviceInfoKey("SIZE")
	long size;

	public MemoryInfo applyMemoryStats(MemoryStats memoryStats)
	{
		this.size = memoryStats.total;
		this.used = memoryStats.total - memoryStats.free;
		return this;
	}
}
