package com.mivilin.rescuesdk.internal;

/**
 * Negotiates and holds the options for the remote control session.
 */
public interface OptionsNegotiator {

    void addListener(OptionsListener listener);

    void addOptions(RemoteOption... options);

    void removeListener(OptionsListener listener);

    /**
     * The default implementation returns false only when reading or writing the connection fails.
     */
    boolean negotiate(SocketChannel connection);

    RemoteControlOptions getNegotiatedOptions();
}
