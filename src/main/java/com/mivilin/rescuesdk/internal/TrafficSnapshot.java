/*
 * Immutable pair of transmitted and received counts, compared by value.
 */
package com.mivilin.rescuesdk.internal;

public final class TrafficSnapshot {

    private final long transmitted;
    private final long received;

    public long getReceived() {
        return received;
    }

    public long getTransmitted() {
        return transmitted;
    }
    
    public TrafficSnapshot(long transmitted, long received) {
        this.transmitted = transmitted;
        this.received = received;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded into an int by XOR of its high and low halves: received = 4294967297
        // (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = prime * result + (int) (received ^ (received >>> 32));
        result = prime * result + (int) (transmitted ^ (transmitted >>> 32));
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison; because the class is final, no subclass instance can reach this
        // check.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrafficSnapshot other = (TrafficSnapshot) obj;
        if (received != other.received) {
            return false;
        }
        if (transmitted != other.transmitted) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "RescueTrafficStats [received=" + received + ", transmitted="
                + transmitted + "]";
    }
}
