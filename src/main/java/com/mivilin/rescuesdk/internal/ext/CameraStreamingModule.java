/*
 * Configures Guice for camera streaming in two forms. bareModule returns MediaSessionModule, which
 * holds the media-session, drawing, flashlight and camera bindings. connectedModule returns this
 * outer module, which registers packet factories, remote options, a streaming session type, a
 * device info entry and JSON enrichers, and installs StreamingModule. Camera work runs on the
 * shared single-threaded executor and the two-level ref-counted pool built in
 * provideMediaSessionMediatorHolder. The CameraStreamingExtensionInternal singleton links the two
 * sides: drawing commands, the whiteboard and screen capture factories read from it when they are
 * used rather than when they are built.
 */
package com.mivilin.rescuesdk.internal.ext;

import android.content.Context;

import com.annimon.stream.Stream;
import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.MultibindingsScanner;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.name.Named;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.MediaClientLibFactory;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightAvailabilityStateEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightStateEvent;
import com.mivilin.rescuesdk.internal.BlurTargetImpl;
import com.mivilin.rescuesdk.internal.BlurFactories;
import com.mivilin.rescuesdk.internal.BlurTargetFactory;
import com.mivilin.rescuesdk.internal.CameraFlashChecker;
import com.mivilin.rescuesdk.internal.CameraViewComponents;
import com.mivilin.rescuesdk.internal.CameraViewComponentsImpl;
import com.mivilin.rescuesdk.internal.CaptureBinding;
import com.mivilin.rescuesdk.internal.CaptureFormatChooser;
import com.mivilin.rescuesdk.internal.DecoratingRenderer;
import com.mivilin.rescuesdk.internal.DecoratorBuilder;
import com.mivilin.rescuesdk.internal.DefaultFlashlightController;
import com.mivilin.rescuesdk.internal.DrawingCommands;
import com.mivilin.rescuesdk.internal.DrawingMessageHandler;
import com.mivilin.rescuesdk.internal.DrawingParser;
import com.mivilin.rescuesdk.internal.DrawingPayloadVisitor;
import com.mivilin.rescuesdk.internal.FlashlightController;
import com.mivilin.rescuesdk.internal.FreezeStreamVisitor;
import com.mivilin.rescuesdk.internal.GlesVersionChecker;
import com.mivilin.rescuesdk.internal.IncomingMessageDispatcher;
import com.mivilin.rescuesdk.internal.JsonEnricher;
import com.mivilin.rescuesdk.internal.LifecycleProducers;
import com.mivilin.rescuesdk.internal.MainThreadBlurTarget;
import com.mivilin.rescuesdk.internal.MediaClientLibCreator;
import com.mivilin.rescuesdk.internal.MediaClientLibPoolFactory;
import com.mivilin.rescuesdk.internal.MediaLibFactory;
import com.mivilin.rescuesdk.internal.MediaSessionController;
import com.mivilin.rescuesdk.internal.MediaSessionEventBridge;
import com.mivilin.rescuesdk.internal.ByteArrayMessageParser;
import com.mivilin.rescuesdk.internal.MessageReceiver;
import com.mivilin.rescuesdk.internal.MessageSender;
import com.mivilin.rescuesdk.internal.MessagePacket;
import com.mivilin.rescuesdk.internal.NullObjectFactory;
import com.mivilin.rescuesdk.internal.ObjectPool;
import com.mivilin.rescuesdk.internal.PacketFactory;
import com.mivilin.rescuesdk.internal.PermissionManagerProvider;
import com.mivilin.rescuesdk.internal.ProtocolFactory;
import com.mivilin.rescuesdk.internal.RefCountedHolder;
import com.mivilin.rescuesdk.internal.RemoteOption;
import com.mivilin.rescuesdk.internal.Renderer;
import com.mivilin.rescuesdk.internal.ResultCodePacket;
import com.mivilin.rescuesdk.internal.ResultPositionPacket;
import com.mivilin.rescuesdk.internal.ScreenAspectReader;
import com.mivilin.rescuesdk.internal.ScreenAspectSource;
import com.mivilin.rescuesdk.internal.ScreenCaptureFactory;
import com.mivilin.rescuesdk.internal.SessionBinding;
import com.mivilin.rescuesdk.internal.SessionController;
import com.mivilin.rescuesdk.internal.SessionControllerProvider;
import com.mivilin.rescuesdk.internal.SessionControllerProviderImpl;
import com.mivilin.rescuesdk.internal.SessionLifecycle;
import com.mivilin.rescuesdk.internal.StreamingFeatureProvider;
import com.mivilin.rescuesdk.internal.StreamingFeaturesProvider;
import com.mivilin.rescuesdk.internal.SessionFeaturesProvider;
import com.mivilin.rescuesdk.internal.RescueSessionController;
import com.mivilin.rescuesdk.internal.Pipeline;
import com.mivilin.rescuesdk.internal.BlurController;
import com.mivilin.rescuesdk.internal.MessageFactories;
import com.mivilin.rescuesdk.internal.StreamingSessionType;
import com.mivilin.rescuesdk.internal.DisplaySessionControl;
import com.mivilin.rescuesdk.internal.StreamingStateController;
import com.mivilin.rescuesdk.internal.StreamingStateListener;
import com.mivilin.rescuesdk.internal.CameraStreamingListener;
import com.mivilin.rescuesdk.internal.SupportedOptions;
import com.mivilin.rescuesdk.internal.Base64Decoder;
import com.mivilin.rescuesdk.internal.StringDecoder;
import com.mivilin.rescuesdk.internal.FlatBufferByteArrayMessageParser;
import com.mivilin.rescuesdk.internal.ColorSettingsReader;
import com.mivilin.rescuesdk.internal.VideoStreamFreezer;
import com.mivilin.rescuesdk.internal.CameraFormatSelector;
import com.mivilin.rescuesdk.internal.InternalBinding;
import com.mivilin.rescuesdk.internal.VisitorFactory;
import com.mivilin.rescuesdk.internal.Whiteboard;
import com.mivilin.rescuesdk.internal.ProducerSetBinding;
import com.mivilin.rescuesdk.internal.DeviceInfoEntry;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.webrtc_lmi.CameraEnumerator;
import org.webrtc_lmi.EglBase;
import org.webrtc_lmi.SurfaceTextureHelper;
import org.webrtc_lmi.b;
import org.webrtc_lmi.d;

