package com.mivilin.rescuesdk.internal;

/**
 * Holds the counts of bytes sent and received.
 */
public interface TrafficCounter {
    /**
     * Sets the byte count of data sent.
     *
     * @param bytes byte count of data sent
     */
    void setBytesSent(long bytes);

    /**
     * Sets the byte count of data received.
     *
     * @param bytes byte count of data received
     */
    void setBytesReceived(long bytes);

    /**
     * @return byte count of data sent
     */
    long getBytesSent();

    /**
     * @return byte count of data received
     */
    long getBytesReceived();
}
