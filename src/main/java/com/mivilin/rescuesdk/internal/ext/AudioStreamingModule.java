/*
 * Wires the audio streaming extension in two stages. bareModule returns an anonymous module that
 * puts the extension singleton into the Extensions-annotated map and binds the audio focus,
 * routing, call-state and listener-factory implementations. This class itself, returned by
 * connectedModule, adds the audio-stream remote option, a JSON enricher and lifecycle producers
 * for the mute and availability events. Its configure also requires a SessionFeaturesProvider
 * binding from another module.
 */
package com.mivilin.rescuesdk.internal.ext;

import android.content.Context;
import android.media.AudioManager;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.ext.AudioStreamingExtension;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingAvailabilityStateEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingMuteStateEvent;
import com.mivilin.rescuesdk.internal.ext.audio.AudioStreamingEnricher;
import com.mivilin.rescuesdk.internal.LifecycleProducers;
import com.mivilin.rescuesdk.internal.JsonEnricher;
import com.mivilin.rescuesdk.internal.StreamingStateListener;
import com.mivilin.rescuesdk.internal.FocusRequester;
import com.mivilin.rescuesdk.internal.AudioFocusManager;
import com.mivilin.rescuesdk.internal.AudioRouter;
import com.mivilin.rescuesdk.internal.streaming.audio.AudioManagerAdapterImpl;
import com.mivilin.rescuesdk.internal.AudioStreamingListener;
import com.mivilin.rescuesdk.internal.CallStateChecker;
import com.mivilin.rescuesdk.internal.TelephonyCallStateChecker;
import com.mivilin.rescuesdk.internal.RemoteOption;
import com.mivilin.rescuesdk.internal.SupportedOptions;
import com.mivilin.rescuesdk.internal.SessionFeaturesProvider;

public class AudioStreamingModule extends AbstractModule implements ExtensionModule {

    @Override
    public Module bareModule() {
        return new AbstractModule() {
            @Override
            public void configure() {
                // Guice merges map binders that share key type, value type and annotation, so this
                // entry joins the same Extensions map that other extension modules fill.
                MapBinder<Class, Object> extensions = MapBinder.newMapBinder(binder(), Class.class, Object.class, Extensions.class);
                // The value links to the interface key rather than the implementation. Together
                // with the singleton binding on the next line, map lookups and direct injection
                // therefore share one instance.
                extensions.addBinding(AudioStreamingExtension.class).to(AudioStreamingExtension.class).in(Singleton.class);
                bind(AudioStreamingExtension.class).to(AudioStreamingExtensionImpl.class).in(Singleton.class);
                bind(FocusRequester.class).to(AudioFocusManager.class);
                bind(AudioRouter.class).to(AudioManagerAdapterImpl.class);
                bind(CallStateChecker.class).to(TelephonyCallStateChecker.class);
                // Generates the factory implementation that builds AudioStreamingListener
                // instances for StreamingStateListener.StreamingStateListenerFactory.
                install(new FactoryModuleBuilder()
                    .implement(StreamingStateListener.class, AudioStreamingListener.class)
                    .build(StreamingStateListener.StreamingStateListenerFactory.class));

                // Adds the generated factory to the set of listener factories, so code that
                // iterates that set also creates the audio listener.
                Multibinder.newSetBinder(binder(), StreamingStateListener.StreamingStateListenerFactory.class).addBinding().to(StreamingStateListener.StreamingStateListenerFactory.class);
            }

            // Needs an Android Context bound by another module. A new AudioManager lookup runs on
            // each injection, because this method has no scope.
            @Provides
            public AudioManager provideAudioManager(final Context context) {
                return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
        };
    }

    @Override
    public void configure() {
        // Injector creation fails if no module binds SessionFeaturesProvider.
        requireBinding(SessionFeaturesProvider.class);
        // The SupportedOptions annotation places the option only in that annotated set, not in a
        // plain RemoteOption set.
        Multibinder.newSetBinder(binder(), RemoteOption.class, SupportedOptions.class).addBinding().toInstance(RemoteOption.AUDIO_STREAM);
        Multibinder.newSetBinder(binder(), JsonEnricher.class).addBinding().to(AudioStreamingEnricher.class);

        // Registers one producer per event class in the LifecycleProducers set: one for mute state
        // and one for availability state.
        final Multibinder<Producer> set = Multibinder.newSetBinder(binder(), Producer.class, LifecycleProducers.class);
        set.addBinding().toInstance(Producer.forClass(RecordingMuteStateEvent.class));
        set.addBinding().toInstance(Producer.forClass(AudioStreamingAvailabilityStateEvent.class));
    }

    @Override
    public Module connectedModule() {
        // Returning this makes configure above run when the connected module is installed.
        return this;
    }
}
