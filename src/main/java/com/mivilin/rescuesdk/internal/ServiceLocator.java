package com.mivilin.rescuesdk.internal;

/**
 * Provides instances by type.
 */

public interface ServiceLocator {

    <T> T getInstance(Class<T> type);
}
