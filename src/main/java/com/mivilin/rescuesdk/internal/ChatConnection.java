/*
 * Runs a chat session on a socket in the background. start hands runSession to the executor, which
 * reads header lines up to a blank line or end of stream, writes an OK reply, and then starts the
 * wrapped RescueConnection. startConnection and doDisconnect are both synchronized on this object
 * and share the closed flag, so a disconnect that runs first keeps the connection from being
 * started. An IOException during this handshake ends the session quietly, with no event
 * dispatched.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Executor;

public class ChatConnection extends DisconnectableBase implements StartableService {

    private final Executor executor;
    private final EventDispatcher dispatcher;
    private final RescueConnection connection;
    private final SocketChannel channel;
    /**
     * Set only by doDisconnect and read by startConnection, both under this object's lock.
     */
    private boolean closed;


    public ChatConnection(Executor executor,
                          EventDispatcher dispatcher,
                          SocketChannel channel,
                          RescueConnection connection) {
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.connection = connection;
        this.channel = channel;
    }

    @Override
    public void start() {
        executor.execute(this::runSession);
    }

    private void runSession() {
        // The steps run in order, and a failure in any of them skips the rest, so the connection
        // is never started if the headers or the reply fail.
        try {
            readHeaders();
            writeOk();
            startConnection();
        } catch (IOException e) {
            // Silence here
        }
    }

    @Override
    protected synchronized void doDisconnect() {
        // This listener removes itself on its first callback and then reports through
        // notifyDisconnected. It is added before connection.disconnect() is called, so a callback
        // fired during that call is still seen.
        connection.addListener(new Disconnectable.DisconnectListener() {
            @Override

            public void onDisconnected() {
                connection.removeListener(this);
                notifyDisconnected();
            }
        });
        connection.disconnect();
        closed = true;
    }

    private synchronized void startConnection() throws IOException {
        if (!closed) {

            // When the connection drops on its own, this listener removes itself and dispatches
            // ChatDisconnectedEvent, then ConnectionDropEvent.
            connection.addListener(new Disconnectable.DisconnectListener() {
                @Override
                public void onDisconnected() {
                    connection.removeListener(this);
                    dispatcher.dispatch(new ChatDisconnectedEvent());
                    dispatcher.dispatch(new ConnectionDropEvent());
                }
            });
            connection.start();
        }
    }


    private void writeOk() throws IOException {
        OutputStreamWriter writer = channel.getWriter();
        // The reply is "OK" followed by three newlines. It is flushed at once so that the peer
        // receives it before the connection starts.
        writer.write("OK\n\n\n");
        writer.flush();
    }

    private void readHeaders() throws IOException {
        String line;
        // Lines are read and discarded until an empty line ends the headers, or until null marks
        // the end of the stream.
        do {
            line = channel.getReader().readLine();
        } while (line != null && !line.isEmpty());
    }

}
