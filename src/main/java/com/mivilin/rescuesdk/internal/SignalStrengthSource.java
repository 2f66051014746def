/*
 * Returns one signal strength reading as an int, in dBm for SignalStrengthProvider.
 */
package com.mivilin.rescuesdk.internal;

public interface SignalStrengthSource
{
	int getSignalStrength();
}
