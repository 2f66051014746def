package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base implementation of the Disconnectable interface.
 * The client can track when the corresponding object was disconnected
 */
public abstract class DisconnectableBase implements Disconnectable {
	private List<DisconnectListener> listeners = new ArrayList<>();
	/**
	 * Guarded by this. It is set once and never reset, so listeners are notified at most once.
	 */
	private boolean disconnected;
	private AtomicBoolean disconnectRequested = new AtomicBoolean();

	// Synchronized to have a more robust handling that in the case there will be
	// more listeners added in different threads.
	@Override
	public void addListener(DisconnectListener disconnectListener) {
		// A listener added after disconnection is called at once, on the caller's thread.
		boolean actualDisconnected = false;

		synchronized (this) {
			// If the Disconnectable has already been disconnected
			// we cannot add the listener to the collection.
			if (!disconnected) {
				listeners.add(disconnectListener);
			} else {
				actualDisconnected = true;
			}
		}

		// This is outside of the synchronized(this) block to prevent any possible deadlock.
		if (actualDisconnected) {
			disconnectListener.onDisconnected();
		}
	}

	// Synchronized to have a more robust handling of case when added and removed in different threads.
	@Override
	public synchronized boolean removeListener(DisconnectListener disconnectListener) {
		return listeners.remove(disconnectListener);
	}

	/**
	 * Only the first call marks this disconnected and notifies; later calls notify nobody.
	 * Listeners run on a copy outside the lock, so they may add or remove listeners while it runs.
	 */
	protected void notifyDisconnected() {
		ArrayList<DisconnectListener> listenersCopy = new ArrayList<>();
		synchronized (this) {
			if (!disconnected) {
				disconnected = true;
				// Copy the listeners to be thread safe in the below returned loop.
				listenersCopy.addAll(listeners);
			}
		}
		for (DisconnectListener disconnectListener : listenersCopy) {
			disconnectListener.onDisconnected();
		}
	}

	@Override
	public final void disconnect() {
		// Set before doDisconnect, so isDisconnectRequested is already true while subclasses
		// disconnect. It is never cleared.
		disconnectRequested.set(true);
		doDisconnect();
	}

	@Override public boolean isDisconnectRequested() {
		return disconnectRequested.get();
	}

	/**
	 * Disconnects the Disconnectable.
	 * Subclass should implement this
	 */
	protected abstract void doDisconnect();
}
