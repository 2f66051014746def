/*
 * Per-type factory for a session's parts. SessionFactoryImpl calls createHandlers, createPipeline,
 * createInputHandler, createSender, createStreamingListener and createPermissionRequester in that
 * order.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

public interface StreamingSessionType {

    ScreenStreamer createSender(MessageSender sender) throws RescueSdkException;

    StreamingListener createStreamingListener();

    PermissionRequester createPermissionRequester() throws RescueSdkException;

    List<PacketHandler> createPipeline();

    List<ParsedPacketHandler> createHandlers() throws RescueSdkException;

    ConnectionNegotiator createInputHandler(SocketChannel connection);

}
