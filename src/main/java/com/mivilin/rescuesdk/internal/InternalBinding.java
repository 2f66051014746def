/*
 * Guice binding annotation, kept at runtime, that marks injection points and bindings as the
 * internal variant.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface InternalBinding {
}
