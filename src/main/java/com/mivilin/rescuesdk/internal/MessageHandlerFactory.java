package com.mivilin.rescuesdk.internal;

import java.util.Map;

/**
 * Creates the handlers that need the pipeline itself.
 */
public interface MessageHandlerFactory {

    Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> createHandlers(RescueSessionPipeline pipeline);
}
