/*
 * Installs the Guice modules that a set of extension classes name through @Requires, in the form a
 * Strategy chooses. configure first lets the strategy set up bindings. It then gathers each
 * required ExtensionModule class once, creates it through its no-arg constructor and installs
 * whatever strategy.getModule returns for it. BareModuleStrategy installs bare modules and
 * declares the @Extensions map; ConnectedStrategy installs connected modules and adds nothing.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.multibindings.MapBinder;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.internal.InternalLoggerFactory;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;

public class ExtensionLoaderModule extends AbstractModule {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    private Set<Class<? extends Extension>> extensionClasses;
    private final Strategy strategy;

    public ExtensionLoaderModule(Set<Class<? extends Extension>> extensionClasses, Strategy strategy) {
        this.strategy = strategy;
        this.extensionClasses = extensionClasses;
    }

    @Override
    protected void configure() {
        strategy.initialize(binder());
        installRequiredExtensionModules();
    }

    private void installRequiredExtensionModules() {
        // A HashSet, so a module class required by several extensions is created and installed
        // once. For example, two extensions that both require CameraStreamingModule yield one
        // instance.
        Set<Class<? extends ExtensionModule>> modules = new HashSet<>();
        Requires extensionModuleAnnotation;
        for (Class<? extends Extension> extensionClazz : extensionClasses) {
            extensionModuleAnnotation = extensionClazz.getAnnotation(Requires.class);
            // Extensions without @Requires add no modules.
            if (extensionModuleAnnotation != null) {
                for (Class<? extends ExtensionModule> moduleClass : extensionModuleAnnotation.value()) {
                    modules.add(moduleClass);
                }
            }
        }

        for (Class<? extends ExtensionModule> moduleClass : modules) {
            try {
                // Needs an accessible no-arg constructor. On either failure below the error is
                // logged and the module is skipped, so the injector is built without its bindings.
                ExtensionModule extensionModuleInstance = moduleClass.newInstance();
                Module guiceModule = strategy.getModule(extensionModuleInstance);
                install(guiceModule);
            } catch (InstantiationException ie) {
                logger.error("{} must have a default ctor", moduleClass);
            } catch (IllegalAccessException iae) {
                logger.error("{} must have a public ctor", moduleClass);
            }
        }
    }

    public static class BareModuleStrategy implements Strategy {

        @Override
        public Module getModule(ExtensionModule extensionModule) {
            return extensionModule.bareModule();
        }

        @Override
        public void initialize(Binder binder) {
            // Declares the @Extensions Class-to-Object map so it can be injected even when no bare
            // module adds an entry.
            MapBinder.newMapBinder(binder, Class.class, Object.class, Extensions.class);
        }
    }

    public static class ConnectedStrategy implements Strategy {
        @Override
        public Module getModule(ExtensionModule extensionModule) {
            return extensionModule.connectedModule();
        }

        @Override
        public void initialize(Binder binder) {

        }
    }

    public interface Strategy {
        Module getModule(ExtensionModule extensionModule);

        void initialize(Binder binder);
    }
}
