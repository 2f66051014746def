/*
 * Unchecked wrapper for a failure raised inside a reflectively invoked method; its message names
 * the target class and method.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.reflect.Method;

class DispatchException extends RuntimeException {
    DispatchException(Object target, Method method, Throwable e) {
        super(String.format("Failed to invoke %s.%s(...)", target.getClass().getName(), method.getName()), e);
    }
}
