/*
 * Network line result combining operator names, network type and signal strength.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("LINE")
public class LineNetworkInfo extends ActionResult
{
	@DeviceInfoKey("CURRENTOPERATOR")
	String currentOperator;

	@DeviceInfoMarker
	@DeviceInfoKey("HOMEOPERATOR")
	String homeOperator;

	@DeviceInfoKey("CURRENTSYSTEMTYPE")
	String systemType;

	@DeviceInfoKey("SIGNALSTRENGTH")
	String signalStrength;

	public static LineNetworkInfo fromSources(TelephonySource networkSource, SignalStrengthSource signalSource)
	{
		LineNetworkInfo lineNetworkInfo = new LineNetworkInfo();
		String currentOperator = networkSource.getOperatorName();
		String homeOperator = networkSource.getSimOperatorName();

		lineNetworkInfo.currentOperator = currentOperator;
		// currentOperator must not be null here; TelephonyInfoSource substitutes "N/A" for null.
		// The home operator is kept only when it differs ignoring case, so "Acme" against "ACME"
		// leaves it null.
		if (!currentOperator.equalsIgnoreCase(homeOperator))
		{
			lineNetworkInfo.homeOperator = homeOperator;
		}

		lineNetworkInfo.systemType = networkSource.getNetworkType();
		// Without a SIM the signal source is never queried, and the text "NOSIM" is used instead.
		lineNetworkInfo.signalStrength = networkSource.hasSim() ? Integer.toString(signalSource.getSignalStrength()) : "NOSIM";
		return lineNetworkInfo;
	}
}
