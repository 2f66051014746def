/*
 * Builds a SubscriberInfo on each createResult call through applyNetworkSource, which also fills
 * the base line fields.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class SubscriberItemProvider implements ActionProvider
{
	private TelephonySource networkSource;

	@Inject
	public SubscriberItemProvider(TelephonySource networkSource)
	{
		this.networkSource = networkSource;
	}

	@Override
	public ActionResult createResult()
	{
		SubscriberInfo subscriberInfo = new SubscriberInfo();
		subscriberInfo.applyNetworkSource(networkSource);
		return subscriberInfo;
	}
}
