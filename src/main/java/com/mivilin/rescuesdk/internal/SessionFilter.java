package com.mivilin.rescuesdk.internal;

/**
 * Interface for a class that can conditionally allow or bar the start of a
 * session.
 */
public interface SessionFilter<T extends SessionDetails> {

    /**
     * Checks if the given session is allowed to start.
     * 
     * @return {@code true} if the session is allowed to start up
     */
    boolean accepts(T rescueSession);

}
