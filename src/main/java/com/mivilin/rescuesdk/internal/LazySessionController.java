/*
 * Stands in for the real session until connect() runs. connect() announces a ConnectingEvent and
 * builds the session through the factory on the executor. Under the instance lock, it installs and
 * connects that session only if disconnect() has not already run. disconnect() sets the same flag
 * under the lock, so a session created afterwards is never installed or connected. Most getters
 * forward straight to the delegate, while getNetwork and disconnect cope with its absence.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.internal.ext.Extensions;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Delegates to an {@link InternalSession} that the injected factory creates when connecting.
 */
public class LazySessionController implements InternalSession {

	private final InternalSessionFactory factory;
	private final Map<Class, Object> extensions;
	private EventDispatcher secondaryEventBus;
	private final EventDispatcher eventDispatcher;
	private final Executor executor;

	/**
	 * Null until the executor task in connect() sets it; getNetwork, connect and disconnect read
	 * or write it under the instance lock.
	 */
	private InternalSession delegate;
	/**
	 * Once set it stays true, which stops a session created later from being installed.
	 */
	private boolean disconnected;

	@Inject
	public LazySessionController(@Extensions Map<Class, Object> extensions,
								 @SecondaryEventBus EventDispatcher secondaryEventBus,
								 EventDispatcher eventDispatcher,
								 Executor executor,
								 InternalSessionFactory factory) {
		this.factory = factory;
		this.extensions = extensions;
		this.secondaryEventBus = secondaryEventBus;
		this.eventDispatcher = eventDispatcher;
		this.executor = executor;
		// Puts an InternalEventForwarder built around the secondary bus on the internal
		// dispatcher, and an EventLogger on the secondary bus, before connect() dispatches
		// anything.
		eventDispatcher.add(new InternalEventForwarder(secondaryEventBus));
		secondaryEventBus.add(new EventLogger());
	}

	@Override
	public EventDispatcher getEventBus() {
		return secondaryEventBus;
	}

	@Override
	public EventDispatcher getInternalEventBus() {
		return eventDispatcher;
	}

	@Override
	public SessionDetails getSessionInfo() {
		// No null check here: this method and the forwarding methods below need connect()'s
		// background task to have installed the delegate first.
		return delegate.getSessionInfo();
	}

	@Override
	public void setSessionInfo(SessionDetails setup) {
		delegate.setSessionInfo(setup);
	}

	@Override
	public void setState(SessionState options) {
		delegate.setState(options);
	}

	@Override
	public FrameStorage getActiveChannel() {
		return delegate.getActiveChannel();
	}

	@Override
	public GuestSession getActiveSession() {
		return delegate.getActiveSession();
	}

	@Override
	public TrafficAggregator getContentTypes() {
		return delegate.getContentTypes();
	}

	@Override
	public TrafficSnapshot getNetwork() {
		synchronized (this) {
			if (delegate != null) {
				return delegate.getNetwork();
			} else {
				// Before a delegate exists, traffic is reported as two zero counters instead of
				// failing.
				return new TrafficSnapshot(0L, 0L);
			}
		}
	}

	@Override
	public void connect(final SessionConfig config) {
		eventDispatcher.dispatch(new ConnectingEvent(this));
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The factory runs before the lock is taken, so disconnect() is not held up while
				// the session is being built.
				InternalSession session = factory.createSession();
				synchronized (LazySessionController.this) {// disconnect() may run concurrently
					if (!disconnected) {
						delegate = session;
						delegate.connect(config);
					}
				}
			}
		});
	}

	@Override
	public void disconnect() {
		InternalSession temp;
		synchronized (this) { // connect() may run concurrently
			temp = delegate;
			disconnected = true;
		}
		// The delegate is disconnected outside the lock. With no delegate yet, this controller
		// emits the closing events itself: closed-by-user first, disconnected second.
		if (temp != null) {
			temp.disconnect();
		} else {
			eventDispatcher.dispatch(new SessionClosedByUserEvent(this));
			eventDispatcher.dispatch(new DisconnectedEvent(this));
		}
	}

	@Override
	public <T extends Extension> T getExtension(Class<T> extensionType) {
		// Unchecked cast of the entry keyed by the requested class; a class with no entry yields
		// null.
		return (T) extensions.get(extensionType);
	}
}
