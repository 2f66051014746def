/*
 * Reports the bytes sent and received by a media session as a TrafficSnapshot. While the tracker
 * is open, each getChannel call queries the session again. close() takes one final reading and
 * returns it from then on. This lets the counts outlive the session: RescueSessionController
 * closes the tracker in destroy just before releasing the session.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.mediaclientlibjava.TrafficReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports the traffic of a {@link MediaSession}; once closed, the last report is kept.
 */
class MediaTrafficTracker implements RescueSession {

    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private MediaSession mediaSession;
    private TrafficSnapshot lastReport = new TrafficSnapshot(0L, 0L);
    private boolean closed;

    public MediaTrafficTracker(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
    }

    @Override
    public TrafficSnapshot getChannel() {
        if (closed) {
            return lastReport;
        } else {
            return computeReport();
        }

    }


    @Override
    public boolean isClosed() {
        return closed;
    }


    public void close() {
        // The final reading has to happen before closed is set, or computeReport would never be
        // reached again.
        lastReport = computeReport();
        closed = true;
    }

    private TrafficSnapshot computeReport() {
        TrafficReport trafficReport = mediaSession.getTrafficReport();
        // A missing report is read as zero traffic in both directions instead of failing.
        if (trafficReport == null) {
            logger.warn("MediaSession TrafficReport was null!");
            return new TrafficSnapshot(0L, 0L);
        } else {
            logger.debug("MediaSession TrafficReport: sent: {}, received: {}", trafficReport.getBytesSent(), trafficReport.getBytesReceived());
            return new TrafficSnapshot(trafficReport.getBytesSent().longValue(), trafficReport.getBytesReceived().longValue());
        }
    }
}
