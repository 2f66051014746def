/*
 * Guice module that wires the HTTP stack. It binds the resource fetcher and proxy credential
 * interfaces to their implementations, and it provides one shared domain provider, certificate
 * pinner, hostname verifier and proxy authenticator. The pinner and the verifier are both derived
 * from the domain provider. The client provider then combines the pinner, the verifier and the
 * authenticator with fixed timeouts and a header interceptor. The client provider has no Singleton
 * scope, so every injection builds a new OkHttpClient.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * Provides the configured OkHttp client and other dependencies required for networking
 */
public class NetworkModule extends AbstractModule {

    // Certificate pins for pinning

    private static final String SHA1_PIN = "sha1/h9vUX7CSjU4d+BVn5/Krr9YrZ3U=";
    private static final String SHA256_PIN = "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=";

    private static final int CONNECT_TIMEOUT_SECONDS = 10;

    private static final int READ_TIMEOUT_SECONDS = 10;

    @Override
    protected void configure() {
        bind(ResourceFetcher.class).to(HttpResourceFetcher.class);
        bind(ProxyCredentials.class).to(SystemProxyCredentials.class);
    }

    @Provides
    @Singleton
    public DomainProvider provideHostConfig() {
        return new RescueDomainProvider();
    }

    @Provides
    @Singleton
    public CertificatePinner providePinner(DomainProvider domainProvider) {
        final CertificatePinner.Builder builder = new CertificatePinner.Builder();
        for(String suffix : domainProvider.getDomainSuffixes()) {
            // Prefixing "*" turns each suffix into a wildcard host pattern, and each pattern gets
            // both pins; OkHttp accepts a certificate chain that matches any pin listed for the
            // host.
            builder.add("*"+suffix, SHA1_PIN);
            builder.add("*"+suffix, SHA256_PIN);
        }
        return builder.build();
    }

    @Provides
    @Singleton
    public HostnameVerifier provideHostnameVerifier(DomainProvider domainProvider) {
        return new DomainHostnameVerifier(domainProvider);
    }

    @Provides
    @Singleton
    public Authenticator provideAuthenticator(ProxyCredentials proxyCredentials) {
        return new ProxyAuthenticator(proxyCredentials);
    }

    @Provides
    public OkHttpClient provideHttpClient(Authenticator authenticator,
                                   CertificatePinner pinner,
                                   HostnameVerifier verifier) {
        // The proxy selector is the JVM default, read when the client is built. The authenticator
        // answers only proxy challenges, not challenges from the server.
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .proxySelector(ProxySelector.getDefault())
                .proxyAuthenticator(authenticator)
                .addInterceptor(new HeaderInterceptor())
                .certificatePinner(pinner)
                .hostnameVerifier(verifier)
                .build();
    }
}
