/*
 * Builds a fresh LineNetworkInfo on each createResult call from the injected telephony and signal
 * strength sources.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class LineItemProvider implements ActionProvider
{
	private SignalStrengthSource signalSource;
	private TelephonySource networkSource;

	@Inject
	public LineItemProvider(TelephonySource networkSource, SignalStrengthSource signalSource)
	{
		this.networkSource = networkSource;
		this.signalSource = signalSource;
	}

	@Override
	public ActionResult createResult()
	{
		return LineNetworkInfo.fromSources(networkSource, signalSource);
	}
}
