package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Internal API marker
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface InternalApi {
}
