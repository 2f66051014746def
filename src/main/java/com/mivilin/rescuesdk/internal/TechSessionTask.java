/*
 * Session state whose entry task starts the websocket connection by handing the session details'
 * websocket URL to the RescueEventListener. On disconnect it reports a user-initiated end through
 * onSessionUpdated.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

class TechSessionTask extends BaseSessionState {

  private final StatefulSession session;
  private final SessionDetails sessionDetails;
  private final EventDispatcher eventDispatcher;
  private RescueEventListener listener;


  public TechSessionTask(StatefulSession session, SessionDetails sessionDetails, RescueEventListener listener, EventDispatcher eventDispatcher) {
    this.session = session;
    this.sessionDetails = sessionDetails;
    this.eventDispatcher = eventDispatcher;
    this.listener = listener;
  }

  private void runConnect() {
    // The URL goes through onTextReceived; SessionManager connects to it and keeps it for
    // reconnects.
    listener.onTextReceived(sessionDetails.getWebsocketUrl());
  }

  @Override
  public Runnable getEntryTask() {
    return () -> {
      runConnect();
    };
  }

  @Override
  public void disconnect() {
    // onSessionUpdated is the path on which the listener sends ClientDisconnecting before closing
    // the connection.
    listener.onSessionUpdated();
  }
}
