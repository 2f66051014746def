/*
 * Top-level Guice module for the SDK's internal object graph. configure declares the lifecycle and
 * producer multibinders with their eager managers and binds interfaces to default implementations.
 * It installs the device info, protocol, service, network and permission modules, builds
 * assisted-inject factories for session states, descriptor fetchers and surveys, and adds the
 * caller's extra modules. The provider methods wire the public Session, the consent FilterChain,
 * proxy handling and the socket stack. Session and InternalSession both end at one StatefulSession
 * singleton.
 */
package com.mivilin.rescuesdk.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.session.Session;

import java.net.ProxySelector;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.internal.tls.CertificateChainCleaner;

import retrofit2.Retrofit;

class SdkInjectionModule extends AbstractModule {

	private final Module[] extraModules;

	public SdkInjectionModule (Module... extraModules) {
		this.extraModules = extraModules;
	}

	@Override
	protected void configure() {

		// Declaring the sets here lets the eager managers inject them even when nothing is added,
		// because Guice then supplies an empty set.
		Multibinder.newSetBinder(binder(), Object.class, LifecycleObjects.class);
		bind(ObjectLifecycleManager.class).asEagerSingleton();

		Multibinder.newSetBinder(binder(), Producer.class, LifecycleProducers.class);
		bind(ProducerLifecycleManager.class).asEagerSingleton();

		// The channel's packet handlers: the message pipeline and the extensions add to it.
		Multibinder.newSetBinder(binder(), PacketHandler.class, PacketHandlers.class);

		bind(ComponentInfo.class).to(DefaultComponentInfo.class);
		bind(DeviceIdentity.class).to(DefaultDeviceIdentity.class);
		bind(BuildInfoSource.class).to(DefaultBuildInfoSource.class);
		bind(ConnectionTypeChecker.class).to(DefaultConnectionTypeChecker.class);
		install(new DeviceInfoModule());
		bind(SessionTypeSource.class).to(SessionTypeCode14.class);
		bind(IdProvider.class).to(IdProviderAdapter.class);
		bind(DeviceIdStore.class).to(PreferencesDeviceIdStore.class);
		bind(SurveyFetcher.class).to(SurveyHttpFetcher.class);
		install(new CommonModule());
		install(new LoggerModule());

		bind(GatewaySelector.class).to(WeightedSelector.class);
		install(new ProtocolModule());

		// ConnectingSessionState passes fetched details to this factory to get the session's next
		// state.
		bind(SessionStateFactory.class).to(RoutingConnectionFactory.class);

		// Assisted factory: create arguments are passed at call time, the remaining constructor
		// arguments come from the injector, and the SessionState result is a ConfigStepHandler.
		install(new FactoryModuleBuilder()
				.implement(SessionState.class, ConfigStepHandler.class)
				.build(ConfigStepHandler.ConfigStepHandlerFactory.class));

		install(new FactoryModuleBuilder()
				.build(SessionDescriptorFetcher.DescriptorFetcherFactory.class));

		// The factory's create(session, config) fills the two @Assisted parameters of
		// ConnectingSessionState.
		install(new FactoryModuleBuilder()
				.build(ConnectingSessionState.ConnectingSessionFactory.class));


		// Extra modules are installed after the defaults, and a conflicting binding for a key
		// already bound here makes injector creation fail.
		for(Module module : extraModules) {
			install(module);
		}

		// Injector creation fails unless some installed module binds Retrofit.Builder.
		requireBinding(Retrofit.Builder.class);
		bind (ServiceFactory.class).to(RetrofitServiceFactory.class);
		bind(Clock.class).to(SystemUptimeClock.class);

		install(new FactoryModuleBuilder()
				.implement(SurveySource.class, SurveySourceImpl.class)
				.build(SurveySource.SurveyFactory.class));

		install(new ServiceModule());
		install(new NetworkModule());

		// On API levels below HONEYCOMB, ClipboardAccess is bound to a proxy from
		// NullObjectFactory instead of ClipboardAccessImpl.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			bind (ClipboardAccess.class).to(ClipboardAccessImpl.class);
		} else {
			bind(ClipboardAccess.class).toInstance(NullObjectFactory.createProxy(ClipboardAccess.class));
		}

		// InternalSession is linked to the singleton StatefulSession, so both keys resolve to one
		// instance.
		bind(StatefulSession.class).in(Singleton.class);
		bind(InternalSession.class).to(StatefulSession.class).in(Singleton.class);

