/*
 * Builds a log message naming a method and the object it was called on, using that object's
 * toString.
 */
package com.mivilin.rescuesdk.internal;

public class MethodInvocationFormatter {

    public static String format(Object targetObject, String methodName) {
        return String.format("Method (%s) invoked on %s", methodName, targetObject.toString());
    }
}
