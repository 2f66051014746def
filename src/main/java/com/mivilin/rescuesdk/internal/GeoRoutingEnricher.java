/*
 * Stores the resolver's chosen host address in the payload's DC field. The payload is returned
 * unchanged when resolution fails.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.net.UnknownHostException;

import org.slf4j.Logger;

public class GeoRoutingEnricher implements JsonEnricher {
    private final Logger logger = ExternalLoggerFactory.getLogger(getClass());
    private final HostResolver resolver;

    @Inject
    public GeoRoutingEnricher(HostResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public JsonPayload enrich(JsonPayload jsonPayload) {
        String routedAddress = resolveGeoRoute();
        if (routedAddress != null) {
            jsonPayload.forField("DC").setValue(routedAddress);
        }
        return jsonPayload;
    }

    /**
     * Turns UnknownHostException into null after logging a warning, so a lookup failure never
     * makes enrichment fail.
     */
    private String resolveGeoRoute() {
        try {
            return resolver.resolveOptimalHost();
        } catch (UnknownHostException e) {
            logger.warn("Unable to resolve optimal georouting path for session.");
        }
        return null;
    }
}
