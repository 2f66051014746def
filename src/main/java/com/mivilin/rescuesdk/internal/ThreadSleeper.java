package com.mivilin.rescuesdk.internal;

/**
 * Sleeps on the current thread.
 *
 * Saves having to wrap Thread.sleep in an Exception handler.
 */
public class ThreadSleeper implements Sleeper {

    @Override
    public void sleep(long ms) {
        try {
            // An interrupt just ends the sleep early, and the exception is dropped.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

}
