/*
 * Sends a disconnect to every added subsystem and reports this object disconnected once each of
 * them has reported back. The first doDisconnect builds a map with one listener per subsystem and
 * registers each listener before disconnecting that subsystem. Each listener removes itself and
 * its map entry when it fires. The listener that leaves the map empty calls notifyDisconnected.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

/**
 * Composite pattern implementation of the Disconnectable interface.
 * Disconnects and observes disconnection of all subsystems added
 */
public class CompositeDisconnectable extends DisconnectableBase {
	private final Logger logger = InternalLoggerFactory.getLogger(getClass());

	private List<Disconnectable> subsystems = new ArrayList<>();
	private AtomicBoolean disconnecting = new AtomicBoolean(false);

	@Override
	protected void doDisconnect() {
		// getAndSet lets only the first call proceed, so later calls do nothing and each subsystem
		// is disconnected at most once.
		if (!disconnecting.getAndSet(true)) {
			logger.debug("Subsystem disconnecting started.");
			// Iteration runs over an immutable copy because listeners shrink the live map as they
			// fire. That can even happen inside addListener, which fires at once for an
			// already-disconnected subsystem.
			ImmutableMap<Disconnectable, DisconnectListener> listenersCopy = ImmutableMap.copyOf(createListenerMap());
			for (Map.Entry<Disconnectable, DisconnectListener> entry : listenersCopy.entrySet()) {
				Disconnectable subSystem = entry.getKey();
				subSystem.addListener(entry.getValue());
				subSystem.disconnect();
			}
		}
	}

	private Map<Disconnectable, DisconnectListener> createListenerMap() {
		final Map<Disconnectable, DisconnectListener> listeners = new ConcurrentHashMap<>();
		for (Disconnectable subSystem : subsystems) {
			final Disconnectable finalSubsystem = subSystem;
			listeners.put(subSystem, new DisconnectListener() {
				@Override
				public void onDisconnected() {
					finalSubsystem.removeListener(this);
					boolean allDisconnected = removeAndCheckEmpty(listeners, finalSubsystem);
					logger.debug("Subsystem disconnected: {} remaining: {}", finalSubsystem, listeners.size());
					if (allDisconnected) {
						notifyDisconnected();
					}
				}
			});
		}
		return listeners;
	}

	/**
	 * Synchronized so that the remove and the emptiness check happen as one step. Only one
	 * reporting subsystem then sees the map turn empty.
	 */
	private synchronized boolean removeAndCheckEmpty(Map<Disconnectable, DisconnectListener> listeners, Disconnectable disconnectedSubsystem) {
		listeners.remove(disconnectedSubsystem);
		return listeners.isEmpty();
	}

	/**
	 * Subsystems must be added before the first disconnect, because the listener map is built only
	 * once.
	 */
	public void addSubsystem(Disconnectable subsystem) {
		this.subsystems.add(subsystem);
	}
}
