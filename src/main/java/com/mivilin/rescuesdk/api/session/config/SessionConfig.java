package com.mivilin.rescuesdk.api.session.config;

import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

/**
 * Basic config class for sessions.
 * {@link SessionConfig} alone has no functionality, but objects you can instantiate with the various
 * construction methods of the class, such as {@link #createWithPinCode(String)}.
 */
public abstract class SessionConfig {

    /**
     * Creates a session configuration using a given pin code for establishing the connection.
     *
     * @param pinCode pin code which can be used to establish a session
     * @return an instance of {@link SessionConfig} derived class
     */
    public static SessionConfig createWithPinCode(String pinCode) {
        // Each factory method only delegates to SessionConfigInternal and returns its result as
        // the public type; no argument checking happens here.
        return SessionConfigInternal.createWithPinCode(pinCode);
    }

    /**
     * Creates a session configuration using a given channel id for establishing the connection.
     *
     * @param channelId identifies a session endpoint
     * @return an instance of {@link SessionConfig} derived class
     */
    public static SessionConfig createWithChannelId(String channelId) {
        return SessionConfigInternal.createWithChannelId(channelId);
    }

    /**
     * Creates a session configuration using a given channel name and company id for establishing
     * the connection.
     *
     * @param channelName name of the session endpoint
     * @param companyId   id of the company
     * @return an instance of {@link SessionConfig} derived class
     */
    public static SessionConfig createWithChannelNameAndCompanyId(String channelName,
                                                                  String companyId) {
        return SessionConfigInternal.createWithChannelNameAndCompanyId(channelName, companyId);
    }

    /**
     * Sets customer name for pin code session.
     *
     * @param customerName name with which the customer tries to connect
     */
    public static void setCustomerName(String customerName) {
        // Held in a static field of SessionConfigInternal, so the name is shared across the
        // process, not tied to one config object, and persists until set again.
        SessionConfigInternal.customerName = customerName;
    }
}
