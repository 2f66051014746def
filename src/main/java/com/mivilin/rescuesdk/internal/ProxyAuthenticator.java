/*
 * Answers OkHttp proxy authentication challenges with Basic credentials by retrying the request
 * once with a Proxy-Authorization header.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.slf4j.Logger;

public class ProxyAuthenticator implements Authenticator {
    private final Logger logger = ExternalLoggerFactory.getLogger(ProxyAuthenticator.class);

    private final ProxyCredentials credentials;

    public ProxyAuthenticator(ProxyCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // If the rejected request already carried the header, the credentials were refused.
        // Returning null stops OkHttp from retrying in a loop.
        if (response.request().header("Proxy-Authorization") != null) {
            logger.error("Authentication failed. Give up; we have already failed to authenticate.");
            return null;
        }

        String username = credentials.getUsername();
        String password = credentials.getPassword();
        // A missing username or password also returns null, so OkHttp gives up and hands the
        // challenge response back to the caller.
        if (username == null || password == null) {
            logger.error("Authentication failed. Failed to get credential so give up");
            return null;
        }
        // Credentials.basic builds the "Basic" scheme value from the Base64 of username, colon and
        // password.
        String credential = Credentials.basic(username, password);
        return response.request().newBuilder()
                .header("Proxy-Authorization", credential)
                .build();
    }
}
