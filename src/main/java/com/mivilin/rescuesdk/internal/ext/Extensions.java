package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice binding annotation of the map from extension interface to its implementation.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface Extensions {
}
