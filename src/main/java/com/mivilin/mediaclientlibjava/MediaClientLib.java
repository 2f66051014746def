/*
 * Entry point of the media library. It creates media sessions from a network, session features,
 * audio options and a session type, sets the library and logger listeners and the logging level,
 * and releases the library.
 */
package com.mivilin.mediaclientlibjava;

public interface MediaClientLib {
    MediaSession createMSMMediaSession(Network network, SessionFeatures sessionFeatures, AudioOptions audioOptions, String sessionType);

    void release();

    void setMediaClientLibListener(IMediaClientLibListener mediaClientLibListener);

    void setLoggerListener(ILoggerListener loggerListener);

    void setJingleLogging(LogLevel level);
}
