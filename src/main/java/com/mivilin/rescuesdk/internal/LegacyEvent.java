package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Base class for legacy internal events
 */
@Deprecated
public class LegacyEvent extends Event { }
