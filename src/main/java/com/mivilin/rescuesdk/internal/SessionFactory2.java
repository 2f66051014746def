package com.mivilin.rescuesdk.internal;

public interface SessionFactory2 {

    /**
     * With pauseOnStart set, the session pauses as soon as streaming has started.
     */
    StreamingController createSession(SocketChannel connection, StreamingSession2 type,
                                      boolean pauseOnStart) throws RescueSdkException;

}
