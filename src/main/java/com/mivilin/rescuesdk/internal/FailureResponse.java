/*
 * Writes a FAIL reply carrying a short numeric code; for example, highCodeFailure writes
 * "FAIL\n8\n". The constructor is private, so every instance comes from one of the two factories
 * and its code is "4" or "8". Equality and hashing depend only on that code, so any two failures
 * of the same kind compare equal.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class FailureResponse implements WritableResponse {

    public static final String FAIL_HEADER = "FAIL\n";

    private static final String SHORT_CODE = "4"; //NOSONAR

    private static final String LONG_CODE = "8"; //NOSONAR

    private String code;

    private FailureResponse(String code) {
        this.code = code;
    }

    public static FailureResponse lowCodeFailure() {
        return new FailureResponse(SHORT_CODE);
    }

    public static FailureResponse highCodeFailure() {
        return new FailureResponse(LONG_CODE);
    }

    @Override
    public void writeTo(OutputStreamWriter outputStreamWriter) throws IOException {
        outputStreamWriter.write(FAIL_HEADER);
        outputStreamWriter.write(code);
        outputStreamWriter.write("\n");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FailureResponse that = (FailureResponse) obj;

        return code != null ? code.equals(that.code) : that.code == null;

    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
