package com.mivilin.rescuesdk.internal;

/**
 * Represents a type that returns an associated String value.
 */
public interface HasValue {

    String getValue();

}
