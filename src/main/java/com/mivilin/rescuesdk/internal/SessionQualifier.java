/*
 * javax.inject qualifier, kept at runtime, to mark one of several bindings of a type.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SessionQualifier {}
