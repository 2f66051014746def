package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;

public class SocketProxySelector extends ProxySelector {
    private final Logger logger = ExternalLoggerFactory.getLogger(SocketProxySelector.class);

    private final ProxySelector defaultSelector;
    private final ProxyConfig proxyConfig;

    public SocketProxySelector(ProxySelector defaultSelector, ProxyConfig proxyConfig) {
        this.defaultSelector = defaultSelector;
        this.proxyConfig = proxyConfig;

    }

    @Override
    public List<Proxy> select(URI uri) {
        final String SOCKET_SCHEME = "socket";

        String scheme = uri.getScheme();
        // Case is ignored when matching the scheme.
        if (SOCKET_SCHEME.equalsIgnoreCase(scheme)) {
            List<Proxy> proxies = new ArrayList<>();

            Proxy httpProxy = createHttpProxy();
            if (httpProxy != null) {
                proxies.add(httpProxy);
            }

            // Add direct connection
            proxies.add(Proxy.NO_PROXY);

            return proxies;
        }

        return defaultSelector.select(uri);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        final String SOCKET_SCHEME = "socket";

        String scheme = uri.getScheme();
        if (SOCKET_SCHEME.equalsIgnoreCase(scheme)) {
            logger.error(String.format(Locale.US, "connectFailed to %s, using: %s with exception: %s", uri, sa, ioe));
        } else {
            defaultSelector.connectFailed(uri, sa, ioe);
        }

    }

    private Proxy createHttpProxy() {
        try {
            String httpProxyHost = proxyConfig.getHost();
            int httpProxyPort = proxyConfig.getPort();
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpProxyHost, httpProxyPort));
        } catch (Exception e) {
            return null;
        }
    }
}
