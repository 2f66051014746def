/*
 * Handles one remote control connection. start reads a three-line request on the executor, selects
 * a session type from the third line, and creates and starts a streaming session. If creation
 * fails, a FAIL reply goes back on the connection: code 8 for SDK errors and 4 for an unknown
 * type. Disconnect runs its work at most once. It shares this object's lock and the closed flag
 * with session startup, so the two cannot interleave. With a running session, disconnect waits for
 * the session's own disconnect before reporting; otherwise it closes the socket on the executor.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.Logger;

public class RemoteControlHandler extends DisconnectableBase implements StartableService {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final Executor executor;

    /**
     * Guarded by this object's lock; once true, startSession creates nothing.
     */
    private boolean closed;

    private final SocketChannel connection;

    /**
     * Assigned only in startSession under the lock; stays null if no session was created.
     */
    private StreamingController session;

    private final PauseStateTracker pauseState;

    private final StreamingSessionFactory sessionFactory;

    private final Map<String, Provider<StreamingSessionType>> handlerProviders;

    public RemoteControlHandler(Executor executor,
                                PauseStateTracker pauseState,
                                StreamingSessionFactory sessionFactory,
                                SocketChannel connection,
                                Map<String, Provider<StreamingSessionType>> handlerProviders) {

        this.executor = executor;
        this.pauseState = pauseState;
        this.sessionFactory = sessionFactory;
        this.connection = connection;
        this.handlerProviders = handlerProviders;
    }

    @Override
    public void start() {
        // The request lines are read with blocking calls, so negotiation runs off the caller's
        // thread.
        executor.execute(new NegotiationTask());
    }

    @Override
    protected synchronized void doDisconnect() {
        if (!closed) {
            closed = true;
            if (session != null) {
                // The listener unregisters itself before reporting, so disconnected is signalled
                // once, and only after the session finishes.
                session.addListener(new Disconnectable.DisconnectListener() {
                    @Override
                    public void onDisconnected() {
                        session.removeListener(this);
                        notifyDisconnected();
                    }
                });
                session.disconnect();
            } else {
                // Closing happens on the executor, so the socket close runs outside this lock.
                executor.execute(() -> closeConnection());
            }
        }
    }

    private void closeConnection() {
        connection.close();
        notifyDisconnected();
    }

    private synchronized void startSession(String type) {
        // If disconnect took the lock first, no session is started on the closed connection.
        if (!closed) {
            ResponseWriter responseWriter = new StreamResponseWriter(connection);
            try {
                // The session is stored before start, so a later disconnect finds it and shuts it
                // down.
                session = createSession(type, connection);
                session.start();
            } catch (RescueSdkException sdkException) {
                try {
                    // For example, an SDK error sends "FAIL\n8\n"; the reply is best-effort, and a
                    // write error is ignored.
                    responseWriter.writeResponse(FailureResponse.highCodeFailure());
                } catch (IOException ex) { //NOSONAR
                    // Ignored.
                }
                logger.error("RC initialization failed.");
            } catch (RemoteControlException protocolException) {
                try {
                    // An unknown type sends "FAIL\n4\n"; createSession has already logged the
                    // type.
                    responseWriter.writeResponse(FailureResponse.lowCodeFailure());
                } catch (IOException ex) { //NOSONAR
                    // ignored.
                }
            }
        }
    }

    private StreamingController createSession(String type, SocketChannel connection) throws RescueSdkException, RemoteControlException {
        // The type line must equal a map key exactly, including case and whitespace.
        if (!handlerProviders.containsKey(type)) {
            logger.error("Unsupported Remote Control request type received: [{}]", type);
            throw new RemoteControlException("Invalid remote control type received.");
        }

        // Each request gets a new session type from the provider, together with the tracker's
        // pause flag at this moment.
        StreamingSessionType p = handlerProviders.get(type).get();
        return sessionFactory.createSession(connection, p, pauseState.isPaused());
    }

    private String readHeaderLine() throws IOException {
        return connection.getReader().readLine();
    }

    private String readRequestLine() throws IOException {
        return connection.getReader().readLine();
    }

    private String readTypeLine() throws IOException {
        return connection.getReader().readLine();
    }

    class NegotiationTask implements Runnable {

        private NegotiationTask() {
        }

        @Override
        public void run() {
            try {
                // The first two lines only advance the stream; their contents are not checked.
                readRequestLine();
                readHeaderLine();
                String type = readTypeLine();
                startSession(type);
            } catch (IOException exception) {
                logger.error("RC negotiation failed.");
            }
        }
    }

    /**
     * Checked exception for an unknown session type, answered with the low failure code.
     */
    class RemoteControlException extends Exception {

        public RemoteControlException(String message) {
            super(message);
        }
    }
}
