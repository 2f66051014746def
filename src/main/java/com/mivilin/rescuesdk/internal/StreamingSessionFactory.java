/*
 * Builds a streaming session over a connection for a session type, optionally starting it paused.
 */
package com.mivilin.rescuesdk.internal;

public interface StreamingSessionFactory {

    StreamingController createSession(SocketChannel connection, StreamingSessionType type,
                                      boolean pauseOnStart) throws RescueSdkException;

}
