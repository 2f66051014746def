/*
 * Guice Provider of String values, used as a named type for binding.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;

public interface StringProvider extends Provider<String> {

}
