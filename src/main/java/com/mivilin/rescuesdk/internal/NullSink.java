package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Sink that accepts any data and discards it.
 */
public class NullSink extends AbstractPacketSender {
	private static final int DEFAULT_LEVEL = 1;

	/**
	 * Qualifier that selects the NullSink binding of PacketHandler.
	 */
	@Qualifier
	@Retention(RetentionPolicy.RUNTIME)
	public @interface NullSinkBinding {}

	/**
	 * Passes false and DEFAULT_LEVEL of 1 to AbstractPacketSender.
	 */
	public NullSink() {
		super(false, DEFAULT_LEVEL);
	}

	@Override public void onData(byte[] data) {
		// always accept (and ignore) any data.
	}
}
