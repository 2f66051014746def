/*
 * Checked exception with no members beyond its serial version.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayLookupException extends Exception {
    private static final long serialVersionUID = 8446221369055002460L;
}
