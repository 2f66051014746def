package com.mivilin.rescuesdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Consumes all stream bytes, waiting until the buffer is full if not enough data is available.
 */
public class FullStreamReader implements StreamReader {

	@Override public byte[] readFully(InputStream stream, byte[] buffer) throws IOException {
		int count;

		int remaining = buffer.length;
		int offset = 0;
		// read may return fewer bytes than asked, so it loops. End of stream before full throws
		// EOFException. An empty buffer returns at once.
		while (remaining > 0) {
			count = stream.read(buffer, offset, remaining);
			if (count < 0) {
				throw new EOFException();
			}
			offset += count;
			remaining -= count;
		}
		return buffer;
	}
}
