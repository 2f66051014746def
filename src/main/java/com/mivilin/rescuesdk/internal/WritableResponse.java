/*
 * Response that writes itself onto a character writer; it may fail with IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public interface WritableResponse {

    void writeTo(OutputStreamWriter outputStreamWriter) throws IOException;
}
