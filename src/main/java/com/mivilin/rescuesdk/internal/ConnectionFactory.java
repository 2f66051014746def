/*
 * Builds the ConnectableSession state for a session once its details are known, from collaborators
 * injected once into this factory. Each create call returns a new state object around the same
 * shared collaborators; only the session and its details differ per call.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public class ConnectionFactory implements SessionStateFactory {
    
    private final ExecutorService executor;
    private final IdProvider idProvider;
    private final EventDispatcher eventDispatcher;
    private final BuildInfoSource buildInfoSource;
    private final SocketConnector socketConnector;
    private final RescueChannel.RescueChannelFactory connectionFactory;
    private final Set<SocketHandler> connectors;
    private final SurveySource.SurveyFactory setupFactory;
    private final GatewaySelector gatewaySelector;
    private final SocketChannelFactory channelFactory;
    private final Set<PacketHandler> modules;

    @Inject
    public ConnectionFactory(ExecutorService executor, IdProvider idProvider,
            EventDispatcher eventDispatcher, BuildInfoSource buildInfoSource,
            SocketConnector socketConnector, RescueChannel.RescueChannelFactory connectionFactory,
            final Set<SocketHandler> connectors, GatewaySelector gatewaySelector,
            SurveySource.SurveyFactory setupFactory,
            SocketChannelFactory channelFactory,
            @PacketHandlers final Set<PacketHandler> packetHandlers) {
        this.executor = executor;
        this.idProvider = idProvider;
        this.eventDispatcher = eventDispatcher;
        this.buildInfoSource = buildInfoSource;
        this.socketConnector = socketConnector;
        this.connectionFactory = connectionFactory;
        this.connectors = connectors;
        this.gatewaySelector = gatewaySelector;
        this.setupFactory = setupFactory;
        this.channelFactory = channelFactory;
        // Stored as injected, without a copy; ConnectableSession copies it before adding to it, so
        // this set stays the same across create calls.
        this.modules = packetHandlers;
    }

    @Override
    public SessionState create(StatefulSession session, SessionDetails rescueSession) {
        // Arguments follow ConnectableSession's constructor order, which differs from this
        // constructor's: there setupFactory and channelFactory come before gatewaySelector.
        return new ConnectableSession(executor, idProvider, eventDispatcher, buildInfoSource, socketConnector, connectionFactory, 
                connectors, setupFactory, channelFactory, modules, gatewaySelector, session, rescueSession);
    }
}
