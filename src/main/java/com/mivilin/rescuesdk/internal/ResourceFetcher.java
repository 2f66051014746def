package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.URL;

/**
 * Abstraction for fetching HTTP resources.
 */
public interface ResourceFetcher {
	byte[] fetch(URL url) throws IOException;
	/**
	 * Same as fetch, with the URL as text.
	 */
	byte[] fetchByString(String url) throws IOException;
}
