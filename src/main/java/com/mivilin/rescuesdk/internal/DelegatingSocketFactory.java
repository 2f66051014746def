/*
 * Abstract SocketFactory whose four host-and-port createSocket overloads pass straight through to
 * another factory. Subclasses override the overloads that need different behaviour;
 * SslSocketFactory, for example, overrides all four to add TLS.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public abstract class DelegatingSocketFactory extends SocketFactory {
	/**
	 * Protected so subclasses can use it to open the underlying plain socket.
	 */
	protected SocketFactory delegate;

	public DelegatingSocketFactory(SocketFactory delegate) {
		this.delegate = delegate;
	}

	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {
		return delegate.createSocket(host, port);
	}

	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	public Socket createSocket(String host, int port,
                               InetAddress localAddress, int localPort) throws IOException,
			UnknownHostException {
		return delegate.createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(InetAddress host, int port,
                               InetAddress client, int clientPort) throws IOException {
		return delegate.createSocket(host, port, client, clientPort);
	}
}
