package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice binding annotation of the feature toggle constant.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureToggle {
}
