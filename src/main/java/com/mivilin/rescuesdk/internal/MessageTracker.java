/*
 * Sequence numbering and acknowledgement bookkeeping for one protocol channel, which the nested
 * factory binds at creation.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;

public interface MessageTracker {
    interface MessageTrackerFactory {
        MessageTracker create(ProtocolChannel channel);
    }

    void handleReceived(Message message);
    void reset();
    void recordSent(Message message);
    long getNextSequence();
    int getPendingCount();
}
