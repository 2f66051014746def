package com.mivilin.rescuesdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts bytes read from the wrapped stream.
 */
public class CountingInputStream extends FilterInputStream {

    private long count = 0;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int value = in.read();
        if (value >= 0) {
            count++;
        }
        return value;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);
        if (read > 0) {
            count += read;
        }
        return read;
    }

    public long getCount() {
        return count;
    }
}
