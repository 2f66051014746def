/*
 * An empty class that declares no constants or other members.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayConstants {
}
