package com.mivilin.rescuesdk.internal;

/**
 * A conditional lock, can either block all threads or pass through on.
 *
 */
public interface ConditionGate {

    /**
     * Finish the gate, allow all blocked threads pass through.
     */
    void open();

    /**
     * Block all threads, until another thread calls open()
     */
    void block();

    /**
     * Block until another thread calls open() or the millisecond timeout expires.
     */
    boolean block(long timeout);

    /**
     * Start blocking.
     */
    void close();
}
