/*
 * Returns the same fixed array of five domain suffixes on every call; each starts with a dot, so
 * only names under those domains match.
 */
package com.mivilin.rescuesdk.internal;

public class RescueDomainProvider implements DomainProvider {

    private static final String[] DOMAIN_SUFFIXES =
            {".support-vendor.example", ".support-portal.example", ".support-vendor-eu.example", ".support-portal-eu.example", ".service-backend.example"};

    @Override
    public String[] getDomainSuffixes() {
        return DOMAIN_SUFFIXES;
    }

}
