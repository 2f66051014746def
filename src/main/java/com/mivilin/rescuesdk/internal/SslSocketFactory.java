/*
 * Opens a plain socket through the delegate, layers TLS over it with the SSLSocketFactory, and
 * verifies the peer before returning. The String-host and InetAddress-host overloads share two
 * helpers, and the local or client address and port arguments are not used. On any handshake or
 * verification failure, the SSL socket is closed, which also closes the plain socket, and the
 * exception is rethrown.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SslSocketFactory extends DelegatingSocketFactory {
	private final SSLSocketFactory sslFactory;

	private final SslPeerVerifier peerVerifier;

	public SslSocketFactory(SocketFactory delegate,
			SSLSocketFactory sslFactory, SslPeerVerifier peerVerifier) {
		super(delegate);
		this.sslFactory = sslFactory;
		this.peerVerifier = peerVerifier;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {
		return createSslSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return createSslSocketForAddress(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort) throws IOException, UnknownHostException {
		return createSslSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress host, int port,
			InetAddress client, int clientPort) throws IOException {
		return createSslSocketForAddress(host, port);
	}

	private Socket createSslSocket(String peer, int port) throws IOException {
		Socket socket = delegate.createSocket(peer, port);

		// autoClose is true, so closing the SSL socket also closes the underlying delegate
		// socket.
		SSLSocket sslSocket = (SSLSocket) sslFactory.createSocket(socket, peer,
				port, true);

		try {
			// getSession runs the handshake if it has not happened yet, so verify sees the peer's
			// certificates.
			SSLSession sslSession = sslSocket.getSession();
			peerVerifier.verify(peer, sslSession);
		} catch (IOException | RuntimeException e) {
			ProxyTunnelSocketFactory.closeQuietly(sslSocket);
			throw e;
		}
		return sslSocket;
	}

	private Socket createSslSocketForAddress(InetAddress peer_addr, int port)
			throws IOException {
		Socket socket = delegate.createSocket(peer_addr, port);

		// The TLS layer is given the IP text as its host. Verification uses getCanonicalHostName,
		// which may do a reverse lookup and falls back to that IP text.
		SSLSocket sslSocket = (SSLSocket) sslFactory.createSocket(socket,
				peer_addr.getHostAddress(), port, true);
		try {
			SSLSession sslSession = sslSocket.getSession();
			peerVerifier.verify(peer_addr.getCanonicalHostName(), sslSession);
		} catch (IOException | RuntimeException e) {
			ProxyTunnelSocketFactory.closeQuietly(sslSocket);
			throw e;
		}

		return sslSocket;
	}
}
