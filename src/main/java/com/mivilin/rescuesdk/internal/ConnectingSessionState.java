/*
 * Session state in use while a session descriptor is being fetched. getEntryTask builds a fetcher
 * from the injected factory, wraps it in a CancellableTask and returns that task for the caller to
 * run. When details arrive, the callback attaches this state's config to them and dispatches a
 * SessionInfoEvent. Then, on the executor, it asks the FilterChain whether to go on; if the
 * details pass, the session switches to the state that SessionStateFactory creates and a
 * ConnectionStateChangedEvent follows. disconnect sends DisconnectedEvent at once, or through the
 * task when one exists.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

import java.util.concurrent.Executor;

final class ConnectingSessionState extends BaseSessionState {

	private EventDispatcher eventDispatcher;
	private FilterChain stateSet;
	private Executor executor;
	private SessionStateFactory stateFactory;
	private SessionDescriptorFetcher.DescriptorFetcherFactory connectionFactory;
	private CancellableTask connectTask;
	private StatefulSession session;
	private SessionConfigInternal config;

	SessionDescriptorFetcher.DescriptorCallback connectionListener = new SessionDescriptorFetcher.DescriptorCallback() {
		@Override
		public void onDescriptorFetched(SessionDetails sessionDetails) {
			// The details carry the config this connection attempt was started with.
			sessionDetails.setSessionConfig(config);

			eventDispatcher.dispatch(new SessionInfoEvent(session, sessionDetails));

			// Filtering and the state switch happen on the executor, after the info event has
			// already gone out on the callback's thread.
			executor.execute(() -> applyIfAccepted(sessionDetails));
		}

		private void applyIfAccepted(SessionDetails details) {
			if (stateSet.passes(details)) {
				applyStateFor(details);
				eventDispatcher.dispatch(new ConnectionStateChangedEvent(session));
			}
		}
	};


	@Inject
	public ConnectingSessionState(SessionDescriptorFetcher.DescriptorFetcherFactory connectionFactory,
								  EventDispatcher eventDispatcher, Executor executor,
								  SessionStateFactory stateFactory, FilterChain stateSet,
								  @Assisted StatefulSession session, @Assisted SessionConfigInternal config) {

			this.connectionFactory = connectionFactory;
			this.eventDispatcher = eventDispatcher;
			this.executor = executor;
			this.stateFactory = stateFactory;
			this.stateSet = stateSet;
			this.session = session;
			this.config = config;
	}

	@Override
	public void disconnect() {
		if (connectTask != null) {
			// The dispatch becomes the task's cancel listener, so when DisconnectedEvent fires is
			// up to CancellableTask. Without a task, because getEntryTask was never called, it
			// fires right away.
			connectTask.setCancelListener(() -> dispatchDisconnected());
		} else {
			dispatchDisconnected();
		}
	}

	private void dispatchDisconnected() {
		eventDispatcher.dispatch(new DisconnectedEvent(session));
	}

	@SuppressWarnings("IOExceptionNotThrown")
	@Override
	public Runnable getEntryTask() {
		SessionDescriptorFetcher descriptorFetcher = connectionFactory.create(config, connectionListener);
		// Stored so that disconnect can attach its listener, and each call replaces the previous
		// task.
		connectTask = new CancellableTask(descriptorFetcher);
		return connectTask;
	}

	private void applyStateFor(SessionDetails details) {
		SessionState state = stateFactory.create(session, details);
		session.setState(state);
	}

	interface ConnectingSessionFactory {
		public ConnectingSessionState create(StatefulSession session, SessionConfigInternal config);
	}
}
