/*
 * Puts AppScreenControlExtensionImpl as a singleton into the Extensions-annotated map under its
 * interface class. Guice merges same-typed, same-annotated map binders, so this entry sits beside
 * other extensions.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.multibindings.MapBinder;
import com.mivilin.rescuesdk.api.ext.AppScreenControlExtension;

public class BareAppScreenControlModule extends AbstractModule {
    @Override
    protected void configure() {
        MapBinder<Class, Object> extensions = MapBinder.newMapBinder(binder(), Class.class, Object.class, Extensions.class);
        extensions.addBinding(AppScreenControlExtension.class).to(AppScreenControlExtensionImpl.class).in(Singleton.class);
    }
}
