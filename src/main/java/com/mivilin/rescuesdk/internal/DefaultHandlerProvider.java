/*
 * Builds the handler map for one pipeline, keyed by message class. An OptionsMessage is answered
 * with an OptionsReplyMessage sent back through that same pipeline. ManualChatMessage and
 * SessionParams go to handlers built with the pipeline and the injected dispatcher.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

class DefaultHandlerProvider implements MessageHandlerFactory {

    private final EventDispatcher dispatcher;


    @Inject
    DefaultHandlerProvider(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }


    @Override
    public Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> createHandlers(RescueSessionPipeline pipeline) {

        // Each call builds a new map with new handler instances, so no two pipelines share a
        // handler.
        Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> handlers = new HashMap<>();

        handlers.put(OptionsMessage.class,
                message -> {
                    onOptions(pipeline, message);
                });
        handlers.put(ManualChatMessage.class, new ManualChatHandler(pipeline, dispatcher));
        handlers.put(SessionParams.class, new SessionParamsHandler(pipeline, dispatcher));

        return handlers;
    }


    /**
     * The incoming message is not read, so every options message gets the same reply.
     */
    private static void onOptions( RescueSessionPipeline pipeline, ProtocolMessage m1) {
        OptionsReplyMessage optionsMsg = new OptionsReplyMessage();
        pipeline.sendMessage(optionsMsg);
    }


}
