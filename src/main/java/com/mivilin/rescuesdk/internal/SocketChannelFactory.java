/*
 * Contract for wrapping a connected socket in a SocketChannel.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface SocketChannelFactory {
	SocketChannel open(ConnectionSocket socket) throws IOException;
}