public class CameraStreamingModule extends AbstractModule implements ExtensionModule {

    /**
     * Static, so every instance of this module and every injector built from it share this one
     * thread. Both ref-counted levels in provideMediaSessionMediatorHolder are given it, so
     * whatever they submit runs one task at a time in submission order.
     */
    static Executor mediaLibSingleThreadedExecutor = Executors.newSingleThreadExecutor();
    /**
     * Qualifier for the MediaClientLibCreator that calls MediaClientLibFactory.create directly,
     * keeping it apart from the unqualified binding to MediaLibFactory.
     */
    public static final String RAW = "raw";
    /**
     * Qualifier for the boolean that provideHasFlashlight supplies.
     */
    public static final String HAS_FLASHLIGHT = "hasFlashlight";

    class MediaPacketHandlerModule implements Module {

        private MediaPacketHandlerModule() {
        }

        @Override
        public void configure(Binder binder) {

            // Maps integer packet type codes to the factory that builds each packet type. This
            // MapBinder does not permit duplicates, so a second binding for any of these codes,
            // from any module, makes injector creation fail.
            MapBinder<Integer, PacketFactory> packetFactories = MapBinder.newMapBinder(binder, Integer.class, PacketFactory.class);
            packetFactories.addBinding(0x140).to(MessagePacket.MessageFactory.class);

            packetFactories.addBinding(0x141).to(ResultPositionPacket.ResultPositionFactory.class);
            packetFactories.addBinding(0x142).to(ResultCodePacket.ResultCodeFactory.class);
            packetFactories.addBinding(0x143).to(ColorSettingsReader.Parser.class);
        }
    }


    class RcOptionModule implements Module {

        private RcOptionModule() {
        }

        @Override
        public void configure(Binder binder) {
            // Adds two options to the @SupportedOptions set. Guice merges these with options other
            // modules add to the same qualified set.
            Multibinder<RemoteOption> supportedOptions = Multibinder.newSetBinder(binder, RemoteOption.class,
                    SupportedOptions.class);
            supportedOptions.addBinding().toInstance(RemoteOption.ADVANCED_WHITEBOARD);
            supportedOptions.addBinding().toInstance(RemoteOption.FREEZE_MEDIA_STREAM);
        }
    }



