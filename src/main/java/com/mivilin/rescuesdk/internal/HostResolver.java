/*
 * Contract for choosing a host address; the lookup may fail with UnknownHostException.
 */
package com.mivilin.rescuesdk.internal;

import java.net.UnknownHostException;

public interface HostResolver {
	String resolveOptimalHost() throws UnknownHostException;
}
