package com.mivilin.rescuesdk.internal;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Interface to open input/output streams to the socket(s)
 */
public interface SocketChannel {

	LineReadingInputStream getReader();
	OutputStreamWriter getWriter();
	OutputStream getOutputStream();
	void close();
	/**
	 * Passes the session ID on as the socket's name.
	 */
	void setName(String sessionId);
}
