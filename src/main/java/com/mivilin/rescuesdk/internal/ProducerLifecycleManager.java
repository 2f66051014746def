/*
 * Registers each injected lifecycle producer on both the internal dispatcher and the secondary
 * bus, but subscribes itself only on the internal one. When a DisconnectedEvent arrives there, it
 * unsubscribes itself and takes every producer off both buses.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.Set;

public class ProducerLifecycleManager {
	private final EventDispatcher eventDispatcher;
	private final EventDispatcher secondaryEventBus;
	private final Set<Producer> producers;

	@Inject
	public ProducerLifecycleManager(EventDispatcher eventDispatcher,
									@SecondaryEventBus EventDispatcher secondaryEventBus,
									@LifecycleProducers Set<Producer> producers) {
		this.eventDispatcher = eventDispatcher;
		this.secondaryEventBus = secondaryEventBus;
		this.producers = producers;
		for(Producer producer : producers) {
			eventDispatcher.add(producer);
			secondaryEventBus.add(producer);
		}
		eventDispatcher.add(this);
	}

	@Subscribe
	public void onDisconnected(DisconnectedEvent disconnectedEvent) {
		// Removing itself keeps a repeated DisconnectedEvent from rerunning this cleanup.
		eventDispatcher.remove(this);
		for(Producer producer : producers) {
			eventDispatcher.remove(producer);
			secondaryEventBus.remove(producer);
		}
	}
}
