package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.SocketFactory;

import org.slf4j.Logger;

public class ProxyTunnelSocketFactory extends SocketFactory {

    private final Logger logger = ExternalLoggerFactory.getLogger(ProxyTunnelSocketFactory.class);

    private final ProxySelector proxySelector;

    private final ProxyTunnelConnector tunnelConnector;

    public ProxyTunnelSocketFactory(ProxySelector proxySelector, ProxyTunnelConnector tunnelConnector) {
        this.proxySelector = proxySelector;
        this.tunnelConnector = tunnelConnector;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // InetSocketAddress(0) is the wildcard address with port 0, letting the system pick the
        // local end.
        return connectThroughProxies(host, port, new InetSocketAddress(0));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // getHostName may do a reverse lookup for an address built from an IP alone, and the name
        // is what gets connected to.
        return connectThroughProxies(address.getHostName(), port, new InetSocketAddress(0));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return connectThroughProxies(host, port, new InetSocketAddress(localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return connectThroughProxies(address.getHostName(), port, new InetSocketAddress(localAddress, localPort));
    }

    private Socket connectThroughProxies(String host, int port, SocketAddress localSA) throws IOException {
        final String SOCKET_SCHEME = "socket";
        String uriStr = String.format(Locale.US, SOCKET_SCHEME + "://%s:%d", host, port);

        try {
            URI uri = new URI(uriStr);
            //Iterate over the list of proxies provided by the proxy selector
            for (Proxy proxy : proxySelector.select(uri)) {
                try {
                    return connectViaProxy(host, port, localSA, proxy);
                } catch (IOException e) {
                    // A DIRECT proxy has no address to pass on, so its failure is only logged;
                    // other failures go to the selector's connectFailed.
                    if (proxy.type() == Proxy.Type.DIRECT) {
                        logger.error(String.format(Locale.US, "Direct socket creation failed to %s with %s", uri, e));
                    } else {
                        proxySelector.connectFailed(uri, proxy.address(), e);
                    }
                }
            }
        } catch (URISyntaxException e) {
            // A malformed URI ends in the same SocketException as when every proxy fails.
            logger.error("createSocket failed: " + e);
        }

        // If all proxies have failed, throw an exception indicating failure
        throw new SocketException("Failed to create socket.");
    }

    private Socket connectViaProxy(String host, int port, SocketAddress localSA, Proxy proxy) throws IOException {
        Socket socket;
        logger.debug(String.format(Locale.US, "Trying connecting socket (%s:%s) with proxy: %s", host, port, proxy));
        if (proxy.type() == Proxy.Type.HTTP) {

            // All four createSocket overloads build localSA as an InetSocketAddress, so this cast
            // holds for calls from them.
            InetSocketAddress proxyAddress = (InetSocketAddress) proxy.address();
            InetSocketAddress local = (InetSocketAddress) localSA;

            // This constructor connects to the proxy at once; the target is reached only through
            // the tunnel.
            socket = new Socket(proxyAddress.getHostName(), proxyAddress.getPort(),
                    local.getAddress(), local.getPort());
            try {
                tunnelConnector.establishTunnel(socket, host, port);
            } catch (IOException e) {
                // Closing before rethrowing keeps a connected but untunnelled socket from staying
                // open.
                closeQuietly(socket);
                throw e;
            }
        } else {
            socket = new Socket(proxy);
            try {
                // Binding before connect applies the requested local address and port.
                socket.bind(localSA);
                socket.connect(new InetSocketAddress(host, port));
            } catch (IOException e) {
                closeQuietly(socket);
                throw e;
            }
        }
        logger.debug(String.format(Locale.US, "Socket (%s:%s) connected with proxy: %s", host, port, proxy));
        return socket;
    }

    static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // The original failure is the one reported.
        }
    }

}
