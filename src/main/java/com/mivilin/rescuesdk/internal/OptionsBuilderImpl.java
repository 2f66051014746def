/*
 * Holds two one-way flags that start false and become true when their with-method is called.
 * Calling a method twice changes nothing further, and each method returns this so calls can be
 * chained.
 */
package com.mivilin.rescuesdk.internal;

public class OptionsBuilderImpl implements OptionsBuilder {

    private boolean initiallyPaused;
    private boolean pausedStreaming;

    @Override
    public OptionsBuilder withInitiallyPaused() {
        initiallyPaused = true;
        return this;
    }

    @Override
    public OptionsBuilder withPausedStreaming() {
        pausedStreaming = true;
        return this;
    }

    public boolean isInitiallyPaused() {
        return initiallyPaused;
    }

    public boolean isPausedStreaming() {
        return pausedStreaming;
    }

}
