/*
 * Records the class.method name of every frame on the current thread's stack when constructed.
 * verify later checks that a frame for the expected class and method was among them. expectClass
 * and expectMethod must be called before verify, which throws IllegalArgumentException when no
 * matching frame was captured.
 */
package com.mivilin.rescuesdk.internal;

import java.util.HashSet;
import java.util.Set;

public class StackVerifier {

    private Set<String> stackFrames;
    private Class<?> expectedClass;
    private String expectedMethod;

    public StackVerifier() {
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        stackFrames = new HashSet<>();
        for (StackTraceElement stackElement : stackElements) {
            stackFrames.add(frameName(stackElement));
        }
    }

    private String frameName(StackTraceElement stackElement) {
        return joinName(stackElement.getClassName(), stackElement.getMethodName());
    }

    private String joinName(String className, String methodName) {
        return className + "." + methodName;
    }

    public StackVerifier expectClass(Class<?> expectedClass) {
        this.expectedClass = expectedClass;
        return this;
    }

    public StackVerifier expectMethod(String methodName) {
        expectedMethod = methodName;
        return this;
    }

    public void verify() {
        // Class.getName gives the binary name, such as Outer$Inner, which is the form stack frames
        // report for nested classes.
        String qualifiedName = joinName(expectedClass.getName(), expectedMethod);
        if (!stackFrames.contains(qualifiedName)) {
            throw new IllegalArgumentException();
        }
    }

}
