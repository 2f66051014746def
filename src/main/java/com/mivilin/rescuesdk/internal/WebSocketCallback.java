/*
 * Receives the outcome of a connect attempt: the opened socket, or the failure.
 */
package com.mivilin.rescuesdk.internal;

public interface WebSocketCallback {

  void onOpen(BinaryWebSocket ws);

  void onFailure(Throwable t);
}