    static class MediaSessionModule extends AbstractModule {

        private MediaSessionModule() {
        }

        /**
         * Not scoped, so each injection gets its own LazyDrawingCommands. Passing a Provider
         * defers resolving the extension until a command runs instead of resolving it at
         * construction.
         */
        @Provides
        protected DrawingCommands provideDrawingCommands(Provider<CameraStreamingExtensionInternal> provider) {
            return new LazyDrawingCommands(provider);
        }

        @ProvidesIntoSet
        protected DecoratorBuilder.Decoration<Renderer> provideRendererDecoration() {
            return new DecoratingRenderer.RendererDecoration();
        }

        @Provides
        protected DecoratorBuilder<Renderer> provideDecoratorBuilder(Set<DecoratorBuilder.Decoration<Renderer>> decorations) {
            // Adds every Decoration in the injected set to the builder. With only
            // provideRendererDecoration contributing, the builder holds exactly one decoration.
            DecoratorBuilder builder = DecoratorBuilder.forType(Renderer.class);
            Stream.of(decorations).forEach(builder::add);
            return builder;
        }

        @Provides
        @SingleThread
        protected Executor provideSingleThreadExecutor() {
            return Executors.newSingleThreadExecutor();
        }

        @Override
        protected void configure() {

            // Enables the multibinding provider methods (@ProvidesIntoSet) of the modules
            install(MultibindingsScanner.asModule());

            // With no implement call, the factory builds the concrete type each of its methods
            // declares as its return type.
            install(new FactoryModuleBuilder().build(BlurFactories.Factory.class));

            // Two factories are registered here; other modules can add more to the same
            // unqualified VisitorFactory set.
            Multibinder<VisitorFactory> payloadVisitorFactories = Multibinder.newSetBinder(binder(), VisitorFactory.class);
            payloadVisitorFactories.addBinding().to(DrawingPayloadVisitor.DrawingPayloadVisitorFactory.class);
            payloadVisitorFactories.addBinding().to(FreezeStreamVisitor.Factory.class);

            bind(ByteArrayMessageParser.class).to(FlatBufferByteArrayMessageParser.class);
            bind(StringDecoder.class).to(Base64Decoder.class);
            bind(DrawingParser.class).to(DrawingMessageHandler.class);
            bind(MessageReceiver.class).to(IncomingMessageDispatcher.class);
            // The factory returns the SessionController interface, so implement is needed to tell
            // Guice to construct RescueSessionController.
            install(new FactoryModuleBuilder().implement(SessionController.class, RescueSessionController.class)
                    .build(RescueSessionController.SessionControllerFactory.class));

            // gfx module
            install(new GfxModule());

            bind(SessionFeaturesProvider.class).to(StreamingFeaturesProvider.class);
            // Singleton, so the executor read in provideMediaExecutor and the unqualified
            // MediaClientLibCreator both come from the same MediaLibFactory.
            bind(MediaLibFactory.class).in(Singleton.class);

            // The map is qualified by @Extensions and keyed by extension class. BareModuleStrategy
            // declares the same map, so it can be injected even when nothing adds to it.
            MapBinder<Class, Object> extensionBinder = MapBinder.newMapBinder(binder(), Class.class, Object.class, Extensions.class);

            // The value links to the CameraStreamingExtension key bound on the next line, so the
            // map entry and direct injection both yield the one CameraStreamingExtensionImpl
            // instance.
            extensionBinder.addBinding(CameraStreamingExtension.class).to(CameraStreamingExtension.class).in(Singleton.class);
            bind(CameraStreamingExtension.class).to(CameraStreamingExtensionImpl.class).in(Singleton.class);
            // Self-binding as a singleton, so LazyDrawingCommands, provideAdvancedWhiteboard and
            // provideMediaContentStreamerFactory all reach the same instance within an injector.
            bind(CameraStreamingExtensionInternal.class).in(Singleton.class);

            install(new FactoryModuleBuilder()
                    .implement(FlashlightController.class, DefaultFlashlightController.class)
                    .build(DefaultFlashlightController.Factory.class));

            install(new FactoryModuleBuilder()
                    .implement(StreamingStateListener.class, CameraStreamingListener.class)
                    .build(CameraStreamingListener.CameraStreamingListenerFactory.class));

            // Registers the listener factory in the StreamingStateListenerFactory set, next to any
            // factories other modules contribute.
            Multibinder.newSetBinder(binder(), StreamingStateListener.StreamingStateListenerFactory.class)
                    .addBinding().to(CameraStreamingListener.CameraStreamingListenerFactory.class);

            // FlashlightAvailabilityStateEvent goes to the @ProducerSetBinding set.
            // FlashlightStateEvent goes to the separate @LifecycleProducers set in the outer
            // configure.
            Multibinder.newSetBinder(binder(), Producer.class, ProducerSetBinding.class)
                    .addBinding().toInstance(Producer.forClass(FlashlightAvailabilityStateEvent.class));

            install(new FactoryModuleBuilder().implement(DisplaySessionControl.class, StreamingStateController.class)
                    .build(StreamingStateController.StreamingControllerFactory.class));
            // Freeze and unfreeze go through MediaSessionProxyingFreezable, which obtains the
            // pooled SessionController and releases it after each call.
            bind(VideoStreamFreezer.class).to(MediaSessionProxyingFreezable.class);
            bind(SessionControllerProvider.class).to(SessionControllerProviderImpl.class);
            install(new FactoryModuleBuilder().implement(CameraViewComponents.class, CameraViewComponentsImpl.class)
                    .build(CameraViewComponents.Factory.class));
            bind(ScreenAspectSource.class).to(ScreenAspectReader.class);
            bind(CaptureFormatChooser.class).to(CameraFormatSelector.class);
            bind(IMediaSessionListener.class).to(MediaSessionEventBridge.class);

        }