		install(new PermissionModule());
	}

	@Provides @Singleton @InternalBinding
	public Handler provideMainThreadHandler () {
		// Handler on the main Looper, shared as one instance under InternalBinding.
		return new Handler(Looper.getMainLooper());
	}

	@Provides
	protected ScreenInfoProvider provideDisplayInfo(Context context) {
		// Unscoped, so each injection builds a new ScreenInfoProvider from the current
		// WindowManager.
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DefaultScreenInfoFactory arenaFactory = new DefaultScreenInfoFactory ();
		return arenaFactory.create(windowManager);
	}

	@SuppressWarnings("unused")
	@Provides
	public List<EventEmitter> provideEventListeners (final EventDispatcher eventDispatcher) {
		// Double-brace initialisation: an anonymous ArrayList subclass whose initialiser adds both
		// emitters, with each injection getting a fresh list and new emitters.
		return new ArrayList<EventEmitter>() { {
			add (new PrimaryEventEmitter(eventDispatcher));
			add (new SecondaryEventEmitter(eventDispatcher));
		}};
	}

	@Provides
	protected PackageManager providePackageManager (Context context) {
		return context.getPackageManager();
	}

	@Provides
	protected ContentResolver provideContentResolver (Context context) {
		return context.getContentResolver();
	}

	@Provides @Singleton
	protected Session provideSession(StatefulSession session, ExecutorService executor) {
		// The public Session wraps the singleton StatefulSession, so connect and disconnect run on
		// the executor.
		return new AsyncSession(session, executor);
	}

	@SuppressWarnings({"unused", "unchecked"})
	@Provides
	protected Set<SessionFilter> provideSessionFilters (SessionConsentController consentController) {
		// The consent controller is the only filter added here.
		Set<SessionFilter> filters  = new HashSet();
		filters.add(consentController);

		return filters;
	}

	@Provides
	protected FilterChain provideFilterChain(Set<SessionFilter> filters) {
		FilterChain list;

		list = new FilterChain();

		// Filters are added in HashSet iteration order, which is unspecified; with a single filter
		// the order has no effect.
		for (SessionFilter filter : filters) {
			list.addFilter(filter);
		}

		return list;
	}

	@SuppressWarnings({"unused", "unchecked"})
	@Provides
	protected Class<? extends SessionDetails> provideSessionDetailsClass () {
		return SessionDetails.class;
	}

	@Provides
	protected ProxyConfig provideProxyConfig () {
		return new SystemProxyConfig();
	}

	@Provides
	protected ProxySelector provideProxySelector (ProxyConfig proxyConfig) {
		// Wraps the platform default ProxySelector, read at provision time, together with the
		// proxy config.
		return new SocketProxySelector(ProxySelector.getDefault(), proxyConfig);
	}

	@Provides
	protected ProxyTunnelConnector provideProxyTunnelConnector (ProxyCredentials proxyCredentials) {
		return new ProxyTunnelConnector(proxyCredentials);
	}

	@Provides
	protected CertificateChainCleaner provideCertificateChainCleaner () throws NoSuchAlgorithmException, KeyStoreException {
		// Initialising with a null KeyStore loads the platform's default trusted certificates, and
		// the first trust manager returned is cast to X509TrustManager for the cleaner.
		String algorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);

		trustManagerFactory.init((KeyStore) null);

		X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
		return CertificateChainCleaner.get(x509TrustManager);
	}

	@Provides @Singleton
	protected SslPeerVerifier provideSslPeerVerifier (HostnameVerifier hostnameVerifier,
										 CertificateChainCleaner certificateChainCleaner,
										 CertificatePinner certificatePinner) {
		return new SslPeerVerifier(hostnameVerifier, certificateChainCleaner, certificatePinner);
	}

	@Provides
	protected SocketConnector provideSocketConnector (ProxySelector proxySelector, ProxyTunnelConnector tunnelConnector, SslPeerVerifier peerVerifier) {
		// Each factory wraps the previous one: ProxyTunnelSocketFactory, then SslSocketFactory
		// with the default SSLSocketFactory and the peer verifier, then TunedSocketFactory, which
		// SocketConnectorImpl receives.
		ProxyTunnelSocketFactory proxyTunnelFactory = new ProxyTunnelSocketFactory(proxySelector, tunnelConnector);
		SslSocketFactory sslSocketFactory = new SslSocketFactory(proxyTunnelFactory, (SSLSocketFactory)SSLSocketFactory.getDefault(), peerVerifier);
		TunedSocketFactory factoryWithSocketOptions = new TunedSocketFactory(sslSocketFactory);

		return new SocketConnectorImpl(factoryWithSocketOptions);
	}

}
