/*
 * Username and password for proxy authorisation; a null username means no header.
 */
package com.mivilin.rescuesdk.internal;

public interface ProxyCredentials {
    String getPassword();

    String getUsername();
}
