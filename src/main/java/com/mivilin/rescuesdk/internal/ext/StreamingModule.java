/*
 * Binds the shared streaming infrastructure that session-specific modules build on. It registers
 * three packet factories in the integer-keyed PacketFactory map and an assisted-inject factory for
 * RemoteControlPacketParser. It also binds the session factory and options negotiator
 * implementations, one SocketHandler set member, and three lifecycle event producers in a
 * LifecycleProducers-qualified set. The map and set bindings are open, so other modules can add
 * entries to the same map and sets.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.streaming.event.StreamingFreezeStateEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingPauseStateEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStateEvent;
import com.mivilin.rescuesdk.internal.DefaultOptionsNegotiator;
import com.mivilin.rescuesdk.internal.LifecycleProducers;
import com.mivilin.rescuesdk.internal.MouseEventPacket;
import com.mivilin.rescuesdk.internal.OptionsNegotiator;
import com.mivilin.rescuesdk.internal.PacketFactory;
import com.mivilin.rescuesdk.internal.PauseStateTracker;
import com.mivilin.rescuesdk.internal.PingMessage;
import com.mivilin.rescuesdk.internal.RemoteControlChannel;
import com.mivilin.rescuesdk.internal.RemoteControlPacketParser;
import com.mivilin.rescuesdk.internal.StreamingSessionFactory;
import com.mivilin.rescuesdk.internal.SessionFactoryImpl;
import com.mivilin.rescuesdk.internal.SessionValuePacket;
import com.mivilin.rescuesdk.internal.SocketHandler;

public class StreamingModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new DefaultPacketHandlerModule());

        // FactoryModuleBuilder generates the implementation of the Factory interface at injector
        // creation, combining injected dependencies with the arguments passed to its methods.
        install(new FactoryModuleBuilder().build(RemoteControlPacketParser.Factory.class));

        bind(StreamingSessionFactory.class).to(SessionFactoryImpl.class);
        // Untargeted binding, so the injector knows PauseStateTracker up front and can check its
        // dependencies when it is created instead of on first use. Its scope comes from
        // annotations on the class.
        bind(PauseStateTracker.class);

        Multibinder<SocketHandler> socketHandlers = Multibinder.newSetBinder(binder(), SocketHandler.class);
        socketHandlers.addBinding().to(RemoteControlChannel.class);

        // Each Producer is bound as a ready instance, so all injections of this set share these
        // same three objects.
        Multibinder<Producer> lifecycleProducers = Multibinder.newSetBinder(binder(), Producer.class, LifecycleProducers.class);
        lifecycleProducers.addBinding().toInstance(Producer.forClass(StreamingPauseStateEvent.class));
        lifecycleProducers.addBinding().toInstance(Producer.forClass(StreamingFreezeStateEvent.class));
        lifecycleProducers.addBinding().toInstance(Producer.forClass(StreamingStateEvent.class));

        bind(OptionsNegotiator.class).to(DefaultOptionsNegotiator.class);
    }

    static class DefaultPacketHandlerModule implements Module {
        private DefaultPacketHandlerModule() {}

        @Override
        public void configure(Binder binder) {
            // Keys here must differ from 301, which ScreenStreamingModule adds to this same map.
            MapBinder<Integer, PacketFactory> packetHandlers = MapBinder.newMapBinder(binder, Integer.class, PacketFactory.class);
            packetHandlers.addBinding(305).to(SessionValuePacket.ValueFactory.class);
            packetHandlers.addBinding(302).to(MouseEventPacket.MouseEventFactory.class);
            packetHandlers.addBinding(201).to(PingMessage.Factory.class);
        }
    }
}
