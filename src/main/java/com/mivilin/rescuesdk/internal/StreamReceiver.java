/*
 * Runs a blocking loop that reads an 8-byte header of type and length, then reads a payload of
 * that length and passes it to the handler registered for the type. Packets with no matching
 * handler are read and then dropped. The loop ends when the shared stop flag is set or a read
 * fails. It then always asks the termination listener to shut the connection down.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;

/**
 * Background packet receiver. When packet is received checks if there is a handler which can handle this packet.
 */
public class StreamReceiver implements DeferredRunner.Listener {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final String name;
    private final AtomicBoolean stopped;
    private final StreamReader packetReader;
    private final InputStream input;
    private final Map<Integer, PacketHandler> handlers;
    private final TerminationListener terminationListener;

    public interface StreamReceiverFactory {
        StreamReceiver create(
                AtomicBoolean stopped,
                InputStream input,
                Map<Integer, PacketHandler> handlers,
                TerminationListener terminationListener,
                String namePrefix
        );
    }

    @Inject
    public StreamReceiver(
            StreamReader packetReader,
            @Assisted AtomicBoolean stopped,
            @Assisted InputStream input,
            @Assisted Map<Integer, PacketHandler> handlers,
            @Assisted TerminationListener terminationListener,
            @Assisted String namePrefix) {

        this.name = namePrefix + "Receiver";
        this.stopped = stopped;
        this.packetReader = packetReader;
        this.input = input;
        this.handlers = handlers;
        this.terminationListener = terminationListener;
    }

    @Override
    public void onStart() {
        // 8-byte header: type and length
        byte[] headerBytes = new byte[8];
        while (!isStopped()) {
            try {
                // The result of readPacket replaces the header array, which is then reused for the
                // next header.
                headerBytes = readPacket(headerBytes);
                final int type, length;
                type = ByteUtils.readInt(headerBytes, 0);
                length = ByteUtils.readInt(headerBytes, 4);
                // A zero length means a header with no payload, so the loop moves on to the next
                // header without looking up a handler.
                if (length == 0) {
                    logger.debug("[{}] Zero sized packet", name);
                    continue;
                }
                // Any negative length or length above 5840 is taken as a corrupt stream; the
                // IOException ends the loop like a read failure.
                if (length < 0 || length > 5840) {
                    logger.debug("[{}] {} sized packet is too large. Closing broken connection.", name, length);
                    throw new IOException("broken connection detected");
                }
                // Here the length counts only the payload, so a length of 100 allocates 100 bytes
                // after the header.
                byte[] packetBytes = new byte[length];
                packetBytes = readPacket(packetBytes);
                PacketHandler handler = handlers.get(type);
                if (handler != null) {
                    handler.onData(packetBytes);
                }
            } catch (IOException e) {
                // Setting the shared flag also stops the sender loop and makes further sends
                // throw.
                stopped.set(true);
                break;
            }
        }
        logger.trace("[{}] receiver terminated.", name);
        terminate();
    }

    @Override
    public void onStop() {
        // Only sets the flag, which the loop checks before each header read.
        stopped.set(true);
    }

    private void terminate() {
        terminationListener.requestTermination();
    }

    private byte[] readPacket(byte[] expectedLength) throws IOException {
        return packetReader.readFully(input, expectedLength);
    }

    private boolean isStopped() {
        return stopped.get();
    }
}
