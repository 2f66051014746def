/*
 * Adds fields to a request's JSON payload; changes must be made in place on the payload passed in.
 */
package com.mivilin.rescuesdk.internal;

public interface JsonEnricher {

    JsonPayload enrich(JsonPayload payload);
}
