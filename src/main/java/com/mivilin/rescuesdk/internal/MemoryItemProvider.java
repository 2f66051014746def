/*
 * Builds a MemoryInfoWithFree on each call from the device source's memory stats, so every result
 * includes the free amount and percent.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class MemoryItemProvider implements ActionProvider
{
	private DeviceInfoSource memoryStatsSource;

	@Inject
	public MemoryItemProvider(DeviceInfoSource memoryStatsSource)
	{
		this.memoryStatsSource = memoryStatsSource;
	}

	@Override
	public ActionResult createResult()
	{
		MemoryInfo memoryInfo = new MemoryInfoWithFree();
		memoryInfo.applyMemoryStats(memoryStatsSource.getMemoryInfo());
		return memoryInfo;
	}
}
