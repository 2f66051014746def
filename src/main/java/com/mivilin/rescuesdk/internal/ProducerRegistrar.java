/*
 * At construction, registers each producer from the ProducerSetBinding set on both the internal
 * dispatcher and the secondary bus; nothing in this class ever removes them.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;

import java.util.Set;

public class ProducerRegistrar {

	@Inject
	public ProducerRegistrar(EventDispatcher eventDispatcher,
							 @SecondaryEventBus EventDispatcher secondaryEventBus,
							 @ProducerSetBinding Set<Producer> producers) {
		for (Producer producer : producers) {
			eventDispatcher.add(producer);
			secondaryEventBus.add(producer);
		}
	}
}
