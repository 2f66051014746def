package com.mivilin.rescuesdk.api.chat.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Indicates the technician is typing.
 */
public class TechnicianTypingEvent extends Event {
}
