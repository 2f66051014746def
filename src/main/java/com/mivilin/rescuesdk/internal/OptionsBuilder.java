/*
 * Fluent builder for stream options; each method sets one flag and returns a builder.
 */
package com.mivilin.rescuesdk.internal;

public interface OptionsBuilder {

    OptionsBuilder withInitiallyPaused();

    OptionsBuilder withPausedStreaming();

}
