/*
 * Contract for opening a connection with an id, registering error, ready and closed listeners, and
 * reaching the transport.
 */
package com.mivilin.rescuesdk.internal;

public interface ConnectionService extends Disconnectable {

  void connect(String sessionId);

  void addListener(Listener listener);

  void removeListener(Listener listener);

  RescueSession getTransport();

  public interface Listener {
    void onError(Throwable t);
    void onReady(ProtocolChannel session);
    void onClosed(Throwable t);
  }
}
