/*
 * Creates SDK sessions by composing Guice modules: a core module with the Android context and
 * executor, the session modules from wrapModule, extension loaders, and any registered override or
 * bare modules. createSession builds on the calling thread. create checks the internet permission,
 * builds on a new cached thread pool and posts the result to the main looper. Both paths end in
 * buildSession, which returns the injector's LazySessionController. Override modules are read when
 * wrapModule runs and bare modules when buildBareModule runs, so only those added by then take
 * effect.
 */
package com.mivilin.rescuesdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.inject.Guice;
import com.google.inject.Module;
import com.google.inject.ProvisionException;
import com.google.inject.util.Modules;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.SessionFactory;
import com.mivilin.rescuesdk.internal.ext.ConnectedDeviceInfoModule;
import com.mivilin.rescuesdk.internal.ext.ExtensionLoaderModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Global factory for creating sessions
 */
public class RescueSessionFactory extends SessionFactory {

    /**
     * Layered over everything in buildBareModule, replacing any binding they share with the core
     * modules.
     */
    private List<Module> bareModules = new ArrayList<Module>();
    /**
     * Overrides for the session modules only, applied in insertion order in wrapModule.
     */
    private ArrayList<Module> overrideModules = new ArrayList<Module>();
    /**
     * Registered extension classes; each new class is conflict-checked against those already here.
     */
    private Set<Class<? extends Extension>> extensionClasses = new HashSet<Class<? extends Extension>>();

    public SessionFactory addOverrideModule(Module module) {
        overrideModules.add(module);
        return this;
    }

    public SessionFactory addBareModule(Module module) {
        this.bareModules.add(module);
        return this;
    }

    /**
     * Builds with SessionApiModule on the caller's thread and passes a fresh cached pool as the
     * session executor.
     */
    public Session createSession(Context context) {
        Context wrapped = wrapContext(context);
        ExecutorService threadPool = Executors.newCachedThreadPool();
        return buildSession(wrapped, threadPool, wrapModule(new SessionApiModule()));
    }

    @Override
    public void useExtension(Class<? extends Extension> clazz) {
        registerExtension(clazz);
        extensionClasses.add(clazz);
    }

    private void registerExtension(Class<? extends Extension> clazz) {
        new ExtensionConflictChecker().checkConflicts(extensionClasses, clazz);
    }
    
    @Override
    public void create(Context androidContext, final String apiKey, final SessionCreationCallback callback) {
        final Context context = wrapContext(androidContext);
        // The permission check comes before the callback check, so a missing permission is
        // reported even when callback is null.
        checkInternetPermission(context);
        
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        
        // The same new pool runs the creation task and becomes the session's executor.
        ExecutorService executorService = Executors.newCachedThreadPool();
        Module module = wrapModule(new ApiKeyModule(apiKey));
        executorService.execute(new SessionCreationTask(context, callback, module, executorService));
    }
    
    private Context wrapContext(Context context) {
        // The session keeps the application context, in a new wrapper, instead of the context
        // passed in.
        return new ContextWrapper(context.getApplicationContext());
    }
    
    /**
     * Construct a session using dependency injection.
     * 
     * @param modules The bindable modules to use when creating the session
     * @return The configured session
     */
    public Session buildSession(Context context, ExecutorService executor, Module ... modules) {
        // Guice's ProvisionException is rethrown as a RuntimeException; other failures from
        // createInjector or getInstance pass through unchanged.
        Module bareModule = buildBareModule(context, executor, modules);
        try {
            return Guice.createInjector(bareModule).getInstance(LazySessionController.class);
        } catch (ProvisionException e) {
            throw sessionCreationFailure(e);
        }
    }
    
    /**
     * Throws instead of returning, so the throw at the call site only satisfies the compiler.
     */
    private RuntimeException sessionCreationFailure(ProvisionException e) {
        throw new RuntimeException("Unable to create Rescue session", e);
    }
    
    public Module wrapModule(Module module) {
        // Connected setup: the session module wrapped for injection, the device-info reports, plus
        // extensions loaded with the connected strategy.
        Module coreModules = Modules.combine(
                new SdkInjectionModule(new SessionServiceModule(module)),
                new SessionModule(),
                new ConnectedDeviceInfoModule(),
                new ExtensionLoaderModule(extensionClasses, new ExtensionLoaderModule.ConnectedStrategy()));
        // Each override wraps the result so far: with overrides A then B binding the same key, B's
        // binding is used.
        Module result = coreModules;
        for (Module override : overrideModules) {
            result = Modules.override(result).with(override);  
        }
        return result;
    }
    
    public Module buildBareModule(Context context, ExecutorService executor, Module ... modules) {
        Module coreModules = Modules.combine(
                new ExtensionLoaderModule(extensionClasses, new ExtensionLoaderModule.BareModuleStrategy()),
                new SdkCoreModule(context, executor, modules));
        // All bare modules together override the combination of the bare-strategy extension loader
        // and SdkCoreModule.
        return Modules.override(coreModules).with(bareModules);
    }
    
    /**
     * Checks that the application holds the INTERNET permission.
     * 
     * @param context Context in use
     */
    private static void checkInternetPermission(Context context) {
        // Throws a RuntimeException naming the permission when neither the calling process nor
        // this app holds it.
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("missing " + Manifest.permission.INTERNET);
        }
    }
    
    /**
     * Runs on the creation pool and posts either onSessionCreationFailed or onSessionCreated to
     * the main looper. Only RuntimeException is caught, so an Error from buildSession reaches
     * neither callback.
     */
    class SessionCreationTask implements Runnable {
        
        private Context context;
        private final SessionCreationCallback callback;
        private final Module module;
        private final ExecutorService executor;

        private SessionCreationTask(Context context, SessionCreationCallback callback, Module module,
                ExecutorService executor) {
            this.context = context;
            this.callback = callback;
            this.module = module;
            this.executor = executor;
        }

        @Override
        public void run() {
            final Session session;
            try {
                session = buildSession(context, executor, module);
            } catch (final RuntimeException e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSessionCreationFailed(e));
                return;
            }
            // The callback runs on the main thread, also when buildSession threw.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                
                @Override
                public void run() {
                    notifyCreated(session);
                }
            });
        }
        
        private void notifyCreated(Session session) {
            callback.onSessionCreated(session);
        }
    }
}
