/*
 * Supplies a fresh listener object; the consent implementation returns an anonymous @Subscribe
 * subscriber.
 */
package com.mivilin.rescuesdk.internal;

public interface ListenerFactory {
	Object create();
}
