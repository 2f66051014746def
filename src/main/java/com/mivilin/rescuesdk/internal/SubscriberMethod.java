package com.mivilin.rescuesdk.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class SubscriberMethod {
    private Object target;
    private Method method;

    /**
     * Creates a new method wrapping to hold the registered {@link Subscribe} annotated method.
     *
     * @param target  Target object, from which the method is reflected
     * @param method  Reflected subscriber method
     */
    SubscriberMethod(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    /**
     * Handle the given event on the listener method
     *
     * @param event The incoming event to handle
     */
    void handle(Object event) {
        try {
            if (needsSetAccessible()) method.setAccessible(true);
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            // Denied reflective access is reported as a missing public modifier, naming the target
            // class and method.
            throw new PublicModifierException(target, method, e);
        } catch (InvocationTargetException e) {
            // A runtime exception from the subscriber becomes the direct cause. Checked exceptions
            // and errors keep the InvocationTargetException as the cause.
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw new DispatchException(target, method, cause);
            } else {
                throw new DispatchException(target, method, e);
            }
        }
    }

    /**
     * Check whether the method is public and not yet accessible
     *
     * @return true if method is public modifier and method not already accessible
     */
    private boolean needsSetAccessible() {
        return Modifier.isPublic(method.getModifiers()) && !method.isAccessible();
    }

    Class eventType() {
        // Assumes exactly one parameter. ProducerAwareDispatcher checks this when it builds
        // handlers; without that check this throws ArrayIndexOutOfBoundsException.
        return method.getParameterTypes()[0];
    }
}
