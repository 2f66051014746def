/*
 * Creates a new SocketChannelImpl for each call; errors from the socket's streams propagate.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

class SocketChannelFactoryImpl implements SocketChannelFactory {
	@Override public SocketChannel open(ConnectionSocket socket) throws IOException {
		return new SocketChannelImpl(socket);
	}
}
