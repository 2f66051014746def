/*
 * Runtime-retained Guice binding annotation that qualifies the producer set ProducerRegistrar puts
 * on both buses.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ProducerSetBinding { }
