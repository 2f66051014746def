/*
 * Memory result that also reports the free amount and the free percent.
 */
package com.mivilin.rescuesdk.internal;

public class MemoryInfoWithFree extends MemoryInfo
{
	@DeviceInfoKey("FREE")
	long free;

	@DeviceInfoKey("FREEP")
	int freePercent;

	@Override
	public MemoryInfo applyMemoryStats(MemoryStats memoryStats)
	{
		super.applyMemoryStats(memoryStats);

		this.free = memoryStats.free;
		// The float percent is truncated by the cast: free 1000 of total 3000 gives 33, and a zero
		// total gives 0 rather than dividing.
		this.freePercent = (int) ((memoryStats.total != 0) ? memoryStats.free * 100f / memoryStats.total : 0);
		return this;
	}
}
