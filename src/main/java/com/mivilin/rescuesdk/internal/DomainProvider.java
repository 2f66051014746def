/*
 * Supplies the suffixes DomainHostnameVerifier matches against host names with endsWith.
 */
package com.mivilin.rescuesdk.internal;

@FunctionalInterface
public interface DomainProvider {

    String[] getDomainSuffixes();
}
