package com.mivilin.rescuesdk.internal;

/**
 * A general factory interface.
 * @param <T> the type of objects this factory creates
 */
public interface Factory<T> {
    /**
     * Creates objects of type <code>T</code>.
     * @return an instance of <code>T</code>
     */
    T newInstance();
}
