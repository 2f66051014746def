/*
 * Guice module that wires internal services. It binds interfaces to implementations, builds
 * assisted-inject factories for stream senders, receivers and rescue channels, declares a set
 * binder for socket handlers and provides the packet sink list.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.ArrayList;
import java.util.List;

public class ServiceModule extends AbstractModule {
	@Override protected void configure() {
		bind(TrafficAggregator.class);
		bind(StreamReader.class).to(FullStreamReader.class);
		bind(SocketChannelFactory.class).to(SocketChannelFactoryImpl.class);
		// The qualifier means NullSink is injected only where NullSinkBinding is requested.
		bind(PacketHandler.class).annotatedWith(NullSink.NullSinkBinding.class).to(NullSink.class);
		bind(Sleeper.class).to(ThreadSleeper.class);
		bind(HeartbeatTimer.class).to(ScheduledHeartbeatScheduler.class);

		install(new FactoryModuleBuilder().
				build(StreamSender.StreamSenderFactory.class));
		install(new FactoryModuleBuilder().
				build(StreamReceiver.StreamReceiverFactory.class));
		install(new FactoryModuleBuilder().
				build(RescueChannel.RescueChannelFactory.class));

		// Declaring the set binder lets a Set of SocketHandler be injected even when no module
		// adds a handler; the set is then empty.
		Multibinder.newSetBinder(binder(), SocketHandler.class);
	}

	/**
	 * The provider is unscoped, so each injection gets a new list holding a fresh NullSink.
	 */
	@Provides protected List<PacketHandler> provideSinks() {
		List<PacketHandler> sinks = new ArrayList<>();
		sinks.add(new NullSink());
		return sinks;
	}
}
