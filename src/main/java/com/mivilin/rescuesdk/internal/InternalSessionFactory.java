package com.mivilin.rescuesdk.internal;

/**
 * Creates internal sessions. The shown implementation builds each one in a new child injector.
 */
public interface InternalSessionFactory {
    
    /**
     * Construct an internal session using dependency injection.
     */
    public InternalSession createSession();

}
