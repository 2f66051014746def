/*
 * Adds "video" to the SupportedFeatures field of the given JSON payload and returns that same
 * payload object, not a new one.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.mivilin.rescuesdk.internal.JsonEnricher;
import com.mivilin.rescuesdk.internal.JsonPayload;

public class VideoSupportIndicatorRequestContentEnricher implements JsonEnricher {

    @Override
    public JsonPayload enrich(JsonPayload input) {
        input
            .forField("SupportedFeatures")
            .addValue("video");

        return input;
    }
}
