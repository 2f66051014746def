/*
 * Reads the http.proxyHost and http.proxyPort system properties on each call; getPort throws
 * NumberFormatException when the port is unset or non-numeric.
 */
package com.mivilin.rescuesdk.internal;

public class SystemProxyConfig implements ProxyConfig {

    @Override
    public String getHost() {
        return System.getProperty("http.proxyHost");
    }

    @Override
    public int getPort() {
        return Integer.parseInt(System.getProperty("http.proxyPort"));
    }

}