        @Provides
        @Named(RAW)
        public MediaClientLibCreator provideMediaClientLibFactory(final Context context){
            // Each call of the returned creator calls MediaClientLibFactory.create with the
            // injected Context. The unqualified creator further down returns MediaLibFactory
            // instead.
            return () -> MediaClientLibFactory.create(context);
        }

        @Provides
        @CaptureBinding
        public Executor provideMediaExecutor(MediaLibFactory factory){
            // MediaLibFactory is a singleton, so every @CaptureBinding injection gets the executor
            // of that one instance.
            return factory.getExecutor();
        }

        @Provides
        @Named(HAS_FLASHLIGHT)
        public boolean provideHasFlashlight(Context context){
            // Unscoped, so CameraFlashChecker.hasFlash is called again for each injection.
            return CameraFlashChecker.hasFlash(context);
        }

        /**
         * Singleton, so every consumer, such as MediaSessionProxyingFreezable, obtains and
         * releases against the same counts. A second holder would track its references separately.
         */
        @Provides
        @Singleton
        public ObjectPool<SessionController> provideMediaSessionMediatorHolder(SessionControllerProvider sessionController,
                                                                               MediaClientLibCreator mediaClientLibFactory2) {
            // Two ref-counted levels share one executor. The inner pool creates media client
            // libraries through the unqualified MediaClientLibCreator, which resolves to
            // MediaLibFactory. The outer holder wraps SessionLifecycle, which draws on that inner
            // pool.
            Executor executor = mediaLibSingleThreadedExecutor;
            ObjectPool mediaLibPool = new RefCountedHolder<>(new MediaClientLibPoolFactory(executor, mediaClientLibFactory2), executor);
            return new RefCountedHolder<>(new SessionLifecycle(mediaLibPool, sessionController), executor);
        }

        @Provides
        @Singleton
        public d provideFlashlightCamera1Enumerator() {

            // One d instance per injector. provideCameraEnumerator and provideFlashlight both
            // return this object, so all three keys resolve to it.
            return new d(false);
        }

        @Provides
        @Singleton
        public SurfaceTextureHelper provideSurfaceTextureHelper() {
            // One helper per injector, created with the thread name CameraFrameCapturerThread and
            // the context of a newly created EglBase.
            return SurfaceTextureHelper.create("CameraFrameCapturerThread", EglBase.create().getEglBaseContext());
        }

        @Provides
        @Singleton
        public CameraEnumerator provideCameraEnumerator(d cameraEnumerator) {
            return cameraEnumerator;
        }

        @Provides
        @Singleton
        public b provideFlashlight(d cameraEnumerator) {
            return cameraEnumerator;
        }

