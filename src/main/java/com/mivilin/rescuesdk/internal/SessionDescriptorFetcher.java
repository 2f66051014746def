/*
 * Fetches the session details from the server as a cancellable task body. compute runs
 * fetchDescriptor, which makes a blocking request, and deliverResult passes the response to
 * handleResponse. fetchDescriptor stores the service it created, and handleResponse uses it to
 * parse error responses, so fetchDescriptor has to run first. Successful responses go to the
 * callback; failures go to the response handler or the network error handler.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;

import retrofit2.Response;

/**
 * Helper class that fetches the session descriptor from the server. Will use a
 * session request and a callback in order to fetch a valid session descriptor.
 */
public class SessionDescriptorFetcher implements CancellableTask.TaskBody<Response<SessionDetails>> {

    public interface DescriptorCallback {

        public void onDescriptorFetched(SessionDetails rescueSession);
    }

    /**
     * Assisted-injection factory: the config and the callback are given per call, and everything
     * else is injected.
     */
    public interface DescriptorFetcherFactory {

        public SessionDescriptorFetcher create(SessionConfigInternal config,
                DescriptorCallback callback);
    }

    private Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final SessionTypeSource sessionTypeSource;
    private ComponentInfo componentInfo;
    private final NetworkErrorHandler networkErrorHandler;
    private final SessionApi sessionApi;
    private final ServiceFactory serviceFactory;
    private final ResponseHandler responseHandler;
    private SessionConfigInternal config;
    private DescriptorCallback callback;

    /**
     * Set by fetchDescriptor and read by handleResponse for error parsing; null until a fetch has
     * run.
     */
    private RetrofitService service;

    @Override
    public Response<SessionDetails> compute() {
        return fetchDescriptor();
    }

    @Override
    public void deliverResult(Response<SessionDetails> result) {
        handleResponse(result);
    }

    @Inject
    public SessionDescriptorFetcher(SessionTypeSource sessionTypeSource, ComponentInfo componentInfo,
            NetworkErrorHandler networkErrorHandler, SessionApi sessionApi,
            ServiceFactory serviceFactory, ResponseHandler responseHandler,
            @Assisted SessionConfigInternal config,
            @Assisted DescriptorCallback callback) {
        this.sessionTypeSource = sessionTypeSource;
        this.componentInfo = componentInfo;
        this.networkErrorHandler = networkErrorHandler;
        this.sessionApi = sessionApi;
        this.serviceFactory = serviceFactory;
        this.responseHandler = responseHandler;
        this.config = config;
        this.callback = callback;
    }

    /**
     * Three outcomes. A null response, as fetchDescriptor returns after an IOException, is only
     * logged. A successful one hands its body to the callback. Any other goes to the response
     * handler, and if that throws, the exception goes to the network error handler.
     */
    public void handleResponse(Response<SessionDetails> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                SessionDetails theResult = response.body();
                
                callback.onDescriptorFetched(theResult);
            } else {
                try {
                    responseHandler.onResponse(service, response);
                } catch (Exception e) {
                    networkErrorHandler.handleNetworkError(e);
                    logger.error("Website error occurred, error parsing failed");
                }
            }
        } else {
            logger.error("Unable to fetch session descriptor");
        }
    }

    public Response<SessionDetails> fetchDescriptor() {
        try {
            String site = config.getSite();

            // The site from the config becomes the host under the https scheme, formatted with a
            // fixed locale.
            String serviceUrl = String.format(Locale.US, "https://%s", site);

            SessionRequest sessionRequest = config.getSessionRequestFactory()
                    .createRequest(sessionTypeSource.getTypeCode(), componentInfo);
            service = serviceFactory.create(serviceUrl);
            // execute blocks the current thread until the response arrives; on an IOException the
            // network error handler is called and null is returned.
            return sessionApi.request(service, sessionRequest).execute();
        } catch (IOException e) {
            networkErrorHandler.handleNetworkError(e);
            return null;
        }
    }
}
