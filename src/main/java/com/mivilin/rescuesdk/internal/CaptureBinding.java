/*
 * Guice binding annotation, kept at runtime so the injector can read it to tell apart bindings of
 * the same type.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface CaptureBinding {
}
