/*
 * Contract for sending one WritableResponse to the peer; it may fail with IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface ResponseWriter {

    void writeResponse(WritableResponse response) throws IOException;
}
