/*
 * Creates a StreamingClient around the given SessionController.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public interface StreamingClientFactory {

    StreamingClient createStreamingClient(SessionController service);
}
