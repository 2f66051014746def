/*
 * Immutable message that serializes a traffic snapshot as TRAFFIC, then the transmitted and
 * received counts; for example, 100 and 40 give TRAFFIC:100:40. Equality and hash depend only on
 * the snapshot, so two messages are equal exactly when their snapshots are equal.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public final class TrafficStats implements ProtocolMessage {

	private final TrafficSnapshot counters;

	public TrafficStats(TrafficSnapshot counters) {
		this.counters = counters;
	}

	@Override public String serialize() {
		return String
				.format(Locale.US, "TRAFFIC:%d:%d\n", counters.getTransmitted(), counters.getReceived());
	}

	@Override public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((counters == null) ? 0 : counters.hashCode());
		return result;
	}

	@Override public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing getClass rather than using instanceof keeps equality limited to the exact same
		// class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		TrafficStats other = (TrafficStats) obj;
		if (counters == null) {
			if (other.counters != null) {
				return false;
			}
		} else if (!counters.equals(other.counters)) {
			return false;
		}
		return true;
	}


}
