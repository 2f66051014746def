/*
 * Unchecked exception for a Subscribe-annotated method that cannot be invoked reflectively because
 * of access rules; it keeps the underlying cause.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.Method;

class PublicModifierException extends RuntimeException {
    PublicModifierException(Object target, Method method, Throwable e) {
        super(String.format("%s annotated %s.%s(...) must have public modifier",
                Subscribe.class.getSimpleName(), target.getClass().getName(), method.getName()), e);
    }
}
