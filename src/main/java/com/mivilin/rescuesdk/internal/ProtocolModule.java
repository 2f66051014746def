/*
 * Guice module that wires the websocket protocol layer: connection and session management,
 * FlatBuffers parsing and serialization, reconnection, message tracking, and the socket chain in
 * which WebSocketFactory wraps each OkHttpWebSocket in a byte counter. It also adds a JSON
 * enricher that tags payloads with the websocket feature.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;

public class ProtocolModule extends AbstractModule {

  @Override
  protected void configure() {
    Multibinder<JsonEnricher> enricherBinding = Multibinder.newSetBinder(binder(), JsonEnricher.class);
    enricherBinding.addBinding().toInstance(new FeatureEnricher());

    // The provider runs at each injection unless a scope is applied, and each run returns a new
    // proxy from NullObjectFactory.
    bind(PayloadHandler.class).toProvider((Provider<PayloadHandler>) () -> createPayloadHandler());
    bind(RescueEventListener.class).to(SessionManager.class);
    // SessionManager receives this binding, which resolves to ConnectionManager.
    bind(ConnectionService.class).to(ConnectionManager.class);
    bind(MessageSerializer.class).to(ByteBufferSerializer.class);
    bind(MessageParser.class).to(FlatBufferMessageParser.class);
    bind(MessageFactory.class).to(FlatBufferMessageFactory.class);
    // An interruption only prints a line to standard output.
    bind(ConnectionInterrupter.class).toInstance(() -> reportProtocolError());
    bind(ReconnectScheduler.class).to(ReconnectSchedulerImpl.class);
    bind(Reconnector.ReconnectorFactory.class).to(ReconnectorFactoryImpl.class);


    install(new FactoryModuleBuilder()
        .implement(MessageTracker.class, MessageTrackerImpl.class)
        .build(MessageTracker.MessageTrackerFactory.class));

    // BinaryWebSocket.Factory.createSocket yields an OkHttpWebSocket through assisted inject.
    install(new FactoryModuleBuilder()
        .implement(BinaryWebSocket.class, OkHttpWebSocket.class)
        .build(BinaryWebSocket.Factory.class));

    // Bound to the hand-written WebSocketFactory, which calls BinaryWebSocket.Factory for the
    // inner socket.
    bind(ByteCountingWebSocket.Factory.class).to(WebSocketFactory.class);

    install(new FactoryModuleBuilder()
        .implement(ProtocolChannel.class, ProtocolChannelImpl.class)
        .build(ProtocolChannel.ProtocolChannelFactory.class));
  }

  private static PayloadHandler createPayloadHandler() {
    return NullObjectFactory.createProxy(PayloadHandler.class);
  }

  private static void reportProtocolError() {
    System.out.println("WEBSOCKET PROTOCOL ERROR!");
  }

  static class FeatureEnricher implements JsonEnricher {

    /**
     * The private constructor means only this module, or other code in this class, can create an
     * instance.
     */
    private FeatureEnricher() {}

    @Override
    public JsonPayload enrich(JsonPayload payload) {
      // Changes the payload it is given and returns that same object rather than a copy.
      payload.forField("feature").setValue("websocketCommunication");
      return payload;
    }
  }
}
