/*
 * Routes logger requests by class name to a static strategy factory; it starts as SdkLoggerFactory
 * and is replaced when a Guice injector statically injects the factory bound as internalLogger, as
 * LoggerModule requests.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class InternalLoggerFactory implements ILoggerFactory {

    public static final String INTERNAL_LOGGER_NAME = "internalLogger";

    private static InternalLoggerFactory INSTANCE = new InternalLoggerFactory();

    @Inject
    @Named(INTERNAL_LOGGER_NAME)
    private static ILoggerFactory strategy = new SdkLoggerFactory();

    @Override
    public Logger getLogger(String name) {
        return strategy.getLogger(name);
    }

    public static Logger getLogger(Class<?> clazz) {
        return INSTANCE.getLogger(clazz.getName());
    }
}
