package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice Binding Annotation for the supported remote control options.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface SupportedOptions {

}
