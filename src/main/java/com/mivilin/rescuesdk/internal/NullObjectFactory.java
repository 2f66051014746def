/*
 * Builds one dynamic proxy that implements all the given interfaces, whose methods do nothing and
 * return an empty set or a type default; asInterface hands that proxy out as one of the listed
 * interfaces, and orDefault puts such a proxy in place of a null instance.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Defaults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Creates proxies to implement interfaces and safely does nothing when a method is called.
 */
public final class NullObjectFactory {

    public static NullObjectFactory createFactory(Class... interfaces) {
        return new NullObjectFactory(interfaces);
    }

    private final Object proxy;
    private List<Class> interfaces;

    public NullObjectFactory(Class[] interfaces) {
        this.interfaces = Arrays.asList(interfaces);
        this.proxy = Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, new NullHandler());
    }

    public <T> T asInterface(Class<T> intf) {
        // Only the exact classes passed to the constructor pass this check, so a superinterface of
        // a listed interface is rejected with ClassCastException even though the proxy implements
        // it.
        if (!interfaces.contains(intf)) {
            throw new ClassCastException("This factory does not implement " + intf.getName());
        }
        return (T) proxy;
    }

    public static <T> T createProxy(Class<T> intf) {
        return createFactory(intf).asInterface(intf);
    }

    public static <T> T orDefault(@InternalApi T instance, Class<T> intf) {
        if (instance != null) {
            return instance;
        } else {
            // Builds a new factory and proxy on each call made with a null instance.
            return createProxy(intf);
        }
    }

    static class NullHandler implements InvocationHandler {
        private NullHandler() {
        }

        /**
         * Defaults.defaultValue gives zero or false for primitives and null for other types and
         * void, so Object methods routed here answer hashCode with 0 and equals with false.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Nothing is an empty set, so callers can iterate or add all of it.
            return method.getReturnType() == Set.class ? Collections.emptySet() : Defaults.defaultValue(method.getReturnType());
        }
    }
}
