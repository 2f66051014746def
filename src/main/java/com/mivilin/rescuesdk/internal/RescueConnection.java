/*
 * Wires one socket channel to a sender and a receiver, each run by a DeferredRunner on the
 * injected executor, with handlers mapped by id(). start() acts only once: it submits both
 * runners, starts the heartbeat timer with a keep-alive handler built on the initial handler, then
 * calls onConnected on every handler. When either loop ends, it calls terminate() through the
 * termination listener, which stops both runners and the timer. The onDone task is enqueued on
 * both runners and calls notifyDisconnected on its second run. The sender and receiver share the
 * stopRequested flag.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Combines sender and receiver and manages lifecycle states.
 */
public class RescueConnection extends DisconnectableBase implements RescueChannel {

    private final String name;
    private final HeartbeatTimer pipeline;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final DeferredRunner senderThread;
    private final DeferredRunner receiverThread;
    private final StreamSender sender;
    private final ExecutorService executor;
    private SocketChannel channel;
    private boolean started;
    private AtomicBoolean stopRequested = new AtomicBoolean();
    private PacketHandler initialHandler;
    private HashMap<Integer, PacketHandler> handlers = new HashMap<Integer, PacketHandler>();

    @Inject
    public RescueConnection(
            ExecutorService executor,
            StreamReceiver.StreamReceiverFactory receiverFactory,
            StreamSender.StreamSenderFactory senderFactory,
            HeartbeatTimer pipeline,
            @NullSink.NullSinkBinding PacketHandler initialHandler,

            @Assisted SocketChannel channel,
            @Assisted String name,
            @Assisted Collection<PacketHandler> collection) {

        this.executor = executor;
        this.name = name;
        this.channel = channel;
        this.pipeline = pipeline;
        this.inputStream = channel.getReader();
        this.outputStream = channel.getOutputStream();

        this.initialHandler = initialHandler;
        // The initial handler is added to the caller's collection, which therefore must accept
        // add. Handlers sharing an id overwrite each other in the map, and the one iterated later
        // wins.
        collection.add(initialHandler);

        for (PacketHandler handler : collection) {
            handlers.put(handler.id(), handler);
        }

        TerminationListener terminationListener = new TerminationListener() {
            @Override
            public void requestTermination() {
                terminate();
            }
        };

        // runs once both the sender and the receiver have finished
        Runnable onDone = new Runnable() {

            // Starts at 2, one for each runner. decrement is synchronized so the two runners never
            // see the same count, and only the call that reaches 0 notifies.
            public int counter = 2;

            @Override
            public void run() {
                if (decrement() == 0) {
                    onSenderDone();
                }
            }

            private synchronized int decrement() {
                counter--;
                return counter;
            }
        };

        sender = senderFactory.create(
               stopRequested,
               outputStream,
               pipeline,
               terminationListener,
               name
        );

        senderThread = new DeferredRunner(sender);
        senderThread.enqueue(onDone);

        StreamReceiver receiver = receiverFactory.create(
                stopRequested,
                inputStream,
                handlers,
                terminationListener,
                name
        );

        receiverThread = new DeferredRunner(receiver);
        receiverThread.enqueue(onDone);
    }

    @Override
    public void start() {
        // The flag is checked and set under the lock, so concurrent calls to start submit the
        // runners only once; the remaining work runs outside the lock.
        synchronized (this) {
            if (!started) {
                started = true;
            } else {
                return;
            }
        }
        executor.execute(senderThread);
        executor.execute(receiverThread);
        // Whenever the timer calls onTick, the keep-alive wrapper writes through the initial
        // handler.
        pipeline.start(new KeepAlivePacketHandler(initialHandler));
        notifyHandlers();
    }

    private synchronized boolean isStarted() {
        return started;
    }

    private void notifyHandlers() {
        for (PacketHandler handler : handlers.values()) {
            handler.onConnected(this);
        }
    }

    @Override
    protected void doDisconnect() {
        // A started connection stops its runners and leaves the disconnect notice to the onDone
        // counter. A connection that was never started has no runners to finish, so it notifies
        // directly. The channel is closed in both cases.
        if (isStarted()) {
            terminate();
        } else {
            notifyDisconnected();
        }
        closeConnection();
    }

    private void terminate() {
        senderThread.stop();
        receiverThread.stop();
        pipeline.stop();
    }

    private void onSenderDone() {
        notifyDisconnected();
    }

    private void closeChannel() {
        channel.close();
    }

    private void closeConnection() {
        // The close runs as a task on the executor rather than on the calling thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                closeChannel();
            }
        });
    }

    @Override
    public void send(PrioritizedPacket packet) throws SendException {
        // Throws SendException once the shared stop flag is set, so packets sent after either loop
        // has ended are refused.
        sender.enqueue(packet);
    }

    @Override
    public void flush() {
        sender.flush();
    }
}
