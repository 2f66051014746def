/*
 * An Event subclass that carries no data of its own.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class EmptyEvent extends Event {
}
