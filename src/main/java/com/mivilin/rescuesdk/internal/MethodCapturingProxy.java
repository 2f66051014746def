/*
 * Builds a dynamic proxy of one interface on which every call only records the invoked Method, so
 * a caller can call a method on the proxy and then read which one it was from getLastMethod.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Records the last method invoked on a proxy of the given interface.
 */
public class MethodCapturingProxy<T> implements InvocationHandler {

    private Method lastMethod;
    private T proxy;

    public MethodCapturingProxy( Class<T> clazz ) {
        this.proxy = clazz.cast( Proxy.newProxyInstance(MethodCapturingProxy.class.getClassLoader(),
                        new Class[] { clazz },
                        this ) );
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        // Overwrites any earlier value, so only the most recent call is kept.
        this.lastMethod = method;
        return null;
    }

    public T getProxy() {
        return proxy;
    }

    public Method getLastMethod() {
        return lastMethod;
    }
}
