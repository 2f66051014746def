/*
 * Accepts a TLS host only if its name ends with one of the DomainProvider's suffixes and OkHttp's
 * standard hostname check against the session certificate also passes.
 */
package com.mivilin.rescuesdk.internal;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class DomainHostnameVerifier implements HostnameVerifier {
    private final DomainProvider domainProvider;

    public DomainHostnameVerifier(DomainProvider domainProvider) {
        this.domainProvider = domainProvider;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        String[] domains = domainProvider.getDomainSuffixes();
        boolean hostnameMatch = false;
        for (String domain : domains) {
            // The first matching suffix decides; a host matching none is rejected without checking
            // the certificate.
            if (host.endsWith(domain)) {
                hostnameMatch = OkHostnameVerifier.INSTANCE.verify(host, session);
                break;
            }
        }
        return hostnameMatch;
    }

}
