/*
 * Reads the error body of a failed session response and announces it as a session event. On
 * construction it fills a table from numeric server error codes to handlers. onResponse converts
 * the body into an ErrorResponse with the Retrofit service's converter. dispatchError then looks
 * up the code and fires the matching event, or a general error event carrying the server message
 * for any code not in the table. Every event is built around the injected session.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ApiKeyAndPackageNameNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyDisabledEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyDoesNotExistEvent;
import com.mivilin.rescuesdk.api.session.event.ApiKeyMissingEvent;
import com.mivilin.rescuesdk.api.session.event.ChannelAndApiKeyNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ExpiredPinCodeEvent;
import com.mivilin.rescuesdk.api.session.event.GeneralErrorEvent;
import com.mivilin.rescuesdk.api.session.event.InvalidPinCodeEvent;
import com.mivilin.rescuesdk.api.session.event.InvalidPinCodeForSessionTypeEvent;
import com.mivilin.rescuesdk.api.session.event.NoSuchChannelEvent;
import com.mivilin.rescuesdk.api.session.event.NoSuchCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianAvailableEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianLicenseEvent;
import com.mivilin.rescuesdk.api.session.event.PackageNameMissingEvent;
import com.mivilin.rescuesdk.api.session.event.PinCodeAndApiKeyNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.UnsupportedVersionEvent;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorEventDispatcher implements ResponseHandler {
    private final EventDispatcher eventDispatcher;
    /**
     * Filled once by the constructor and only read afterwards. It is keyed by the code parsed from
     * the response body.
     */
    private HashMap<Integer, ErrorHandler> handlers;
    private final Session session;

    @Inject
    public ErrorEventDispatcher(EventDispatcher eventDispatcher, Session session) {
        this.eventDispatcher = eventDispatcher;
        this.session = session;

        // Must run here so the table exists before any response can be handled.
        registerHandlers();
    }

    // Maps server error codes to session events.
    private void registerHandlers() {
        // Codes not listed here, for example 10, 11 or 16 to 24, fall through to the general error
        // event.
        handlers = new HashMap<>();
        handlers.put(1, error -> onApiKeyMissing(error));
        handlers.put(2, error -> onPackageNameMissing(error));
        handlers.put(3, error -> onApiKeyDoesNotExist(error));
        handlers.put(4, error -> onApiKeyDisabled(error));
        handlers.put(5, error -> onApiKeyAndPackageNameNotFromSameCompany(error));
        handlers.put(6, error -> onPinCodeAndApiKeyNotFromSameCompany(error));
        handlers.put(7, error -> onChannelAndApiKeyNotFromSameCompany(error));
        handlers.put(8, error -> onNoSuchChannel(error));
        handlers.put(9, error -> onNoSuchCompany(error));
        handlers.put(12, error -> onInvalidPinCode(error));
        handlers.put(13, error -> onExpiredPinCode(error));
        handlers.put(14, error -> onNoTechnicianAvailable(error));
        handlers.put(15, error -> onNoTechnicianLicense(error));
        handlers.put(25, error -> onInvalidPinCodeForSessionType(error));
        handlers.put(27, error -> onUnsupportedVersion(error));
    }

    /**
     * Every handler except the no-technician one ignores the parsed body, so its event carries
     * only the session.
     */
    private void onApiKeyMissing(ErrorResponse error) {
        eventDispatcher.dispatch(new ApiKeyMissingEvent(session));
    }

    private void onPackageNameMissing(ErrorResponse error) {
        eventDispatcher.dispatch(new PackageNameMissingEvent(session));
    }

    private void onApiKeyDoesNotExist(ErrorResponse error) {
        eventDispatcher.dispatch(new ApiKeyDoesNotExistEvent(session));
    }

    private void onApiKeyDisabled(ErrorResponse error) {
        eventDispatcher.dispatch(new ApiKeyDisabledEvent(session));
    }

    private void onApiKeyAndPackageNameNotFromSameCompany(ErrorResponse error) {
        eventDispatcher.dispatch(new ApiKeyAndPackageNameNotFromTheSameCompanyEvent(session));
    }

    private void onPinCodeAndApiKeyNotFromSameCompany(ErrorResponse error) {
        eventDispatcher.dispatch(new PinCodeAndApiKeyNotFromTheSameCompanyEvent(session));
    }

    private void onChannelAndApiKeyNotFromSameCompany(ErrorResponse error) {
        eventDispatcher.dispatch(new ChannelAndApiKeyNotFromTheSameCompanyEvent(session));
    }

    private void onNoSuchChannel(ErrorResponse error) {
        eventDispatcher.dispatch(new NoSuchChannelEvent(session));
    }

    private void onNoSuchCompany(ErrorResponse error) {
        eventDispatcher.dispatch(new NoSuchCompanyEvent(session));
    }

    private void onInvalidPinCode(ErrorResponse error) {
        eventDispatcher.dispatch(new InvalidPinCodeEvent(session));
    }

    private void onExpiredPinCode(ErrorResponse error) {
        eventDispatcher.dispatch(new ExpiredPinCodeEvent(session));
    }

    private void onNoTechnicianAvailable(ErrorResponse error) {
        // The only event that takes data from the body besides the code: the no-technician URL the
        // server sent.
        eventDispatcher.dispatch(new NoTechnicianAvailableEvent(session, error.getNoTechnicianUrl()));
    }

    private void onNoTechnicianLicense(ErrorResponse error) {
        eventDispatcher.dispatch(new NoTechnicianLicenseEvent(session));
    }

    private void onInvalidPinCodeForSessionType(ErrorResponse error) {
        eventDispatcher.dispatch(new InvalidPinCodeForSessionTypeEvent(session));
    }

    private void onUnsupportedVersion(ErrorResponse error) {
        eventDispatcher.dispatch(new UnsupportedVersionEvent(session));
    }

    @Override
    public void onResponse(RetrofitService service, Response response) throws IOException {
        // Asks Retrofit for the converter registered for ErrorResponse, passing no annotations. An
        // IOException thrown while converting propagates to the caller.
        Converter<ResponseBody, ErrorResponse> errorConverter = service.responseConverter(ErrorResponse.class, new Annotation[0]);
        // Reads the error body, so this handler is for unsuccessful responses. Retrofit gives a
        // null error body for a successful one.
        ErrorResponse errorResponse = errorConverter.convert(response.errorBody());
        dispatchError(errorResponse);
    }

    private void dispatchError(ErrorResponse errorResponse) {
        // The int code is autoboxed for the lookup. For example, 13 finds the expired-PIN handler,
        // while 99 yields null.
        ErrorHandler handler = handlers.get(errorResponse.getCode());
        if (handler != null) {
            handler.handle(errorResponse);
            // Returning here keeps a known code from also producing the general event.
            return;
        }

        // Fallback for unmapped codes, which passes the server's message through unchanged.
        eventDispatcher.dispatch(new GeneralErrorEvent(session, errorResponse.getMessage()));
    }

    /**
     * Shape of each table entry, letting the lambdas forward the parsed body to one of the private
     * event methods.
     */
    interface ErrorHandler {
        void handle(ErrorResponse error);
    }

}
