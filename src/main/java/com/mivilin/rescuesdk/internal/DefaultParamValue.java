package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice binding annotation of the default client parameter value.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultParamValue {
}
