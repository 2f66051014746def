/*
 * Guice module for the SDK's core runtime objects. It binds the Android Context, the caller's
 * ExecutorService (also as a plain Executor), the extra module array, session and listener
 * factories, and system services taken from the Context. It also creates two singleton
 * EventDispatchers, one unqualified and one under SecondaryEventBus. Each wraps a
 * MainThreadBusDispatcher in a ProducerAwareDispatcher and has the same producers registered.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Providers;
import com.mivilin.rescuesdk.api.chat.event.ChatConnectionStateEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SdkCoreModule extends AbstractModule {

	private Context context;
	private ExecutorService executor;
	private Module[] modules;

	public SdkCoreModule(Context context, ExecutorService executor, Module[] modules) {
		this.context = context;
		this.executor = executor;
		this.modules = modules;
	}

	@Override
	protected void configure() {
		// Declares the Producer set under ProducerSetBinding, so it can be injected even when no
		// module adds to it.
		Multibinder.newSetBinder(binder(), Producer.class, ProducerSetBinding.class);
		// Eager, so it is created when the injector is built rather than on first use.
		bind(ProducerRegistrar.class).asEagerSingleton();

		bind(Context.class).toInstance(context);
		bind(ExecutorService.class).toInstance(executor);
		// Both executor keys resolve to the same instance, while the InternalBinding executor is a
		// separate DefaultExecutor.
		bind(Executor.class).toInstance(executor);
		bind(Executor.class).annotatedWith(InternalBinding.class).to(DefaultExecutor.class);
		bind(InternalSessionFactory.class).to(InternalSessionCreator.class);

		bind(ListenerFactory.class).to(ConsentListenerFactory.class);
		bind(Module[].class).toInstance(modules);
	}

	public static class NullProducerModule extends AbstractModule {
	    @Override
	    protected void configure() {
	    	// Providers.of(null) makes ListenerFactory resolve to null, so injection points for
	    	// that key must accept null.
	    	bind(ListenerFactory.class).toProvider(Providers.of(null));
	    }
    }

	@Provides
	protected WindowManager provideWindowManager (Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@SuppressWarnings("unused")
	@Provides
	public ConditionGate provideInternalFactory () {
		return  new ConditionGateImpl();
	}

	@Provides
    public ScheduledExecutorService provideScheduledExecutor() {
        // Unscoped, so each injection gets a new single-thread scheduled executor.
        return Executors.newSingleThreadScheduledExecutor();
    }


	@Provides
	protected TelephonyManager provideTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Provides @Singleton
	protected ActivityObserver provideSessionRegistry () {
		// Returns the reporter held by SdkState, and @Singleton keeps the first one returned for
		// this injector.
		return SdkState.getLifecycleReporter();
	}

	@Provides @Singleton
	protected EventDispatcher provideInternalBus (@InternalApi ListenerFactory listenerFactory) {
		EventDispatcher dispatcher = new ProducerAwareDispatcher (new MainThreadBusDispatcher("internalBus"));

		// With no listener factory, the bus gets no listener and only the producers.
		if (listenerFactory != null) {
			dispatcher.add(listenerFactory.create());
		}

		registerProducers(dispatcher);
		return dispatcher;
	}

	/**
	 * Both buses get producers for ConnectionStateEvent and ChatConnectionStateEvent.
	 */
	private void registerProducers(EventDispatcher dispatcher) {
		dispatcher.add(Producer.forClass(ConnectionStateEvent.class));
		dispatcher.add(Producer.forClass(ChatConnectionStateEvent.class));
	}

	@Provides @Singleton @SecondaryEventBus
	protected EventDispatcher provideApiBus () {
		EventDispatcher apiBus = new ProducerAwareDispatcher (new MainThreadBusDispatcher("apiBus"));
		registerProducers(apiBus);

		return apiBus;
	}
}
