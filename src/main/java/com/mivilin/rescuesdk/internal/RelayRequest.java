/*
 * Mutable holder for one relay connection: target host, command line, SSL flag and token.
 */
package com.mivilin.rescuesdk.internal;

public class RelayRequest {
	public String command;
	public String host;
	public boolean useSsl;
	public String token;
}
