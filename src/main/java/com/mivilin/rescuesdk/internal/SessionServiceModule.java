/*
 * Guice module for the session service. It binds host resolution and collects the JSON enrichers
 * into the set that RequestConverterFactory receives. It then installs the caller's parent module,
 * followed by the Retrofit builder providers.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class SessionServiceModule extends AbstractModule {

    final com.google.inject.Module parentModule;

    public SessionServiceModule(final com.google.inject.Module parentModule) {
        this.parentModule = parentModule;
    }

    @Override
    protected void configure() {

        bind(HostResolver.class).to(DnsGeoResolver.class);

        Multibinder<JsonEnricher> jsonEnricherBinder = Multibinder.newSetBinder(binder(), JsonEnricher.class);
        // Multibinder gathers these two into the injected Set<JsonEnricher>; further addBinding
        // calls add more enrichers.
        jsonEnricherBinder.addBinding().to(GeoRoutingEnricher.class);
        jsonEnricherBinder.addBinding().to(SupportedFeaturesEnricher.class);

        install(parentModule);

        install(new RetrofitModule());
    }


    static class RetrofitModule extends AbstractModule {

        /**
         * Private, so only the enclosing module creates it.
         */
        private RetrofitModule() {
        }

        @Override
        protected void configure() {
            // Nothing here binds a converter factory, so creating the injector fails unless
            // another installed module, such as the parent, binds Converter.Factory.
            requireBinding(Converter.Factory.class);
        }

        @Provides
        public OkHttpClient.Builder provideHttpClientBuilder() {
            return new OkHttpClient.Builder();
        }

        @Provides
        public Retrofit.Builder provideRetrofitBuilder(final Converter.Factory converterFactory, final OkHttpClient httpClient) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addConverterFactory(converterFactory);
            builder.client(httpClient);
            return builder;
        }
    }

}
