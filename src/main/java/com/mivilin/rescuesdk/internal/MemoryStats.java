/*
 * Plain pair of total and free memory values that MemoryInfo consumes.
 */
package com.mivilin.rescuesdk.internal;

public class MemoryStats
{
	public long total;
	public long free;
}
