package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies entry of it's own map.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceInfoEntry {
}
