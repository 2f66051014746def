/*
 * Guice bindings for the key-based session service, the request converter factory and the error
 * dispatcher. It also binds the named app id, from a provider, and the API key.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import retrofit2.Converter;

public class ApiKeyModule extends AbstractModule {
    private final String apiKey;

    public ApiKeyModule(String apiKey) {
        // Surrounding whitespace is trimmed. A null key fails here with a NullPointerException.
        this.apiKey = apiKey.trim();
    }

    @Override
    protected void configure() {
        bind(SessionApi.class).to(ApiSessionService.class);
        bind(Converter.Factory.class).to(RequestConverterFactory.class);
        bind(ResponseHandler.class).to(ErrorEventDispatcher.class);
        bind(String.class).annotatedWith(Names.named("appId")).toProvider(ApiIdProvider.class);
        bind(String.class).annotatedWith(Names.named("apiKey")).toInstance(apiKey);
    }
}
