/*
 * Builds a SessionRequest from a session type code and component info; each request builder
 * implements it.
 */
package com.mivilin.rescuesdk.internal;

public interface SessionRequestFactory {
    SessionRequest createRequest(byte sessionType, ComponentInfo componentInfo);
}
