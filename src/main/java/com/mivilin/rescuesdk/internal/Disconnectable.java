package com.mivilin.rescuesdk.internal;

/**
 * Interface to be notified about service disconnections
 */
public interface Disconnectable {
	/**
	 * In DisconnectableBase, a listener added after disconnection is called at once.
	 */
	interface DisconnectListener {
		void onDisconnected();
	}

	/**
	 * Returns whether disconnect was requested from outside
	 */
	boolean isDisconnectRequested();

	/**
	 * Adds a disconnect listener to the list of listeners.
	 */
	void addListener(DisconnectListener disconnectListener);

	/**
	 * Removes a disconnect listener from the list of listeners.
	 * @return remove result.
	 */
	boolean removeListener(DisconnectListener disconnectListener);

	/**
	 * Disconnects the Disconnectable.
	 * Notify the registered listeners!
	 */
	void disconnect();
}
