package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice binding annotation of the objects added to the internal bus for a connection's lifetime.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface LifecycleObjects {
}
