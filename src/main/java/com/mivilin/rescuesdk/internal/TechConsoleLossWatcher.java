/*
 * Turns a ConnectionDropEvent into a TechConsoleConnectionLostEvent unless the drop was announced
 * beforehand. A preemptive disconnect, closed console, hold, transfer or reconnect sets
 * ignoreNextLoss, which suppresses only the next drop. Several announcements before one drop still
 * suppress just that drop.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.SessionHoldEvent;
import com.mivilin.rescuesdk.api.session.event.SessionTransferEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleClosedEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleConnectionLostEvent;

import javax.inject.Inject;

final class TechConsoleLossWatcher {

	private final Session session;
	private final EventDispatcher eventDispatcher;
	private boolean ignoreNextLoss;

	@Inject
	public TechConsoleLossWatcher(Session session, EventDispatcher eventDispatcher) {

		this.session = session;
		this.eventDispatcher = eventDispatcher;
	}

	@Subscribe
	@SuppressWarnings("UnusedDeclaration")
	public void onConnectionDropped(ConnectionDropEvent event) {
		if (!ignoreNextLoss) {
			eventDispatcher.dispatch(new TechConsoleConnectionLostEvent(session));
		}

		// Cleared on every drop, so one announcement never hides a later drop. For example, hold,
		// then drop (suppressed), then drop (reported).
		ignoreNextLoss = false;
	}

	@Subscribe @SuppressWarnings("UnusedDeclaration")
	public void onPreemptiveDisconnect(InternalDisconnectingEvent event) {
		ignoreNextLoss = true;
	}

	@Subscribe @SuppressWarnings("UnusedDeclaration")
	public void onTechConsoleClosed(TechConsoleClosedEvent event) {
		ignoreNextLoss = true;
	}

	@Subscribe @SuppressWarnings("UnusedDeclaration")
	public void onSessionHold(SessionHoldEvent event) {
		ignoreNextLoss = true;
	}

	@Subscribe @SuppressWarnings("UnusedDeclaration")
	public void onSessionTransfer(SessionTransferEvent event) {
		ignoreNextLoss = true;
	}

	@Subscribe @SuppressWarnings("UnusedDeclaration")
	public void onReconnecting(ReconnectingEvent event) {
		ignoreNextLoss = true;
	}

}
