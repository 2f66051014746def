/*
 * SdkEvent subclass with no fields; its type alone is its content.
 */
package com.mivilin.rescuesdk.internal;

public class ReadyEvent extends SdkEvent {
}
