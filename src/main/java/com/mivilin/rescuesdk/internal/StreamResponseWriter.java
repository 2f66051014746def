/*
 * Writes a response through the connection's writer and flushes it, so the response has been
 * pushed out once writeResponse returns without error.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class StreamResponseWriter implements ResponseWriter {

    private final SocketChannel connection;

    public StreamResponseWriter(SocketChannel connection) {
        this.connection = connection;
    }

    @Override
    public void writeResponse(WritableResponse response) throws IOException {
        OutputStreamWriter outputStreamWriter = connection.getWriter();
        response.writeTo(outputStreamWriter);
        outputStreamWriter.flush();
    }
}
