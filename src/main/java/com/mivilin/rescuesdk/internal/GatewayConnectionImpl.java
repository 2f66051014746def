/*
 * Runs the lifecycle of the control connection. connect opens the socket, which logs on, then
 * starts the keep-alive and a GatewayReceiver thread that passes each incoming line to send, where
 * it is handled by type. When reading fails, the receiver calls close, which stops the keep-alive
 * and starts reconnecting unless a disconnect was requested. A requested disconnect first
 * disconnects the tunnel and only then, from the tunnel's disconnect callback, sends the reboot
 * command and closes the socket.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * GatewayConnection - the control connection to the gateway.
 *
 * Logs on to the gateway, keeps the link alive with pings and opens
 * tunnel connections when the gateway requests them.
 */
public class GatewayConnectionImpl extends DisconnectableBase implements GatewayConnection {

    private static final String REBOOT_COMMAND = "REBOOT:0\nQUIT\n";

    private static final String PING_COMMAND = "PING\n";

    private static final long PING_INTERVAL_MS = TimeUnit.SECONDS.toMillis(20);

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    protected GatewayReceiver receiver;

    private GatewaySocket socket;

    private LineReadingInputStream reader;

    private KeepAliveTask keepAlive;

    private EventDispatcher dispatcher;

    private RelayConnector tunnel;

    private Reconnector reconnector;

    private volatile boolean disconnecting;

    private Cancellable cancelCallback;

    public GatewayConnectionImpl(GatewaySocket socket, EventDispatcher dispatcher, RelayConnector tunnel, Reconnector reconnector) {
        this.socket = socket;
        this.dispatcher = dispatcher;
        this.tunnel = tunnel;
        this.reconnector = reconnector;
    }

    @Override
    protected void doDisconnect() {
        this.logger.debug("Gateway disconnecting started.");

        this.disconnecting = true;
        if (cancelCallback != null) {
            cancelCallback.cancel();
        }

        dispatcher.dispatch(new StartedEvent());

        // Added before tunnel.disconnect() so that a notification raised during that call is not
        // missed; it removes itself so this listener runs shutdown only once.
        this.tunnel.addListener(new DisconnectListener() {
            @Override
            public void onDisconnected() {
                tunnel.removeListener(this);
                shutdown();
            }

        });

        this.tunnel.disconnect();
    }

    @Override
    public void setCancelCallback(Cancellable cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public boolean isDisconnectRequested() {
        return this.disconnecting;
    }

    private synchronized void shutdown() {
        // After a keep-alive timeout the socket is already closed, so no reboot message is
        // attempted.
        if (!this.socket.isClosed()) {
            try {
                this.socket.sendMessage(REBOOT_COMMAND);
            } catch (IOException ex) {
                // ignored.
            }
        }
        this.socket.close();
        this.logger.debug("Gateway disconnecting finished.");
        notifyDisconnected();
    }

    /**
     * Used to start the gateway
     */
    @Override
    public synchronized void connect() throws GatewayConnectException {

        this.socket.open();

        this.reader = this.socket.getReader();

        // The keep-alive sends its first PING at once. It is set before the receiver starts so
        // that close() always finds it to cancel.
        this.keepAlive = new KeepAliveTask(PING_INTERVAL_MS, this);
        this.keepAlive.start();

        this.receiver = new GatewayReceiver(this.reader, this);
        this.receiver.start();

        // If a disconnect was requested in the meantime, the connected event is not dispatched and
        // the reconnect timeout is not stopped.
        if (!disconnecting) {
            dispatcher.dispatch(new GatewayConnectedEvent());

            reconnector.stopTimeout();
        }
    }

    /**
     * Runs on the receiver thread inside send, so these reads take the lines that follow the
     * command before the receiver loop reads again. After the command come an unused line, the
     * token, another unused line and a byte count; a count above zero turns on SSL, and that many
     * bytes are read and dropped.
     */
    private void openRawSslSocket(String command) throws IOException {
        RelayRequest req = new RelayRequest();
        req.host = this.socket.getGatewayAddress();
        req.command =  command.substring(14).toString();

        reader.readLine(); // Not used
        req.token = reader.readLine();
        reader.readLine(); // not used

        int extraLength = Integer.parseInt(reader.readLine());
        if (extraLength > 0) {
            req.useSsl = true;
            new FullStreamReader().readFully(reader, new byte[extraLength]);
        }

        logger.debug("Opening raw ssl socket to web service gateway connection id: {}).", req.token);

        this.tunnel.connect(req);
    }

    /**
     * Like openRawSslSocket, but the command is followed only by an unused line and the token,
     * with no SSL data.
     */
    private void openDataSocket(String command) throws IOException {
        final RelayRequest req = new RelayRequest();
        req.host = this.socket.getGatewayAddress();
        req.command = command.substring(12);

        this.reader.readLine(); // Not used
        req.token = this.reader.readLine();

        this.tunnel.connect(req);
    }

    /**
     * Called by the keep-alive when no PONG arrived within one interval; it only closes the
     * socket.
     */
    @Override
    public void onTimeout() {
        socket.close();
    }

    @Override
    public void sendPing() {
        try {
            this.socket.sendMessage(PING_COMMAND);
        } catch (IOException ex) {
            // ignored.
        }
    }

    @Override
    public void send(final GatewayMessage msg) throws IOException {
        switch (msg.getType()) {
            // Marks the keep-alive so that its next check pings again instead of timing out.
            case PONG:
                if (keepAlive != null)
                    keepAlive.onPong();
                break;
            case REQRAWSSLSOCK:
                this.openRawSslSocket(msg.getText());
                break;
            case REQDATASOCK:
                this.openDataSocket(msg.getText());
                break;
            case TIMEOUT:
                dispatcher.dispatch(new ReadyEvent());
                disconnect();
                break;
            // Swaps in a new endpoint, which selects a gateway afresh on its next open; the
            // current socket is left as it is.
            case GWFULL:
                socket.rotateGateway();
                break;
            default:
                logger.debug("Unhandled web service control packet: {}", msg.getText());
                break;
        }
    }

    @Override
    public void close() {
        if (this.keepAlive != null) {
            this.keepAlive.cancel();
        }

        if (!disconnecting) {
            reconnector.startReconnect();
        }
    }

}
