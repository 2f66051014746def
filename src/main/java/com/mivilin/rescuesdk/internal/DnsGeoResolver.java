/*
 * Looks up a fixed host name through DNS and returns its address as text, throwing
 * UnknownHostException if the lookup fails.
 */
package com.mivilin.rescuesdk.internal;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsGeoResolver implements HostResolver {

    @Override
    public String resolveOptimalHost() throws UnknownHostException {
        return InetAddress.getByName("dc.service.example").getHostAddress();
    }
}
