package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a response to the stream; the caller flushes it.
 */
public interface ResponseBody2 {

    void writeTo(OutputStreamWriter outputStreamWriter) throws IOException;
}
