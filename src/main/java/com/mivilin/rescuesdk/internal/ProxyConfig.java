/*
 * Host and port of an HTTP proxy, read by SocketProxySelector.
 */
package com.mivilin.rescuesdk.internal;

public interface ProxyConfig {

    String getHost();

    int getPort();

}
