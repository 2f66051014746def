/*
 * Contract for filling a given byte buffer from an input stream.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;

public interface StreamReader {
	public byte[] readFully(InputStream stream, byte[] buffer) throws IOException;
}
