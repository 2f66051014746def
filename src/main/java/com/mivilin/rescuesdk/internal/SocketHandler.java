/*
 * Attaching a socket never starts work directly. It listens for the current connection to stop and
 * asks it to disconnect; that callback then calls restart, which builds and starts a connection on
 * the latest socket. The first attach disconnects the initial SimpleDisconnectable placeholder.
 * Both steps do nothing once the handler's own disconnect is requested. doDisconnect waits for the
 * current connection to stop before notifying the handler's listeners.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Handles sockets of one type: each attached socket replaces the current
 * connection with one built by {@link #createConnection(SocketChannel)}.
 */
public abstract class SocketHandler extends DisconnectableBase {

	private final String type;
	private SocketChannel socket;
	private StartableService connection;

	protected SocketHandler(String type) {
		this.type = type;
		this.connection = new SimpleDisconnectable();
	}

	public final synchronized void attach(SocketChannel socket) {
		if (!isDisconnectRequested()) {
			this.socket = socket;
			this.socket.setName(this.type);
			final StartableService oldConnection = connection;
			// The listener removes itself, so it fires once. It captures oldConnection rather than
			// the field, because restart replaces the field.
			oldConnection.addListener(new Disconnectable.DisconnectListener() {
				public void onDisconnected() {
					oldConnection.removeListener(this);
					restart();
				}
			});
			connection.disconnect();
		}
	}

	private synchronized void restart() {
		if (isDisconnectRequested()) {
			return;
		}
		// Reads the socket field at callback time, so if attach ran twice before the callback, the
		// newest socket is used.
		connection = createConnection(socket);
		connection.start();
	}

	protected abstract StartableService createConnection(SocketChannel socket);

	public final boolean isType(String socket) {
		return this.type.equals(socket);
	}

	@Override
	protected final void doDisconnect() {
		connection.addListener(new Disconnectable.DisconnectListener() {
			public void onDisconnected() {
				connection.removeListener(this);
				notifyDisconnected();
			}
		});
		connection.disconnect();
	}

	public final void closeSocket() {
		// Reads the field once, so the null check and the close act on the same reference.
		SocketChannel socket = this.socket;
		if (socket != null) {
			socket.close();
		}
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("SocketHandler");
		sb.append("{type='").append(type).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
