/*
 * Turns a socket already connected to an HTTP proxy into a tunnel: it writes a CONNECT request for
 * the target host and port, with Basic proxy authorisation when a username is set, then requires a
 * 200 status line and reads past the headers. Responses are read one byte at a time from the raw
 * stream, so nothing after the blank line is consumed and the socket's streams then carry the
 * tunnelled traffic.
 */
package com.mivilin.rescuesdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

import okhttp3.Credentials;

public class ProxyTunnelConnector {

    private static final String CRLF = "\r\n";
    private final ProxyCredentials credentials;

    public ProxyTunnelConnector(ProxyCredentials credentials) {
        this.credentials = credentials;
    }

    public void establishTunnel(Socket socket, String host, int port) throws IOException {
        writeConnectRequest(socket, host, port);
        readConnectResponse(socket);
    }


    private void writeConnectRequest(Socket socket, String hostname, int port) throws IOException {
        String connectRequest = buildConnectRequest(hostname, port);
        OutputStream stream = socket.getOutputStream();

        stream.write(connectRequest.getBytes());
        stream.flush();
    }

    private void readConnectResponse(Socket socket) throws IOException {
        InputStream stream = socket.getInputStream();

        checkStatus(stream);
        skipHeaders(stream);
    }

    private String buildConnectRequest(final String hostname, final int port) {
        StringBuilder request = new StringBuilder();

        // Host host.example and port 443 give CONNECT host.example:443 HTTP/1.1, then Host:
        // host.example:443, an optional Proxy-Authorization line, then the blank line appended
        // below.
        appendRequestLine(formatAuthority(hostname, port), request);
        appendHostHeader(formatAuthority(hostname, port), request);
        appendProxyAuth(request);
        request.append(CRLF);

        return request.toString();
    }

    private void appendRequestLine(String authority, StringBuilder builder) {
        builder.append("CONNECT ")
                .append(authority)
                .append(" HTTP/1.1")
                .append(CRLF);
    }

    private void appendHostHeader(String authority, StringBuilder builder) {
        builder.append("Host: ")
                .append(authority)
                .append(CRLF);
    }

    private void appendProxyAuth(StringBuilder builder) {
        String username = credentials.getUsername();
        String password = credentials.getPassword();

        // Without a username no header is written; a missing password is sent as empty.
        if (username == null) return;

        if (password == null) {
            password = "";
        }
        // OkHttp yields Basic followed by base64 of username:password.
        String compositeCredentials = Credentials.basic(username, password);

        builder.append("Proxy-Authorization: ")
                .append(compositeCredentials)
                .append(CRLF);
    }

    private String formatAuthority(String hostname, int port) {
        // Locale.US keeps the port in ASCII digits whatever the default locale.
        return String.format(Locale.US, "%s:%d", hostname, port);
    }

    private void checkStatus(InputStream stream) throws IOException {
        String statusLine = readStatusLine(stream);
        String statusCode = parseStatusCode(statusLine);

        // Any status but 200, including other 2xx codes, fails the tunnel.
        if (!"200".equals(statusCode)) {
            throw new IOException(
                    "Failed to establish connection via proxy. Status line: " + statusLine);
        }
    }

    private String readStatusLine(InputStream stream) throws IOException {
        String statusLine = readLine(stream);

        // A stream that closes before any byte gives null and a bare line ending gives an empty
        // string; both are rejected.
        if (statusLine == null || statusLine.isEmpty()) {
            throw new IOException("Invalid response from proxy");
        }

        return statusLine;
    }

    private String parseStatusCode(String statusLine) throws IOException {
        // Splits on runs of spaces into at most three parts, so "HTTP/1.1 200 Connection
        // established" gives 200 and keeps the reason phrase whole.
        String[] tokens = statusLine.split(" +", 3);

        if (tokens.length < 2) {
            throw new IOException("Invalid status line format from proxy.");
        }

        return tokens[1];
    }

    // Consumes header lines up to and including the empty line that ends them
    private void skipHeaders(InputStream stream) throws IOException {
        // Each outer pass reads one header line; lineLength tells the empty terminating line apart
        // from a header.
        while (true) {
            int lineLength = 0;
            while (true) {
                int read = stream.read();
                if (read == -1) {
                    throw new EOFException("The end of the stream from the proxy server was reached unexpectedly.");
                }
                // A bare LF also ends a line, so replies without CR are accepted.
                if (read == '\n') {
                    if (lineLength == 0) {
                        return;
                    }
                    break;
                }
                if (read != '\r') {
                    lineLength++;
                    continue;
                }
                int next = stream.read();
                if (next == -1) {
                    throw new EOFException(
                            "The end of the stream from the proxy server was reached unexpectedly after a carriage return.");
                }
                // A CR not followed by LF counts as two content bytes, so that line is never taken
                // as the empty one.
                if (next != '\n') {
                    lineLength += 2;
                    continue;
                }
                if (lineLength == 0) {
                    return;
                }
                break;
            }
        }
    }

    /**
     * Reads one line ending in LF, CRLF or end of stream and drops the terminator; a lone CR is
     * kept as content, and bytes are decoded with the platform default charset.
     */
    private String readLine(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;
        while ((i = stream.read()) != -1) {
            // Handle CR or CRLF
            if (i == '\r') {
                i = stream.read();
                // If a newline (LF) follows, consume it to end the line
                if (i == '\n') {
                    return baos.toString();
                } else if (i == -1) {
                    baos.write('\r');
                    return baos.toString();
                } else {
                    baos.write('\r');
                    baos.write(i);
                }
            } else if (i == '\n') { // Handle LF
                return baos.toString();
            } else {
                baos.write(i);
            }
        }
        if (baos.size() == 0) {
            return null; // No more lines
        }
        return baos.toString(); // Return buffer content if last line has no newline
    }

}
