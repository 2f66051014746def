/*
 * Runs the text handshake on one socket connection. sendRequest writes the configured request
 * line. negotiate hands the option exchange to the OptionsNegotiator and then sends the closing
 * replies. Every message goes through the connection's writer and is flushed at once, so the peer
 * receives it before this side reads again. If negotiation fails, a ProtocolException is thrown
 * and nothing more is written. Otherwise an optional CONNTYPE block is sent, followed by the final
 * OK.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ProtocolException;
import java.util.Locale;

public class ConnectionTypeNegotiator implements ConnectionNegotiator {

    private final SocketChannel connection;

    private final OptionsNegotiator negotiator;

    private final String requestLine;

    private final String connectionType;

    public ConnectionTypeNegotiator(SocketChannel connection,
                                    OptionsNegotiator negotiator,
                                    String requestLine,
                                    String connectionType) {
        this.connection = connection;
        this.negotiator = negotiator;
        this.requestLine = requestLine;
        this.connectionType = connectionType;
    }

    @Override
    public void sendRequest() throws IOException {
        sendMessage(requestLine);
    }

    @Override
    public RemoteControlOptions negotiate() throws IOException {
        // A false result aborts before any CONNTYPE or OK reply is written.
        if (!negotiator.negotiate(connection)) {
            throw new ProtocolException("Negotiation failed");
        }
        RemoteControlOptions options = negotiator.getNegotiatedOptions();
        // With DefaultOptionsNegotiator this flag is set only when the peer sent the SENDCONNTYPE
        // option line.
        if (options.isSendConnType()) {
            sendMessage(formatConnTypeLine());
        }
        // OK always comes last, after the CONNTYPE block when one is sent.
        sendMessage(OK_RESPONSE);
        return options;
    }

    private static final String OK_RESPONSE = "OK\n\n\n"; //NOSONAR

    private static final String CONNTYPE_FORMAT = "CONNTYPE\n%s\n\n"; //NOSONAR

    private void sendMessage(String message) throws IOException {
        OutputStreamWriter writer = connection.getWriter();
        writer.write(message);
        writer.flush();
    }

    private String formatConnTypeLine() {
        // Locale.US keeps the output independent of the platform locale; for example, type REMCTRL
        // yields "CONNTYPE\nREMCTRL\n\n".
        return String.format(Locale.US, CONNTYPE_FORMAT, connectionType);
    }
}
