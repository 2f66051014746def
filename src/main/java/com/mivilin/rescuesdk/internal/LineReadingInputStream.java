/*
 * Reads text lines from a wrapped stream one byte at a time, turning each byte into one char.
 */
package com.mivilin.rescuesdk.internal;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LineReadingInputStream extends FilterInputStream {

    public LineReadingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads up to the next newline and drops every carriage return anywhere in the line. Returns
     * the text, null for an empty line such as a bare newline or CR LF, and throws EOFException
     * when the stream ends with nothing read. A last line without a newline is returned, and the
     * following call throws.
     */
    public String readLine() throws IOException {
        StringBuilder result = new StringBuilder();
        boolean finished = false;
        boolean eof = false;
        while (!finished) {
            int ch = in.read();
            switch (ch) {
                case -1:
                    finished = true;
                    eof = true;
                    break;
                case '\r':
                    break;
                case '\n':
                    finished = true;
                    break;
                default:
                    result.append((char) ch);
            }
        }
        if (result.length() != 0) {
            return result.toString();
        } else if (eof) {
            throw new EOFException();
        } else {
            return null;
        }
    }

}
