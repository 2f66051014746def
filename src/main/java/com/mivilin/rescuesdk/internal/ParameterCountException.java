/*
 * Unchecked exception for a Subscribe-annotated method that does not take exactly one parameter;
 * its message names the class and method.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.Method;

class ParameterCountException extends RuntimeException {
    ParameterCountException(Object target, Method method) {
        super(String.format("%s annotated %s.%s(...) must have one parameter", Subscribe.class.getSimpleName(), target.getClass().getName(), method.getName()));
    }
}
