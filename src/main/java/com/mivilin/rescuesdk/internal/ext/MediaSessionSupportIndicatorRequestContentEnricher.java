package com.mivilin.rescuesdk.internal.ext;

import com.mivilin.rescuesdk.internal.JsonPayload;
import com.mivilin.rescuesdk.internal.JsonEnricher;

/** Enricher that adds {@code mediaSession} feature indicator to request contents. */
class MediaSessionSupportIndicatorRequestContentEnricher implements JsonEnricher {
    @Override
    public JsonPayload enrich(JsonPayload payload) {
        // Mutates the given payload and returns it. The value is the string "1", not a number.
        payload.forField("mediaSession")
              .setValue("1");

        return payload;
    }
}
