package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base class for internal events
 */
public class InternalEvent extends Event { }
