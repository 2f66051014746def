/*
 * Contract for a payload stream: start it on a channel, expose its protocol visitors, and stop it.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

import rescueProtocol.Payload;

public interface PayloadHandler {

  void startStreaming(ProtocolChannel session);

  Set<Payload.Visitor> getVisitors();

  void stop();
}
