/*
 * Wraps a connection socket with a line reader over its input and direct access to its output
 * stream. Closing shuts the output stream and then the socket, ignoring errors from each.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class SocketChannelImpl implements SocketChannel {
	private final LineReadingInputStream reader;
	private final OutputStream out;
	private final ConnectionSocket socket;

	public SocketChannelImpl(ConnectionSocket socket) throws IOException {
		reader = new LineReadingInputStream(socket.getInputStream());
		out = socket.getOutputStream();
		this.socket = socket;
	}

	@Override public LineReadingInputStream getReader() {
		return reader;
	}

	@Override public OutputStreamWriter getWriter() {
		// Returns a new writer on every call, so text written to a writer must be flushed through
		// that same writer.
		return new OutputStreamWriter(out);
	}

	@Override public OutputStream getOutputStream() {
		return out;
	}

	/**
	 * Each close step has its own try, so a failure closing the stream still lets the socket
	 * close.
	 */
	@Override public void close() {
		try {
			out.close();
		} catch (IOException e) {
			// ignore exceptions upon closing
		}
		try {
			socket.close();
		} catch (IOException e) {
			// ignore exceptions upon closing
		}
	}

	@Override public void setName(String sessionId) { socket.setName(sessionId);}
}
