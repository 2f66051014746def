/*
 * Guice bindings for the session API through SessionApiImpl, plus the request converter factory
 * and the error dispatcher for responses.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;

import retrofit2.Converter;

public class SessionApiModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(SessionApi.class).to(SessionApiImpl.class);
        bind(Converter.Factory.class).to(RequestConverterFactory.class);
        bind(ResponseHandler.class).to(ErrorEventDispatcher.class);
    }
}
