/*
 * Sets up protocol messaging for a rescue session. The constructor merges the handlers built by
 * the factory with the injected ones and gives them, with the parsers, to the router. On connect
 * it sends six messages in a fixed order, then dispatches a StreamStartEvent carrying this
 * pipeline. Incoming bytes go to the router, and outgoing messages are serialized to UTF-8 and
 * written through the base sender.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Registers the message handlers and, once connected, sends the initial session messages and
 * dispatches a {@link StreamStartEvent}.
 */
public class RescueSessionPipeline extends AbstractPacketSender implements StreamParams {

    public static final int PROTOCOL_VERSION = 2;
    private final Provider<WmVersionMessage> sessionProvider;

    private final EventDispatcher eventDispatcher;
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final Provider<Map<String, String>> paramsProvider;
    private final MessageRouter registry;
    private final Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> handlers;
    private final List<MessageObserver<? extends ProtocolMessage>> messageHandlers;
    private final MessageHandlerFactory handlerFactory;

    @Inject
    public RescueSessionPipeline(EventDispatcher eventDispatcher, Provider<WmVersionMessage> sessionProvider,
                                           @DeviceInfoMap Provider<Map<String, String>> paramsProvider, MessageRouter registry,
                                           Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> handlers,
                                           List<MessageObserver<? extends ProtocolMessage>> messageHandlers, MessageHandlerFactory handlerFactory) {
        // The protocol version is handed to AbstractPacketSender together with the flag.
        super(false, PROTOCOL_VERSION);
        this.eventDispatcher = eventDispatcher;
        this.sessionProvider = sessionProvider;
        this.paramsProvider = paramsProvider;
        this.registry = registry;
        this.handlers = handlers;
        this.messageHandlers = messageHandlers;
        this.handlerFactory = handlerFactory;
        registerHandlers();
    }

    private void registerHandlers() {
        Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> localHandlers = new HashMap<>();
        localHandlers.putAll(handlerFactory.createHandlers(this));
        // Injected handlers are added second, so for a message class present in both maps the
        // injected handler replaces the factory one.
        localHandlers.putAll(handlers);
        registry.setHandlers(localHandlers);
        registry.setParsers(messageHandlers);
    }

    @Override
    public void onConnected(RescueChannel clientMessageSender) {
        // The base class learns of the connection before any message is sent.
        super.onConnected(clientMessageSender);
        // This only sends a heartbeat; it registers no handler.
        addCoreHandlers();
        // The provider is asked again on each connection, so the sent parameters reflect the
        // device info at that moment.
        ParamsMessage clientInfoMessage = new ParamsMessage(paramsProvider.get());
        // Message order on connect is heartbeat, client info, session, endpoint, paused state,
        // video quality. StreamStartEvent follows only after all of them have been sent.
        sendMessage(clientInfoMessage);

        // This sends the version, endpoint, pause status and video quality messages; it registers
        // no handler.
        addDefaultHandlers();
        // The event is dispatched only after all messages are written, so subscribers can use this
        // sender knowing the initial exchange is done.
        eventDispatcher.dispatch(new StreamStartEvent(this));
    }

    private void addCoreHandlers() {
        HeartbeatMessage heartbeatMessage = new HeartbeatMessage();
        sendMessage(heartbeatMessage);
    }

    private void addDefaultHandlers() {
        sendMessage(sessionProvider.get());
        EndpointMessage endpointMessage = new EndpointMessage();
        sendMessage(endpointMessage);
        // The initial pause status always reports not paused.
        PauseStatus pausedStateMessage = new PauseStatus(false);
        sendMessage(pausedStateMessage);
        VideoQualityMessage videoQualityMessage = new VideoQualityMessage();
        sendMessage(videoQualityMessage);
    }

    @Override
    public void onData(byte[] data) {
        // All incoming bytes are parsed and dispatched by the router configured in
        // registerHandlers.
        registry.route(data);
    }

    @Override
    public void sendMessage(ProtocolMessage message) {
       // Each message is sent as the UTF-8 bytes of its serialized form.
       write(message.serialize().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
