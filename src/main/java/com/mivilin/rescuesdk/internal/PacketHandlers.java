package com.mivilin.rescuesdk.internal;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Guice binding annotation of the set of PacketHandlers attached to the session's channel.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface PacketHandlers {
}
