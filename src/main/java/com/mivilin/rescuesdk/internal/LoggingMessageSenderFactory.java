/*
 * Builds a MediaMessageSink that does nothing but log each method call at trace level, using a JDK
 * dynamic proxy.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.reflect.AbstractInvocationHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;

public class LoggingMessageSenderFactory {
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    public MediaMessageSink createLoggingSender() {
        return (MediaMessageSink) Proxy.newProxyInstance(MediaMessageSink.class.getClassLoader(),
                new Class[]{MediaMessageSink.class},
                new AbstractInvocationHandler() {
                    @Override
                    protected Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable {
                        logger.trace(String.format("%s invoked on LoggerMediaMessageSender",
                                method.getName()));
                        // Every proxied call returns null without doing anything else.
                        return null;
                    }
                });
    }
}
