/*
 * Produces a fresh subscriber that answers each EulaConnectingEvent it receives by calling
 * accept() on that event's chain.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

public class ConsentListenerFactory implements ListenerFactory {
	@Override
	public Object create() {
		return new Object() {
			@SuppressWarnings("unused")
			@Subscribe
			public void onConsentRequested(EulaConnectingEvent consentRequestEvent) {
				consentRequestEvent.eulaChain.accept();
			}
		};
	}
}
