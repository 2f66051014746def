/*
 * Builds a fresh gateway control connection on each call. The dependencies shared through the
 * constructor are wired into new per-connection parts: an endpoint factory over the resolved
 * gateway list, a logon request filled from session, identity and device details, a logon handler,
 * a gateway socket and finally the connection itself. newInstance simply calls createConnection.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

public class GatewayConnectionFactory implements Factory {

    private RelayConnector tunnel;

    private EventDispatcher dispatcher;

    private IdProvider sessionInfo;

    private SessionDetails config;

    private BuildInfoSource device;

    private SocketConnector socketFactory;

    private GatewaySelector gatewaySelector;

    private Reconnector reconnector;

    @Override
    public Object newInstance() {
        return createConnection();
    }

    public GatewayConnectionFactory(SocketConnector socketFactory,
                                    IdProvider sessionInfo,
                                    SessionDetails config,
                                    RelayConnector tunnel,
                                    BuildInfoSource device,
                                    EventDispatcher dispatcher,
                                    GatewaySelector gatewaySelector,
                                    Reconnector reconnector) {
        this.socketFactory = socketFactory;
        this.sessionInfo = sessionInfo;
        this.config = config;
        this.tunnel = tunnel;
        this.dispatcher = dispatcher;
        this.device = device;
        this.gatewaySelector=gatewaySelector;
        this.reconnector=reconnector;
    }

    public GatewayConnection createConnection() {
        // A new endpoint factory for each connection; every endpoint it makes selects its own
        // gateway from this list.
        GatewayEndpointImpl.GatewayEndpointFactory endpointFactory = new GatewayEndpointImpl.GatewayEndpointFactory(socketFactory, config.getResolvedGateways(), gatewaySelector);


        // These values are read once here, so the connection keeps the details as they were at
        // creation even if their sources change later.
        String gid = config.getSessionId();
        String username = config.getNick();
        String auth = sessionInfo.getId();
        String model = device.getDeviceModel();
        String system = device.getOsVersion();

        LogonRequest logonRequest = new LogonRequest(gid, username, auth, model, system);

        GatewayLogonHandler gatewayLogonHandler = new GatewayLogonHandler(logonRequest);

        GatewaySocketImpl gatewaySocket = new GatewaySocketImpl(endpointFactory, gatewayLogonHandler);

        return new GatewayConnectionImpl(gatewaySocket, dispatcher, tunnel, reconnector);
    }
}
