package com.mivilin.rescuesdk.internal;

import java.util.List;

/**
 * Makes the parts of one session type. SessionFactoryImpl calls each create method once per
 * session.
 */
public interface StreamingSession2 {

    StreamSender createSender(MessageSender sender) throws SdkException;

    StreamingListener createStreamingListener();

    PermissionRequester createPermissionRequester() throws SdkException;

    List<PacketHandler> createPipeline();

    List<PacketHandler2> createHandlers() throws SdkException;

    ConnectionNegotiator createInputHandler(SocketChannel connection);

}
