/*
 * Adds gatewaylist to the payload's SupportedFeatures field and returns the same payload.
 */
package com.mivilin.rescuesdk.internal;

public class SupportedFeaturesEnricher implements JsonEnricher {
    @Override
    public JsonPayload enrich(JsonPayload jsonPayload) {
        jsonPayload.forField("SupportedFeatures").addValue("gatewaylist");
        return jsonPayload;
    }
}
