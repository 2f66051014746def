/*
 * Owns a priority queue of outgoing packets: enqueue fills it from other threads, and onStart
 * drains it on its runner thread. Each packet is written as an 8-byte little-endian header of
 * channel id and byte count, followed by its data. The stream is then flushed and the heartbeat
 * timer restarted. The loop stops on the shared stop flag, a write failure or any other exception,
 * and then always requests termination.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

/**
 * Background packet writer. Takes packets from the queue and sends to the stream.
 */
public class StreamSender implements DeferredRunner.Listener {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    /**
     * Higher-priority packets leave first. Equal priorities leave in enqueue order, because the
     * wrapper breaks ties on an insertion sequence number.
     */
    private final PriorityBlockingQueueWrapper<PrioritizedPacket> queue = new PriorityBlockingQueueWrapper();
    private final String name;
    private final AtomicBoolean stopped;
    private final OutputStream output;
    private final HeartbeatTimer pipeline;
    private final Sleeper progressListener;
    private final TerminationListener terminationListener;

    public interface StreamSenderFactory {
        StreamSender create(
                AtomicBoolean stopped,
                OutputStream output,
                HeartbeatTimer pipeline,
                TerminationListener terminationListener,
                String namePrefix);
    }

    @Inject
    public StreamSender(
            Sleeper progressListener,
            @Assisted AtomicBoolean stopped,
            @Assisted OutputStream output,
            @Assisted HeartbeatTimer pipeline,
            @Assisted TerminationListener terminationListener,
            @Assisted String namePrefix) {

        this.name = namePrefix + "Sender";
        this.stopped = stopped;
        this.output = output;
        this.pipeline = pipeline;
        this.progressListener = progressListener;
        this.terminationListener = terminationListener;
    }

    @Override
    public void onStart() {
        try {
            while (!isStopped()) {
                Packet packet = takeNext();
                // The poll waits at most one second, so null only means the queue stayed empty;
                // the loop then rechecks the stop flag.
                if (packet == null) {
                    continue;
                }
                try {
                    // 8-byte header: channel id and length, little endian
                    ByteBuffer headerBuf = ByteBuffer.allocate(8);
                    headerBuf.order(ByteOrder.LITTLE_ENDIAN);
                    headerBuf.putInt(packet.getChannelId());
                    headerBuf.putInt(packet.getBytes());
                    output.write(headerBuf.array());
                    output.write(packet.getData(), packet.getOffset(), packet.getBytes());
                    output.flush();
                    pipeline.restart();
                } catch (IOException e) {
                    logger.debug("[{}] Failed to write stream: {}", name, e);
                    stopped.set(true);
                    break;
                }
            }
        } catch (Exception e) {
            // Covers an interrupt while polling and any runtime failure, so the connection is
            // still marked stopped and termination is still requested.
            stopped.set(true);
        }
        logger.trace("[{}] Finished writing to stream.", name);
        terminate();
    }

    private void terminate() {
        terminationListener.requestTermination();
    }

    private boolean isStopped() {
        return stopped.get();
    }

    private Packet takeNext() throws InterruptedException {
        return queue.pollTimed(1, TimeUnit.SECONDS);
    }

    public void enqueue(PrioritizedPacket packet) throws RescueChannel.SendException {
        // Packets are refused once the sender is stopped, so they do not pile up in a queue that
        // nothing will drain.
        if (isStopped()) {
            throw new RescueChannel.SendException();
        }
        queue.enqueue(packet);
    }

    /**
     * Waits until no packets are enqueued or the sender is stopped.
     */
    public void flush() {
        int i = 0;
        // Passes a growing argument to sleep: 1, 2, 3 and so on, up to 100, and 100 on every loop
        // after that. A packet that has already been polled but is still being written no longer
        // counts as pending.
        while (hasPending() && !isStopped()) {
            if (i < 100) {
                i++;
            }
            progressListener.sleep(i);
        }
    }

    @Override
    public void onStop() {
        stopped.set(true);
    }

    private boolean hasPending() {
        return !queue.isEmpty();
    }
}
