/*
 * Assembles a StreamingController for one connection from a session type. The type's handlers go
 * into a packet parser, which is placed after the injected pipeline and before the type's own
 * pipeline entries to form the channel's handler list. The same parser backs the direct message
 * sender used by the type's screen sender and by the session. The type's factory methods run in a
 * fixed order, and a RescueSdkException from any of them ends creation without a session.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SessionFactoryImpl implements StreamingSessionFactory {

    private final EventDispatcher eventDispatcher;

    private final ExecutorService executor;

    private final List<PacketHandler> pipeline;

    private final RescueChannel.RescueChannelFactory connectionFactory;

    private final Provider<ActivityObserver> listenerProvider;

    private RemoteControlPacketParser.Factory transportFactory;

    @Inject
    public SessionFactoryImpl(
            EventDispatcher eventDispatcher,
            ExecutorService executor,
            List<PacketHandler> pipeline,
            RescueChannel.RescueChannelFactory connectionFactory,
            Provider<ActivityObserver> listenerProvider,
            RemoteControlPacketParser.Factory transportFactory) {
        this.eventDispatcher = eventDispatcher;
        this.executor = executor;
        this.pipeline = pipeline;
        this.connectionFactory = connectionFactory;
        this.listenerProvider = listenerProvider;
        this.transportFactory = transportFactory;
    }

    @Override
    public StreamingController createSession(
            SocketChannel connection,
            StreamingSessionType type,
            boolean pauseOnStart) throws RescueSdkException
    {
        // createHandlers runs first because it sets the display monitor that createInputHandler
        // checks later.
        RemoteControlPacketParser packetParser = transportFactory.create(type.createHandlers());
        // This appends to a copy of the injected list, so every call adds its entries to its own
        // list.
        List<PacketHandler> sessionPipeline = new ArrayList<>(pipeline);
        sessionPipeline.add(packetParser);

        List<PacketHandler> list = type.createPipeline();
        sessionPipeline.addAll(list);
        RescueConnection channel = connectionFactory.create(connection, "RC", sessionPipeline);

        DirectMessageSender directSender = new DirectMessageSender(packetParser);
        ConnectionNegotiator inputHandler = type.createInputHandler(connection);
        // createSender needs the frameSource set by createPipeline above, so these two calls
        // cannot swap places.
        ScreenStreamer streamSender = type.createSender(directSender);
        StreamingListener streamingListener = type.createStreamingListener();
        PermissionRequester permissionRequester = type.createPermissionRequester();
        return new StreamingSession(executor, eventDispatcher, listenerProvider,
                inputHandler, streamingListener, permissionRequester, streamSender, connection,
                channel, pauseOnStart, directSender);
    }
}
