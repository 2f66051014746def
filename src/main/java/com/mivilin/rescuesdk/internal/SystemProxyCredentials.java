/*
 * Reads the http.proxyUser and http.proxyPassword system properties on each call; each is null
 * when unset.
 */
package com.mivilin.rescuesdk.internal;

public class SystemProxyCredentials implements ProxyCredentials {
    @Override
    public String getPassword() {
        return System.getProperty("http.proxyPassword");
    }

    @Override
    public String getUsername() {
        return System.getProperty("http.proxyUser");
    }
}
