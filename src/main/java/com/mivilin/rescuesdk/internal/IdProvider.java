/*
 * Supplies an id string; also declares the shared constant DEFAULT_ID.
 */
package com.mivilin.rescuesdk.internal;

public interface IdProvider {
    String DEFAULT_ID = "0";

    String getId();
}
