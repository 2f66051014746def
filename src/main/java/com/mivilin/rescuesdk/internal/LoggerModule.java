/*
 * Guice module that binds a SdkLoggerFactory under each of the internalLogger and externalLogger
 * names and requests static injection, so the static strategy fields of InternalLoggerFactory and
 * ExternalLoggerFactory are replaced when the injector is created.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import org.slf4j.ILoggerFactory;

public class LoggerModule extends AbstractModule {
    
    @Override
    protected void configure() {
        bind(ILoggerFactory.class)
                .annotatedWith(Names.named(InternalLoggerFactory.INTERNAL_LOGGER_NAME))
                .toInstance(new SdkLoggerFactory());
        
        requestStaticInjection(InternalLoggerFactory.class);

        bind(ILoggerFactory.class)
                .annotatedWith(Names.named(ExternalLoggerFactory.EXTERNAL_LOGGER_NAME))
                .toInstance(new SdkLoggerFactory());

        requestStaticInjection(ExternalLoggerFactory.class);
    }

}
