package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Indicates the technician stopped typing.
 */
public class TechnicianTypingStoppedEvent extends Event {
}