        /**
         * Frames reach the view through one shared caching step, so a view that starts rendering
         * later gets the last frame at once.
         */
        @Provides
        public Pipeline<BlurController> provideFrameListenerPipeline() {
            return Pipeline.create(BlurController.class).addStep(new MessageFactories.SharedMessageFactory());
        }

        @Provides
        public MediaClientLibCreator provideMediaClientLibFactory(MediaLibFactory mediaLibFactory) {
            // The unqualified MediaClientLibCreator is the singleton MediaLibFactory. This is the
            // creator the inner pool in provideMediaSessionMediatorHolder receives.
            return mediaLibFactory;
        }

        @Provides
        @SessionBinding
        public Executor provideStreamingSessionExecutor(@InternalBinding Executor executor) {
            // Work bound to @SessionBinding gets whatever executor is bound under
            // @InternalBinding; this provider creates no executor of its own.
            return executor;
        }
    }

    /**
     * Installed from MediaSessionModule. Its only binding comes from the provider method, because
     * configure is empty.
     */
    static class GfxModule extends AbstractModule {

        private GfxModule() {
        }

        @Override
        protected void configure() {
        }

        @Provides
        public BlurTargetFactory provideVideoBlurLevelControllerFactory(Context context) {
            // Unscoped, so this check runs on each injection. On GLES 3 each call wraps a new
            // BlurTargetImpl; otherwise a NullObjectFactory proxy of BlurTargetFactory is
            // returned.
            if (GlesVersionChecker.supportsGles3(context)) {
                BlurTargetImpl blurTarget = new BlurTargetImpl();
                return new MainThreadBlurTarget.Factory(blurTarget);
            } else {
                return NullObjectFactory.createProxy(BlurTargetFactory.class);
            }
        }
    }

    @Override
    protected void configure() {

        install(new MediaPacketHandlerModule());
        bind(PermissionManagerProvider.class).to(ProtocolFactory.class).in(Singleton.class);

        install(new RcOptionModule());

        // Registers the MEDIA_STREAM session type. Entries that other modules add for the same
        // String key and value types merge into this map.
        MapBinder.newMapBinder(binder(), String.class, StreamingSessionType.class)
                .addBinding("MEDIA_STREAM").to(StreamingFeatureProvider.class);

        // Shares the @DeviceInfoEntry map with ConnectedDeviceInfoModule, which adds L1Dashboard.
        // A second binding for the MediaStream key would make injector creation fail.
        MapBinder.newMapBinder(binder(), String.class, String.class, DeviceInfoEntry.class)
                .addBinding("MediaStream").toInstance("enabled");

        // MediaSessionSupportIndicatorRequestContentEnricher sets the mediaSession field to "1" on
        // the payload it is given and returns that same payload.
        Multibinder<JsonEnricher> supportEnrichment = Multibinder.newSetBinder(binder(), JsonEnricher.class);
        supportEnrichment.addBinding().to(MediaSessionSupportIndicatorRequestContentEnricher.class);
        supportEnrichment.addBinding().to(VideoSupportIndicatorRequestContentEnricher.class);
        Multibinder.newSetBinder(binder(), Producer.class, LifecycleProducers.class)
                .addBinding().toInstance(Producer.forClass(FlashlightStateEvent.class));
        // StreamingModule is installed only by this connected module, not by the bare
        // MediaSessionModule.
        install(new StreamingModule());
    }

    /**
     * Unscoped, so each injection asks the extension singleton for its whiteboard at that moment.
     */
    @Provides
    protected Whiteboard provideAdvancedWhiteboard(CameraStreamingExtensionInternal extension) {
        return extension.getWhiteboard();
    }


    @Override
    public Module bareModule() {
        // ExtensionLoaderModule.BareModuleStrategy installs this module, while ConnectedStrategy
        // installs the outer module through connectedModule.
        return new MediaSessionModule();
    }

    @Override
    public Module connectedModule() {
        return this;
    }

    @Provides
    @SuppressWarnings("unused")
    protected ScreenCaptureFactory provideMediaContentStreamerFactory(final CameraStreamingExtensionInternal extension) {
        // Each create call builds a new MediaSessionController for the given MessageSender, using
        // whatever holder the extension returns at that call.
        return new ScreenCaptureFactory() {
            @Override
            public MediaSessionController create(MessageSender socket) {
                return new MediaSessionController(socket, extension.getMediaSessionMediatorHolder());
            }
        };
    }

}
