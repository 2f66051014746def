/*
 * Opens outbound connections to a relay host on port 443 and sends a join-session request. It then
 * reads a request type line and a session ID line, and passes the channel to the first socket
 * handler whose type matches. A wrong session ID gets a FAIL reply, and any unverified, unmatched
 * or empty request closes the channel. The handlers are also subsystems of a composite
 * disconnectable, so disconnecting the server disconnects every handler and reports back only once
 * all have finished.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.TechConsoleConnectionLostEvent;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relay server connection manager, which handles socket requests.
 */
public class RelayServer extends DisconnectableBase implements RelayConnector {

	private Logger logger = LoggerFactory.getLogger(getClass());
	private List<SocketHandler> handlers = new ArrayList<>();
	private SocketConnector connector;
	private final SocketChannelFactory channelFactory;
	private String sessionId;
	private final Executor executor;
	private final CompositeDisconnectable subsystems;

	public RelayServer(ExecutorService executor,
			SocketConnector connector, List<SocketHandler> handlers, SocketChannelFactory channelFactory, String sessionId) {
		this.connector = connector;
		this.handlers = handlers;
		this.channelFactory = channelFactory;
		this.sessionId = sessionId;
		this.executor = executor;
		this.subsystems = new CompositeDisconnectable();

		// Every handler passed in becomes a subsystem, so disconnect waits on exactly this set.
		for (SocketHandler handler : handlers) {
			subsystems.addSubsystem(handler);
		}
	}

	@Override
	public void connect(RelayRequest command) {
		ConnectionSocket con = null;
		try {
			// Port 443 is used whether or not useSsl is set.
			con = this.connector.connect(command.host, 443);
			SocketChannel channel = channelFactory.open(con);
			OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());

			String joinSessionRequest;
			// With SSL the token goes on a third line; for example, session s1, command C, token t
			// gives "RAHOST RAWSSL s1", "C", "t", each ending in a newline. Without SSL the mode
			// is DATA and no token is sent.
			if (command.useSsl) {
				joinSessionRequest = String.format(
						Locale.US,
						"RAHOST RAWSSL %s\n%s\n%s\n",
						this.sessionId,
						command.command,
						command.token
				);
			} else {
				joinSessionRequest = String.format(
						Locale.US,
						"RAHOST DATA %s\n%s\n",
						this.sessionId,
						command.command
				);
			}
			out.write(joinSessionRequest);
			// OutputStreamWriter buffers its output. Without a flush, the relay may never see the
			// request and the read in handleRequest would wait.
			out.flush();
			handleRequest(channel);
		} catch (IOException e) {
			logger.error("Failed to process socket request. Exception: {}", e);
			closeConnection(con);
		}
	}

	private void closeConnection(ConnectionSocket con) {
		if (con == null) {
			return;
		}
		try {
			con.close();
		} catch (IOException e) {
			logger.error("Failed to close socket. Exception: {}", e);
		}
	}

	/**
	 * The type line is read before verifySession reads the session ID line, so the relay must send
	 * them in that order. A null type, meaning end of stream, or a failed check leaves handled
	 * false, and the channel is closed.
	 */
	private void handleRequest(SocketChannel channel)
			throws IOException {
		LineReadingInputStream reader = channel.getReader();
		String data = reader.readLine();
		boolean handled = false;
		if (verifySession(channel)) {
			if (data != null) {
				for (SocketHandler handler : handlers) {
					if (handler.isType(data)) {
						logger.info("Handling {} socket request.", data);
						handled = true;
						handler.attach(channel);
						// Only the first matching handler gets the channel, so handler order
						// decides any overlap.
						break;
					}
				}
				if (!handled) {
					logger.info("Unhandled {} socket request.", data);
				}
			}
		}
		if (!handled) {
			channel.close();
		}

	}

	/**
	 * Returns false on a mismatched or null ID, and on an I/O error. Only the mismatch or null
	 * case writes the FAIL reply, which ends with a blank line.
	 */
	private boolean verifySession(SocketChannel channel) {
		try {
			LineReadingInputStream reader = channel.getReader();
			OutputStreamWriter out = channel.getWriter();
			String requestSessionId = reader.readLine();
			if (requestSessionId != null && requestSessionId.equals(sessionId)) {
				return true;
			} else {
				out.write("FAIL\nUnauthorized request: bad session ID\n\n");
				out.flush();
			}
		} catch (IOException e) {
			logger.error("Failed to verify socket request.");
		}
		return false;
	}

	/**
	 * Handler sockets are closed, but this does not mark the server disconnected.
	 */
	@Subscribe
	public void onConnectionLost(TechConsoleConnectionLostEvent event) {
		// The handlers are closed on the executor, not on the event thread.
		executor.execute(this::abortHandlers);
	}

	private void abortHandlers() {
		for (SocketHandler handler : handlers) {
			handler.closeSocket();
		}
	}

	/**
	 * A listener on the composite turns its completion into this server's own notification. It
	 * removes itself first so that it fires only once.
	 */
	@Override
	protected void doDisconnect() {
		subsystems.addListener(new DisconnectListener() {
			@Override
			public void onDisconnected() {
				subsystems.removeListener(this);
				notifyDisconnected();
			}
		});
		subsystems.disconnect();
	}
}
