/*
 * Holds the connection settings for a session: the site, which starts at a fixed default host, and
 * the SessionRequestFactory that builds the session request. Each static factory wraps its
 * identifier in a value type, hands it to the matching request builder, copies the static
 * customerName into that builder, and uses the builder itself as the request factory. customerName
 * is read at the moment a factory method runs, so it must be set before that call.
 */
package com.mivilin.rescuesdk.internal.session;

import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.internal.ChannelId;
import com.mivilin.rescuesdk.internal.ChannelInfo;
import com.mivilin.rescuesdk.internal.ChannelNameRequest;
import com.mivilin.rescuesdk.internal.ChannelRequest;
import com.mivilin.rescuesdk.internal.PinCode;
import com.mivilin.rescuesdk.internal.PinRequest;
import com.mivilin.rescuesdk.internal.SessionRequestFactory;

import java.io.Serializable;

public class SessionConfigInternal extends SessionConfig implements Serializable {
    private static final String DEFAULT_SITE = "secure.support-vendor.example";

    /**
     * Static, so it is shared by every instance and is not part of the serialized form.
     */
    public static String customerName;
    /**
     * setSite replaces this default with any value, including null, without checks.
     */
    private String site = DEFAULT_SITE;

    private final SessionRequestFactory sessionRequestFactory;

    public SessionConfigInternal(SessionRequestFactory sessionRequestFactory) {
        this.sessionRequestFactory = sessionRequestFactory;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public SessionRequestFactory getSessionRequestFactory() {
        return sessionRequestFactory;
    }

    public static SessionConfigInternal createWithPinCode(String pinCode) {
        final PinRequest.PinRequestBuilder pinRequest = new PinRequest.PinRequestBuilder(new PinCode(pinCode));
        pinRequest.setCustomerName(customerName);
        return new SessionConfigInternal(pinRequest);
    }

    public static SessionConfigInternal createWithChannelId(String channelId) {
        final ChannelRequest.ChannelRequestBuilder channelRequest = new ChannelRequest.ChannelRequestBuilder(new ChannelId(channelId));
        channelRequest.setCustomerName(customerName);
        return new SessionConfigInternal(channelRequest);
    }

    public static SessionConfigInternal createWithChannelNameAndCompanyId(String channelName, String companyId) {
        final ChannelNameRequest.ChannelNameRequestBuilder channelNameRequest = new ChannelNameRequest.ChannelNameRequestBuilder(new ChannelInfo(channelName, companyId));
        channelNameRequest.setCustomerName(customerName);
        return new SessionConfigInternal(channelNameRequest);
    }

    @Override
    public String toString() {
        // Delegates entirely to the request factory, so the text depends on that builder's own
        // toString.
        return sessionRequestFactory.toString();
    }
}
