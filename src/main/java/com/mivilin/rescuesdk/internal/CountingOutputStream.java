/*
 * Wraps an output stream and counts the bytes written through it, passing each write straight to
 * the wrapped stream.
 */
package com.mivilin.rescuesdk.internal;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    private long count = 0;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        count++;
    }

    /**
     * Overriding the array form forwards the whole range in one call instead of
     * FilterOutputStream's default of one write per byte.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        // The count grows only after the underlying write returns, so a write that throws is not
        // counted.
        count += len;
    }

    public long getCount() {
        return count;
    }

}
