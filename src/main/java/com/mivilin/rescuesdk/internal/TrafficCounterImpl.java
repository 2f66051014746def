/*
 * Holds a mutable pair of byte counts with value-based equality. Two instances are equal when both
 * counts match, and the hash combines the two counts.
 */
package com.mivilin.rescuesdk.internal;

public class TrafficCounterImpl implements TrafficCounter {
    private long bytesSent;
    private long bytesReceived;

    public TrafficCounterImpl(long bytesSent, long bytesReceived) {
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
    }

    @Override
    public long getBytesSent() {
        return bytesSent;
    }

    @Override
    public long getBytesReceived() {
        return bytesReceived;
    }

    @Override
    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    @Override
    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing classes means a subclass instance is never equal to a TrafficCounterImpl.
        if (o == null || getClass() != o.getClass())
            return false;

        TrafficCounterImpl that = (TrafficCounterImpl) o;

        if (bytesSent != that.bytesSent)
            return false;
        return bytesReceived == that.bytesReceived;

    }

    @Override
    public int hashCode() {
        // Each count is folded to an int by XOR of its high and low halves, then the two are
        // combined with 31; for example, sent 1 and received 2 give 31 * 1 + 2 = 33.
        int result = (int) (bytesSent ^ (bytesSent >>> 32));
        result = 31 * result + (int) (bytesReceived ^ (bytesReceived >>> 32));
        return result;
    }
}
