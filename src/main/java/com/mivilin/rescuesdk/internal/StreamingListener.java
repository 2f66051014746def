/*
 * Lifecycle callbacks of a streaming session; StreamingSession passes itself as the client in each
 * one.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public interface StreamingListener {

    void onStarted(StreamingClient streamingClient);

    void onStopped(StreamingClient streamingClient);

    void onPaused(StreamingClient streamingClient);

    void onResumed(StreamingClient streamingClient);
}
