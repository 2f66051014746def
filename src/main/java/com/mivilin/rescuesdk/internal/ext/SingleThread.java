package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice qualifier of an executor that runs its work on one thread of its own.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleThread {
}
