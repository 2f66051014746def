package com.mivilin.rescuesdk.internal;

/**
 * Represents a factory to build values based on a string
 * @param <T> The interface type.
 */
public interface ValueFactory<T extends HasValue> {

    T parse( String value );

}
