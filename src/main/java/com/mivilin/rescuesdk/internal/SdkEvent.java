/*
 * Base for these events, adding nothing to Event but a no-argument constructor.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class SdkEvent extends Event {

    public SdkEvent() {
        super();
    }

}
