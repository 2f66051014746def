/*
 * Runs the lifecycle of a websocket session. A connect request registers this object with the
 * ConnectionService and opens the socket. When a channel becomes ready, it starts payload
 * streaming, attaches visitors and a heartbeat, and sends a connecting or reconnecting message
 * depending on whether a reconnect is pending. Events from the channel drive technician events,
 * technical hold and session end. A lost connection triggers teardown followed by a reconnect
 * cycle. Teardown and hold changes run on the executor, while events are dispatched on the calling
 * thread.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Technician;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingFailedEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;

import java.util.concurrent.Executor;

import rescueProtocol.ClientConnecting;
import rescueProtocol.ClientDisconnecting;
import rescueProtocol.ClientReconnecting;
import rescueProtocol.Payload;
import rescueProtocol.PickedUp;

public class SessionManager implements Disconnectable.DisconnectListener, Reconnectable, RescueEventListener, ConnectionService.Listener {
  private final InternalSession context;
  private final EventDispatcher eventDispatcher;
  private final ConnectionService connection;
  private HeartbeatTimer messageRouter;
  private final PayloadHandler payloadHandler;
  /**
   * Starts as a proxy from NullObjectFactory, so teardown and hold handling have a channel to call
   * before any real channel is ready.
   */
  private ProtocolChannel protocolSession = NullObjectFactory.createProxy(ProtocolChannel.class);
  /**
   * Holds the value passed to onTextReceived, which TechSessionTask takes from getWebsocketUrl;
   * reconnect connects to this value again.
   */
  private String sessionId;
  private final Reconnector heartbeat;
  private final Executor executor;
  /**
   * Non-null only while a reconnect attempt is pending; onReady and onError use it to tell a
   * reconnect apart from a first connect.
   */
  private ReconnectListener activeSession;

  @Inject
  public SessionManager(InternalSession context, EventDispatcher eventDispatcher, ConnectionService connection, HeartbeatTimer messageRouter, PayloadHandler payloadHandler, ReconnectScheduler reconnectScheduler, Reconnector.ReconnectorFactory reconnectorFactory, Executor executor) {
    this.context = context;
    this.eventDispatcher = eventDispatcher;
    this.connection = connection;
    this.messageRouter = messageRouter;
    this.payloadHandler = payloadHandler;
    this.executor = executor;

    // Registers this object as the Reconnectable the scheduler calls back, then builds the
    // reconnector on that same scheduler.
    reconnectScheduler.register(this);
    heartbeat = reconnectorFactory.create(reconnectScheduler);

  }

  @Override
  public void onTextReceived(String sessionId) {
    this.sessionId = sessionId;
    // This class implements both listener types, so the casts decide which registration each call
    // makes.
    connection.addListener((ConnectionService.Listener) this);
    connection.addListener((Disconnectable.DisconnectListener) this);
    connection.connect(sessionId);
  }

  @Override
  public void reconnect(ReconnectListener activeSession) {
    // Stored before connecting so that the onReady or onError that follows takes the reconnect
    // path.
    this.activeSession = activeSession;
    connection.connect(sessionId);
  }

  @Override
  public void onReady(ProtocolChannel session) {
    ReconnectListener activeSession = this.activeSession;
    // A pending reconnect resumes the existing session instead of starting a new one
    if (activeSession != null) {
      // Completes the reconnect, stops its timeout, and clears the pending listener before the new
      // channel sends ClientReconnecting.
      activeSession.onDone();
      heartbeat.stopTimeout();
      this.activeSession = null;
      startSession(session, reconnectingPayload(context.getSessionInfo().getSessionId()));
    } else {
      // Both starting messages carry the session id from the session info, not the URL that was
      // connected to.
      startSession(session, connectingPayload(context.getSessionInfo().getSessionId()));
    }
  }

  @Override
  public void onError(Throwable e) {
    ReconnectListener activeSession = this.activeSession;
    // Without a pending reconnect, an error dispatches NetworkErrorEvent and moves the state to
    // disconnected. During a reconnect, the error goes to the reconnect listener instead.
    if (activeSession == null) {
      eventDispatcher.dispatch(new NetworkErrorEvent(context, new Exception(e)));
      context.setState(new DisconnectedSessionState());
    } else {
      activeSession.onError(new Exception(e));
    }
  }

  @Override
  public void onClosed(Throwable e) {
    // The socket is already gone, so teardown neither sends ClientDisconnecting nor calls
    // disconnect. The reconnector then starts its retries.
    scheduleTeardown(false, false);
    heartbeat.startReconnect();
  }

  @Override
  public void onClientConnectAccepted() {
    eventDispatcher.dispatch(new WaitingForTechnicianEvent(context));
  }

  @Override
  public void onClientConnectRejected() {
    // A rejection closes the connection without sending ClientDisconnecting; a rejected reconnect
    // is handled the same way.
    endSession(false);
  }

  @Override
  public void onClientReconnectAccepted() {
    eventDispatcher.dispatch(new WaitingForTechnicianEvent(context));
  }

  @Override
  public void onClientReconnectRejected() {
    endSession(false);
  }

  @Override
  public void onPutOnTechnicalHold() {
    // Handler removal is queued on the executor while the waiting event is dispatched immediately,
    // so subscribers can see the event before streaming has stopped.
    executor.execute(() -> {
      detachHandlers();
    });
    eventDispatcher.dispatch(new WaitingForTechnicianEvent(context));
  }

  private void detachHandlers() {
    // Removing this handler's visitors keeps media messages from reaching it during the hold; stop
    // then shuts down its media session.
    protocolSession.getVisitors().removeAll(payloadHandler.getVisitors());
    payloadHandler.stop();
  }

  @Override
  public void onTakeOffTechnicalHold() {
    executor.execute(() -> {
      attachHandlers();
    });
    eventDispatcher.dispatch(new ConnectedEvent(new Technician("Technician"), context));
  }

  private void attachHandlers() {
    // Here visitors are added before streaming restarts, which is the reverse of the order in
    // startSession.
    protocolSession.getVisitors().addAll(payloadHandler.getVisitors());
    payloadHandler.startStreaming(protocolSession);
  }

  @Subscribe
  public void onReconnectFailed(ReconnectingFailedEvent event) {
    context.setState(new DisconnectedSessionState());
    // Clearing the pending listener sends later errors down the first-connect path.
    activeSession = null;
  }

  @Override
  public void onPickedUp(PickedUp message) {
    eventDispatcher.dispatch(new ConnectedEvent(new Technician("Technician"), context));
  }

  @Override
  public void onEnded() {
    eventDispatcher.dispatch(new SessionClosedByTechEvent(context));
    // When the technician ends the session, no ClientDisconnecting is sent, but the connection is
    // still closed.
    endSession(false);
  }

  @Override
  public void onSessionUpdated() {
    eventDispatcher.dispatch(new SessionClosedByUserEvent(context));
    // When the user ends the session, ClientDisconnecting is sent before the connection closes.
    endSession(true);
  }

  @Override
  public void onDisconnected() {
    // Unregisters both listener roles before dispatching DisconnectedEvent.
    connection.removeListener((ConnectionService.Listener) this);
    connection.removeListener((Disconnectable.DisconnectListener) this);
    eventDispatcher.dispatch(new DisconnectedEvent(context));
  }

  private void startSession(ProtocolChannel session, Payload startingPayload) {
    protocolSession = session;
    context.getContentTypes().addChild(connection.getTransport());
    payloadHandler.startStreaming(session);
    // Visitors are attached after streaming starts, so the handler's session already exists before
    // any media message can be dispatched to it.
    protocolSession.getVisitors().addAll(payloadHandler.getVisitors());
    // PayloadEventRouter turns incoming protocol payloads into this object's callbacks, such as
    // onPickedUp and onEnded.
    protocolSession.getVisitors().add(new PayloadEventRouter(this));

    // Every callback from the channel's listeners restarts messageRouter.
    protocolSession.getListeners().add(messageRouter::restart);
    // The starting payload is sent before the heartbeat starts, so it goes out ahead of any
    // heartbeat on this channel.
    protocolSession.send(startingPayload);
    messageRouter.start(new HeartbeatSender(protocolSession));
  }

  private void endSession(boolean isManualExit) {
    // The state changes on the calling thread, while the teardown itself is queued on the
    // executor.
    context.setState(new DisconnectingSessionState());
    scheduleTeardown(isManualExit, true);
  }


  /**
   * isManualExit controls whether ClientDisconnecting is sent, and the second flag controls only
   * whether connection.disconnect is called. For example, endSession(true) does both,
   * endSession(false) only disconnects, and onClosed does neither.
   */
  private void scheduleTeardown(boolean isManualExit, boolean shouldSendDisconnectMessage) {
    executor.execute(() -> teardown(isManualExit, shouldSendDisconnectMessage));
  }


  private void teardown(boolean isManualExit, boolean shouldSendDisconnectMessage) {
    // The channel stops listening first, so no incoming message is handled while teardown runs.
    protocolSession.stopListening();

    if (isManualExit) {
      // The farewell message goes out before payload handling and the connection stop, while the
      // channel can still send.
      protocolSession.send(disconnectPayload());
    }
    payloadHandler.stop();
    stopPipeline();

    if (shouldSendDisconnectMessage) {
      connection.disconnect();
    }
  }

  /**
   * Synchronized on this object, so two teardowns running on the executor stop the heartbeat one
   * at a time.
   */
  private synchronized void stopPipeline() {
    messageRouter.stop();
  }

  private static Payload disconnectPayload() {
    return Payload.asPayload(new ClientDisconnecting.Builder());
  }

  private static Payload connectingPayload(String sessionId) {
    return Payload.asPayload(new ClientConnecting.Builder()
        .sessionId(sessionId));
  }

  private static Payload reconnectingPayload(String sessionId) {
    return Payload.asPayload(new ClientReconnecting.Builder()
        .sessionId(sessionId));
  }
}
