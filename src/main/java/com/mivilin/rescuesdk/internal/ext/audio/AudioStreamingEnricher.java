/*
 * Adds "audio" to the SupportedFeatures field of the given JSON payload and returns that same
 * payload object.
 */
package com.mivilin.rescuesdk.internal.ext.audio;

import com.mivilin.rescuesdk.internal.JsonEnricher;
import com.mivilin.rescuesdk.internal.JsonPayload;

public class AudioStreamingEnricher implements JsonEnricher {

    @Override
    public JsonPayload enrich(JsonPayload input) {
        input
            .forField("SupportedFeatures")
            .addValue("audio");

        return input;
    }
}
