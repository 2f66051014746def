/*
 * Sums sent and received counts across child sessions. A closed child's last counts are folded
 * into running totals and the child is dropped, so later calls keep its share without querying it
 * again.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrafficAggregator implements RescueSession {

	private List<RescueSession> children = new ArrayList<>();
	long closedSent = 0;
	long closedReceived = 0;

	/**
	 * Synchronized with getChannel, which removes children from the same list while iterating.
	 */
	public synchronized void addChild(RescueSession channel) {
		children.add(channel);
	}

	@Override public synchronized TrafficSnapshot getChannel() {
		long sent = 0;
		long received = 0;
		Iterator<RescueSession> it = children.iterator();
		while(it.hasNext()) {
			RescueSession child = it.next();
			TrafficSnapshot s = child.getChannel();
			// For example, an open child at 10/5 and a closed one at 3/2 give 13/7. The next call
			// still counts 3/2 through closedSent and closedReceived.
			if (child.isClosed()) {
				closedSent += s.getTransmitted();
				closedReceived += s.getReceived();
				it.remove();
			} else {
				sent += s.getTransmitted();
				received += s.getReceived();
			}
		}
		sent += closedSent;
		received += closedReceived;
		return new TrafficSnapshot(sent, received);
	}

	@Override public boolean isClosed() {
		// The aggregator never reports itself as closed
		return false;
	}
}
