package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class NetworkErrorHandler  {

    private final Session session;
    private EventDispatcher eventDispatcher;

    @Inject
    public NetworkErrorHandler(EventDispatcher eventDispatcher, Session session) {
        this.eventDispatcher = eventDispatcher;
        this.session = session;
    }

    /**
     * Dispatches a network error event for the given exception.
     * SSL handshake failures get their own exception type, and those whose message reports
     * the certificate validation time get another one.
     * @param exception exception occurred
     */
    public void handleNetworkError(Exception exception) {
        RescueSdkException sdkException;
        // Matches on toString(), which holds the class name and message. An SSL failure that
        // appears only in a cause is not matched.
        String throwableStr = exception.toString();
        Pattern sslHandshakeExceptionPattern = Pattern.compile(".*javax.net.ssl.SSLHandshakeException.*");
        // A null from find means no match. Non-SSL errors become a plain RescueSdkException; other
        // handshake failures become a SessionException.
        if (PatternMatcher.find(sslHandshakeExceptionPattern, throwableStr) == null) {
            sdkException = new RescueSdkException();
        } else {
            Pattern validationTimePattern = Pattern.compile("Could not validate certificate: current time.*validation time.*");
            if (PatternMatcher.find(validationTimePattern, throwableStr) == null) {
                sdkException = new SessionException();
            } else {
                sdkException = new CertificateTimeException();
            }
        }
        eventDispatcher.dispatch(new NetworkErrorEvent(session, sdkException));
    }
}
